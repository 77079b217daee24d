/*
 * Document field that owns one file content record through a foreign key column. The content is
 * cascaded and orphan-removed. It is therefore saved and deleted together with the field, and
 * replacing it through the setter deletes the previous record when the change is flushed.
 */
package nc.core.document.impl.entity.document.field;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import nc.core.document.impl.entity.FileContent;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.StructureField;

/**
 * Поле документа с файлом или текстовым содержимым
 */
@Entity
public class FileContentField extends DocumentField {

	private FileContent fileContent;

	protected FileContentField() {
	}

	public FileContentField(final Integer id,
	                        final DocumentVersion documentVersion,
	                        final StructureField structureField,
	                        final DocumentField parentField,
	                        final List<DocumentField> fieldList,
	                        final String value,
	                        final FileContent fileContent) {
		super(id, documentVersion, structureField, parentField, fieldList, value);
		// May be null. The join column has no not-null constraint, so a field can exist without
		// content.
		this.fileContent = fileContent;
	}

	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_fileContentField_fileContent"))
	public FileContent getFileContent() {
		return fileContent;
	}

	public void setFileContent(final FileContent fileContent) {
		this.fileContent = fileContent;
	}
}
