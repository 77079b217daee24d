/*
 * Both values are set only through the constructor, and there are no setters. The list reference
 * is returned as is, so anyone holding it can still change its contents.
 */
package nc.core.document.util.domain.document.field;

import java.util.List;

/**
 * Значения поля документов одного типа вместе с именем этого типа
 */
public class NamedDocumentFieldLinkDetails {

	private List<DocumentFieldLinkDetails> list;
	private String docTypeName;

	public NamedDocumentFieldLinkDetails(final List<DocumentFieldLinkDetails> list, final String docTypeName) {
		this.list = list;
		this.docTypeName = docTypeName;
	}

	public List<DocumentFieldLinkDetails> getList() {
		return list;
	}

	public String getDocTypeName() {
		return docTypeName;
	}
}
