/*
 * Builds a LinkedDocumentField from the common field values plus two Document references.
 */
package nc.core.document.impl.entity.builders.field;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.field.LinkedDocumentField;

public class LinkedDocumentFieldBuilder extends AbstractDocumentFieldBuilder<LinkedDocumentField, LinkedDocumentFieldBuilder> {

	private Document linkDocument;
	/**
	 * Both Document fields have the same type and sit side by side in build, so only their
	 * position there keeps them apart.
	 */
	private Document linkTypeDocument;

	public LinkedDocumentFieldBuilder linkDocument(final Document linkDocument) {
		this.linkDocument = linkDocument;
		return this;
	}

	public LinkedDocumentFieldBuilder linkTypeDocument(final Document linkTypeDocument) {
		this.linkTypeDocument = linkTypeDocument;
		return this;
	}

	@Override
	public LinkedDocumentField build() {
		// linkDocument comes before linkTypeDocument; swapping them would still compile.
		return new LinkedDocumentField(id, documentVersion, structureField, parentField, fieldList, value,
		                               linkDocument, linkTypeDocument);
	}
}
