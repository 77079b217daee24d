/*
 * Mutable pair of two strings filled through setters after the no-argument constructor; both start
 * null and neither is checked.
 */
package nc.core.document.util.domain.document.field;

/**
 * Пара "имя типа документа - имя поля"
 */
public class FieldTypeNameDetails {

	private String docTypeName;
	private String fieldName;

	public FieldTypeNameDetails() {
	}

	public String getDocTypeName() {
		return docTypeName;
	}

	public void setDocTypeName(final String docTypeName) {
		this.docTypeName = docTypeName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(final String fieldName) {
		this.fieldName = fieldName;
	}
}
