/*
 * Shared part of the document-field builders. Each setter stores one value and returns the
 * concrete builder B, so a chain can go on with subclass methods. The build method of the subclass
 * reads these protected fields to create the field entity.
 */
package nc.core.document.impl.entity.builders.field;

import java.util.List;

import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.impl.entity.structure.StructureField;

/**
 * Общая часть построителей полей документа; методы возвращают конкретный построитель
 */
public abstract class AbstractDocumentFieldBuilder<T extends DocumentField, B extends AbstractDocumentFieldBuilder<T, B>> {

	/**
	 * Null for a field that is not stored yet.
	 */
	protected Integer id;
	protected DocumentVersion documentVersion;
	protected StructureField structureField;
	/**
	 * Null for a top-level field; set for a field nested inside another one.
	 */
	protected DocumentField parentField;
	/**
	 * The nested child fields of this field.
	 */
	protected List<DocumentField> fieldList;
	protected String value;

	public B id(final Integer id) {
		this.id = id;
		return self();
	}

	public B documentVersion(final DocumentVersion documentVersion) {
		this.documentVersion = documentVersion;
		return self();
	}

	public B structureField(final StructureField structureField) {
		this.structureField = structureField;
		return self();
	}

	public B parentField(final DocumentField parentField) {
		this.parentField = parentField;
		return self();
	}

	/**
	 * Stores the list as given, without a copy, so later changes by the caller show up in what
	 * gets built.
	 */
	public B fieldList(final List<DocumentField> fieldList) {
		this.fieldList = fieldList;
		return self();
	}

	/**
	 * The field's content in text form.
	 */
	public B value(final String value) {
		this.value = value;
		return self();
	}

	/**
	 * The unchecked cast holds only when each subclass names itself as B, for example a
	 * TextFieldBuilder declared as a builder of TextFieldBuilder.
	 */
	@SuppressWarnings("unchecked")
	protected B self() {
		return (B) this;
	}

	/**
	 * Each subclass creates its own field type from the collected values.
	 */
	public abstract T build();
}
