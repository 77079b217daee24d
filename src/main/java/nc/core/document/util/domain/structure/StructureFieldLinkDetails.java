/*
 * Mutable bean describing a link field's setup: two document types, each paired with the structure
 * field used to show it. Either the no-argument constructor plus setters or the five-argument
 * constructor fills it, and neither checks the values.
 */
package nc.core.document.util.domain.structure;

import nc.core.document.util.domain.documentType.DocumentTypeDetails;

/**
 * Настройка поля-ссылки: тип документа, на который ссылается поле, и его отображаемое поле (и то же для типа ссылки)
 */
public class StructureFieldLinkDetails {

	/**
	 * Boxed Integer, so it stays null until set by a setter or the full constructor.
	 */
	private Integer id;
	private DocumentTypeDetails link;
	private StructureFieldDetails linkDisplayField;
	private DocumentTypeDetails linkType;
	private StructureFieldDetails linkTypeDisplayField;

	public StructureFieldLinkDetails() {
	}

	/**
	 * Arguments follow field order; nothing checks that a display field belongs to the document
	 * type it is paired with.
	 */
	public StructureFieldLinkDetails(final Integer id, final DocumentTypeDetails link, final StructureFieldDetails linkDisplayField,
	                                 final DocumentTypeDetails linkType, final StructureFieldDetails linkTypeDisplayField) {
		this.id = id;
		this.link = link;
		this.linkDisplayField = linkDisplayField;
		this.linkType = linkType;
		this.linkTypeDisplayField = linkTypeDisplayField;
	}

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public DocumentTypeDetails getLink() {
		return link;
	}

	public void setLink(final DocumentTypeDetails link) {
		this.link = link;
	}

	public StructureFieldDetails getLinkDisplayField() {
		return linkDisplayField;
	}

	public void setLinkDisplayField(final StructureFieldDetails linkDisplayField) {
		this.linkDisplayField = linkDisplayField;
	}

	public DocumentTypeDetails getLinkType() {
		return linkType;
	}

	public void setLinkType(final DocumentTypeDetails linkType) {
		this.linkType = linkType;
	}

	public StructureFieldDetails getLinkTypeDisplayField() {
		return linkTypeDisplayField;
	}

	public void setLinkTypeDisplayField(final StructureFieldDetails linkTypeDisplayField) {
		this.linkTypeDisplayField = linkTypeDisplayField;
	}
}
