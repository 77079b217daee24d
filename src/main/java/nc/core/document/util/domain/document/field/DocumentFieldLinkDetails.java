/*
 * A transfer object that points at another document by its id, with that document's display value
 * and, optionally, the loaded document itself.
 */
package nc.core.document.util.domain.document.field;

import java.util.List;
import java.util.UUID;

import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.util.domain.stringValue.StringValueDetails;

/**
 * Ссылка на документ с отображаемым значением его поля (и, при глубокой загрузке, самим документом)
 */
public class DocumentFieldLinkDetails {

	private UUID documentId;
	/**
	 * Localized texts, each carrying its own language.
	 */
	private List<StringValueDetails> valueList;
	/**
	 * The constructor sets only documentId and valueList; this single string and documentDetails
	 * stay null until set.
	 */
	private String value;
	/**
	 * A primitive, so it is false unless set and never null.
	 */
	private boolean haveChildDocuments;
	/**
	 * Left null when only the link is needed; filling it nests a whole DocumentDetails inside the
	 * link.
	 */
	private DocumentDetails documentDetails;

	public DocumentFieldLinkDetails() {
	}

	public DocumentFieldLinkDetails(final UUID documentId, final List<StringValueDetails> valueList) {
		this.documentId = documentId;
		this.valueList = valueList;
	}

	public UUID getDocumentId() {
		return documentId;
	}

	public void setDocumentId(final UUID documentId) {
		this.documentId = documentId;
	}

	public List<StringValueDetails> getValueList() {
		return valueList;
	}

	public void setValueList(final List<StringValueDetails> valueList) {
		this.valueList = valueList;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public boolean isHaveChildDocuments() {
		return haveChildDocuments;
	}

	public void setHaveChildDocuments(final boolean haveChildDocuments) {
		this.haveChildDocuments = haveChildDocuments;
	}

	public DocumentDetails getDocumentDetails() {
		return documentDetails;
	}

	public void setDocumentDetails(final DocumentDetails documentDetails) {
		this.documentDetails = documentDetails;
	}
}
