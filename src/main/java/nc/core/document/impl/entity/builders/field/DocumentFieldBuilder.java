/*
 * Builds a plain DocumentField from the common values held by AbstractDocumentFieldBuilder.
 */
package nc.core.document.impl.entity.builders.field;

import nc.core.document.impl.entity.document.field.DocumentField;

public class DocumentFieldBuilder extends AbstractDocumentFieldBuilder<DocumentField, DocumentFieldBuilder> {

	@Override
	public DocumentField build() {
		// Each call creates a new entity from the current values.
		return new DocumentField(id, documentVersion, structureField, parentField, fieldList, value);
	}
}
