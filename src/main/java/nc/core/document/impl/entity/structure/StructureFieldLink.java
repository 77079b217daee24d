/*
 * Persistent link settings for a structure field: which document type the field points to and
 * which field of that type to display, plus an optional link type with its own display field. The
 * owning structure field holds the foreign key to this row. This side therefore only mirrors that
 * one-to-one link, and changing it here is not stored. The other four references are nullable
 * many-to-one foreign keys, loaded lazily and not cascaded. The types and fields they name are
 * never created or removed through this entity.
 */
package nc.core.document.impl.entity.structure;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import nc.core.document.impl.entity.document.DocumentType;

/**
 * Ссылка поля структуры на тип документа и его поле для отображения (и на тип ссылки с его полем)
 */
@Entity
public class StructureFieldLink implements Serializable {

	private Integer id;
	private StructureField structureField;
	private DocumentType documentType;
	private StructureField linkDisplayField;
	private DocumentType linkType;
	private StructureField linkTypeDisplayField;

	protected StructureFieldLink() {
	}

	/**
	 * All references are stored as given. Passing a structure field here does not update that
	 * field's own link; that link is kept on the owning field.
	 */
	public StructureFieldLink(final Integer id,
	                          final StructureField structureField,
	                          final DocumentType documentType,
	                          final StructureField linkDisplayField,
	                          final DocumentType linkType,
	                          final StructureField linkTypeDisplayField) {
		this.id = id;
		this.structureField = structureField;
		this.documentType = documentType;
		this.linkDisplayField = linkDisplayField;
		this.linkType = linkType;
		this.linkTypeDisplayField = linkTypeDisplayField;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	@OneToOne(mappedBy = "structureFieldLink", fetch = FetchType.LAZY)
	public StructureField getStructureField() {
		return structureField;
	}

	public void setStructureField(final StructureField structureField) {
		this.structureField = structureField;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_structureFieldLink_documentType"))
	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	/**
	 * The field named here is an ordinary structure field. Nothing in this entity checks that it
	 * belongs to documentType, and likewise nothing checks that linkTypeDisplayField belongs to
	 * linkType.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_structureFieldLink_linkDisplayField"))
	public StructureField getLinkDisplayField() {
		return linkDisplayField;
	}

	public void setLinkDisplayField(final StructureField linkDisplayField) {
		this.linkDisplayField = linkDisplayField;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_structureFieldLink_linkType"))
	public DocumentType getLinkType() {
		return linkType;
	}

	public void setLinkType(final DocumentType linkType) {
		this.linkType = linkType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_structureFieldLink_linkTypeDisplayField"))
	public StructureField getLinkTypeDisplayField() {
		return linkTypeDisplayField;
	}

	public void setLinkTypeDisplayField(final StructureField linkTypeDisplayField) {
		this.linkTypeDisplayField = linkTypeDisplayField;
	}
}
