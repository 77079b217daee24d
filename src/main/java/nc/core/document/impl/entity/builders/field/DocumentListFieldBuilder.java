/*
 * Builds a DocumentListField from the common field values plus a list of documents.
 */
package nc.core.document.impl.entity.builders.field;

import java.util.List;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.field.DocumentListField;

public class DocumentListFieldBuilder extends AbstractDocumentFieldBuilder<DocumentListField, DocumentListFieldBuilder> {

	/**
	 * Handed to the entity by reference; null when never set.
	 */
	private List<Document> documentList;

	public DocumentListFieldBuilder documentList(final List<Document> documentList) {
		this.documentList = documentList;
		return this;
	}

	@Override
	public DocumentListField build() {
		// The document list goes last, after the common values.
		return new DocumentListField(id, documentVersion, structureField, parentField, fieldList, value, documentList);
	}
}
