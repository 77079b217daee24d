/*
 * Holds one document field's value in several alternative slots: a plain string, a list of
 * StringValueDetails, two single link slots, a list of links and file content. Nothing here
 * enforces that only one slot is filled, so readers choose which slot to read.
 */
package nc.core.document.util.domain.document.field;

import java.util.ArrayList;
import java.util.List;

import nc.core.util.domain.stringValue.StringValueDetails;

/**
 * Значение поля документа; заполнено то свойство, которое соответствует типу поля структуры
 */
public class FieldValue {

	private String stringValue;
	/**
	 * The only slot that starts non-null: a new instance returns an empty ArrayList here rather
	 * than null, though setValueList can still replace it with null.
	 */
	private List<StringValueDetails> valueList = new ArrayList<>();
	/**
	 * Two separate single-link slots of the same type; this class does not relate one to the
	 * other.
	 */
	private DocumentFieldLinkDetails linkField;
	private DocumentFieldLinkDetails linkTypeField;
	/**
	 * Unlike valueList, this list starts null, so readers must check for null before iterating.
	 */
	private List<DocumentFieldLinkDetails> documentFieldLinkDetailsList;
	private FileContentDetails fileContent;

	public FieldValue() {
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(final String stringValue) {
		this.stringValue = stringValue;
	}

	public List<StringValueDetails> getValueList() {
		return valueList;
	}

	public void setValueList(final List<StringValueDetails> valueList) {
		this.valueList = valueList;
	}

	public DocumentFieldLinkDetails getLinkField() {
		return linkField;
	}

	public void setLinkField(final DocumentFieldLinkDetails linkField) {
		this.linkField = linkField;
	}

	public DocumentFieldLinkDetails getLinkTypeField() {
		return linkTypeField;
	}

	public void setLinkTypeField(final DocumentFieldLinkDetails linkTypeField) {
		this.linkTypeField = linkTypeField;
	}

	public List<DocumentFieldLinkDetails> getDocumentFieldLinkDetailsList() {
		return documentFieldLinkDetailsList;
	}

	public void setDocumentFieldLinkDetailsList(final List<DocumentFieldLinkDetails> documentFieldLinkDetailsList) {
		this.documentFieldLinkDetailsList = documentFieldLinkDetailsList;
	}

	public FileContentDetails getFileContent() {
		return fileContent;
	}

	public void setFileContent(final FileContentDetails fileContent) {
		this.fileContent = fileContent;
	}
}
