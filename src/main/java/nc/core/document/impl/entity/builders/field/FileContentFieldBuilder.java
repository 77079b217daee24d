/*
 * Builds a FileContentField from the common field values plus one FileContent.
 */
package nc.core.document.impl.entity.builders.field;

import nc.core.document.impl.entity.FileContent;
import nc.core.document.impl.entity.document.field.FileContentField;

public class FileContentFieldBuilder extends AbstractDocumentFieldBuilder<FileContentField, FileContentFieldBuilder> {

	/**
	 * Null when never set; build passes it through as it is.
	 */
	private FileContent fileContent;

	public FileContentFieldBuilder fileContent(final FileContent fileContent) {
		this.fileContent = fileContent;
		return this;
	}

	@Override
	public FileContentField build() {
		// FileContent goes last, after the common values.
		return new FileContentField(id, documentVersion, structureField, parentField, fieldList, value, fileContent);
	}
}
