/*
 * Document field that points at up to two other documents: the linked document and, optionally, a
 * document giving the type of the link. Both are plain many-to-one foreign keys, loaded lazily and
 * not cascaded. The referenced documents are therefore neither saved nor deleted with the field,
 * and either reference may be null.
 */
package nc.core.document.impl.entity.document.field;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.StructureField;

/**
 * Поле документа со ссылкой на документ и, при необходимости, на документ типа ссылки
 */
@Entity
public class LinkedDocumentField extends DocumentField {

	private Document linkDocument;
	private Document linkTypeDocument;

	protected LinkedDocumentField() {
	}

	/**
	 * The common field data goes to DocumentField. The two document references are stored as
	 * given, and both may be null.
	 */
	public LinkedDocumentField(final Integer id,
	                           final DocumentVersion documentVersion,
	                           final StructureField structureField,
	                           final DocumentField parentField,
	                           final List<DocumentField> fieldList,
	                           final String value,
	                           final Document linkDocument,
	                           final Document linkTypeDocument) {
		super(id, documentVersion, structureField, parentField, fieldList, value);
		this.linkDocument = linkDocument;
		this.linkTypeDocument = linkTypeDocument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_linkedDocumentField_linkDocument"))
	public Document getLinkDocument() {
		return linkDocument;
	}

	public void setLinkDocument(final Document linkDocument) {
		this.linkDocument = linkDocument;
	}

	/**
	 * This foreign key is separate from linkDocument's, so the two references can name the same
	 * document or different ones.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_linkedDocumentField_linkTypeDocument"))
	public Document getLinkTypeDocument() {
		return linkTypeDocument;
	}

	public void setLinkTypeDocument(final Document linkTypeDocument) {
		this.linkTypeDocument = linkTypeDocument;
	}
}
