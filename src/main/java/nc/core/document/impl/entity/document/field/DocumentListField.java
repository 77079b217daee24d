/*
 * Document field whose value is a list of references to other documents. The references are stored
 * in their own join table, keyed by the field id and the target document uuid. Common field data
 * goes through the shared DocumentField constructor. The list loads lazily and is not cascaded, so
 * saving or deleting the field does not create or remove the referenced documents themselves.
 */
package nc.core.document.impl.entity.document.field;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.StructureField;

/**
 * Поле документа со списком ссылок на документы (иерархический тип документа)
 */
@Entity
public class DocumentListField extends DocumentField {

	private List<Document> documentList;

	protected DocumentListField() {
	}

	public DocumentListField(final Integer id,
	                         final DocumentVersion documentVersion,
	                         final StructureField structureField,
	                         final DocumentField parentField,
	                         final List<DocumentField> fieldList,
	                         final String value,
	                         final List<Document> documentList) {
		super(id, documentVersion, structureField, parentField, fieldList, value);
		// The list is copied and null becomes empty, so the entity never shares the caller's list.
		this.documentList = documentList == null ? new ArrayList<>() : new ArrayList<>(documentList);
	}

	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "documentListField_document",
	           joinColumns = @JoinColumn(name = "documentListField_id",
	                                     foreignKey = @ForeignKey(name = "fk_documentListFieldDocument_documentListField")),
	           inverseJoinColumns = @JoinColumn(name = "document_uuid",
	                                            foreignKey = @ForeignKey(name = "fk_documentListFieldDocument_document")))
	public List<Document> getDocumentList() {
		return documentList;
	}

	/**
	 * Stores the list as given, without the copy that the constructor makes.
	 */
	public void setDocumentList(final List<Document> documentList) {
		this.documentList = documentList;
	}
}
