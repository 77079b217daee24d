/*
 * A transfer object for one field of a document, holding its value and the structure field it
 * answers; nested fields make a tree of the same type.
 */
package nc.core.document.util.domain.document.field;

import java.util.List;

import nc.core.document.util.domain.structure.StructureFieldDetails;

/**
 * Поле документа: значение, поле структуры, которому оно соответствует, и вложенные поля
 */
public class DocumentFieldDetails {

	private Integer documentFieldId;
	private FieldValue value;
	/**
	 * DocumentDetailsUtils finds a top-level field by this object's name, so a field with no
	 * structure field is never matched.
	 */
	private StructureFieldDetails structureField;
	/**
	 * Neither constructor fills it, so it is null until set, and readers must allow for that.
	 */
	private List<DocumentFieldDetails> fieldList;

	public DocumentFieldDetails() {
	}

	public DocumentFieldDetails(final Integer documentFieldId, final FieldValue value, final StructureFieldDetails structureField) {
		this.documentFieldId = documentFieldId;
		this.value = value;
		this.structureField = structureField;
	}

	public Integer getDocumentFieldId() {
		return documentFieldId;
	}

	public void setDocumentFieldId(final Integer documentFieldId) {
		this.documentFieldId = documentFieldId;
	}

	public FieldValue getValue() {
		return value;
	}

	public void setValue(final FieldValue value) {
		this.value = value;
	}

	public StructureFieldDetails getStructureField() {
		return structureField;
	}

	public void setStructureField(final StructureFieldDetails structureField) {
		this.structureField = structureField;
	}

	public List<DocumentFieldDetails> getFieldList() {
		return fieldList;
	}

	public void setFieldList(final List<DocumentFieldDetails> fieldList) {
		this.fieldList = fieldList;
	}
}
