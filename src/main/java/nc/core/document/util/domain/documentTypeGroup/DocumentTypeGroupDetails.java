/*
 * Pairs a group's id and name with a DocumentTypeList page of its types, filled either by setters
 * or by the three-argument constructor in the same order.
 */
package nc.core.document.util.domain.documentTypeGroup;

import nc.core.document.util.domain.documentType.DocumentTypeList;

/**
 * Группа типов документов с её типами (list может отсутствовать)
 */
public class DocumentTypeGroupDetails {

	private Integer id;
	private String name;
	/**
	 * The no-argument constructor leaves this null, so readers must check it before calling
	 * getDocumentTypeList on it.
	 */
	private DocumentTypeList list;

	public DocumentTypeGroupDetails() {
	}

	public DocumentTypeGroupDetails(final Integer id, final String name, final DocumentTypeList list) {
		this.id = id;
		this.name = name;
		this.list = list;
	}

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public DocumentTypeList getList() {
		return list;
	}

	public void setList(final DocumentTypeList list) {
		this.list = list;
	}
}
