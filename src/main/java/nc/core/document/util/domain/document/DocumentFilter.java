/*
 * Request holder with a single list of field type and name pairs, built empty and filled through
 * the setter.
 */
package nc.core.document.util.domain.document;

import java.util.List;

import nc.core.document.util.domain.document.field.FieldTypeNameDetails;

/**
 * Запрос значений полей документов по нескольким парам "тип документа - поле"
 */
public class DocumentFilter {

	/**
	 * Stays null until set; there is no empty default.
	 */
	private List<FieldTypeNameDetails> fieldTypeNameDetailsList;

	public DocumentFilter() {
	}

	public List<FieldTypeNameDetails> getFieldTypeNameDetailsList() {
		return fieldTypeNameDetailsList;
	}

	public void setFieldTypeNameDetailsList(final List<FieldTypeNameDetails> fieldTypeNameDetailsList) {
		this.fieldTypeNameDetailsList = fieldTypeNameDetailsList;
	}
}
