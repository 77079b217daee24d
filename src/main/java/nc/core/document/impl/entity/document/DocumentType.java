/*
 * JPA entity for a document type, mapped through its getters (property access), so the column
 * rules sit on the getter annotations. It is stored with JOINED inheritance, so a subclass keeps
 * its own columns in a separate table joined to this one. The public constructor fills every field
 * and is what DocumentTypeBuilder calls; it passes uuid, status and permission list up to
 * Resource. The protected constructor lets JPA create empty instances before loading rows.
 */
package nc.core.document.impl.entity.document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import nc.core.baseDb.entity.Permission;
import nc.core.baseDb.entity.Resource;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.util.enums.DocAccessTypeEnum;
import nc.core.document.util.enums.NameGeneratorTypeEnum;
import nc.core.util.enums.ResourceStatusEnum;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Класс, описывающий сущность "тип документа"
 */
@SuppressWarnings("unused")
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public class DocumentType extends Resource implements Serializable {

	private String name;
	private boolean versionable;
	private boolean singleton;
	private Structure structure;
	private DocAccessTypeEnum accessType;
	private List<DocumentTypeGroup> documentTypeGroupList;
	private boolean documentNameUnique;
	private boolean documentNameAuto;
	private NameGeneratorTypeEnum nameGeneratorType;
	private boolean nameRegenerateOnSave;

	/**
	 * JPA uses this when loading. Fields keep Java defaults, so the booleans are false and the
	 * group list is null until the provider sets them.
	 */
	protected DocumentType() {
	}

	public DocumentType(final UUID uuid,
		                final String name,
		                final ResourceStatusEnum resourceStatusEnum,
		                final List<Permission> permissionList,
		                final boolean versionable,
		                final boolean singleton,
		                final Structure structure,
		                final DocAccessTypeEnum accessType,
		                final List<DocumentTypeGroup> documentTypeGroupList,
		                final boolean documentNameUnique,
		                final boolean documentNameAuto,
		                final NameGeneratorTypeEnum nameGeneratorType,
		                boolean nameRegenerateOnSave) {
		// The owner argument of Resource is fixed to null, so document types carry no owner.
		super(uuid, null, resourceStatusEnum, permissionList);
		this.name = name;
		this.versionable = versionable;
		this.singleton = singleton;
		this.structure = structure;
		this.accessType = accessType;
		// A null group list becomes an empty ArrayList, so a freshly built type never returns null
		// from the getter. The empty list is created on every call, even when a list is given.
		this.documentTypeGroupList = ObjectUtils.defaultIfNull(documentTypeGroupList, new ArrayList<DocumentTypeGroup>());
		this.documentNameUnique = documentNameUnique;
		this.documentNameAuto = documentNameAuto;
		this.nameGeneratorType = nameGeneratorType;
		this.nameRegenerateOnSave = nameRegenerateOnSave;
	}

	/**
	 * Not null and unique in the schema, so saving a second type with an existing name fails in
	 * the database at insert or flush.
	 */
	@Column(nullable = false, unique = true)
	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Mandatory and lazily loaded: the structure is fetched on first access, which needs an open
	 * persistence context.
	 */
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_documentType_structure"))
	public Structure getStructure() {
		return structure;
	}

	public void setStructure(final Structure structure) {
		this.structure = structure;
	}

	@Column(nullable = false)
	public boolean isVersionable() {
		return versionable;
	}

	public void setVersionable(final boolean versionable) {
		this.versionable = versionable;
	}

	@Column(nullable = false)
	public boolean isSingleton() {
		return singleton;
	}

	public void setSingleton(final boolean singleton) {
		this.singleton = singleton;
	}

	@Column
	public DocAccessTypeEnum getAccessType() {
		return accessType;
	}

	public void setAccessType(final DocAccessTypeEnum accessType) {
		this.accessType = accessType;
	}

	/**
	 * Links go through the join table documentTypeGroup_documentType, with documentType_id
	 * pointing to this type and documentTypeGroup_id to the group.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "documentTypeGroup_documentType",
	           joinColumns = @JoinColumn(name = "documentType_id"),
	           inverseJoinColumns = @JoinColumn(name = "documentTypeGroup_id"))
	public List<DocumentTypeGroup> getDocumentTypeGroupList() {
		return documentTypeGroupList;
	}

	/**
	 * Unlike the constructor, this stores null as given.
	 */
	public void setDocumentTypeGroupList(
		final List<DocumentTypeGroup> documentTypeGroupList) {
		this.documentTypeGroupList = documentTypeGroupList;
	}

	@Column(nullable = false)
	public boolean isDocumentNameUnique() {
		return documentNameUnique;
	}

	public void setDocumentNameUnique(boolean documentNameUnique) {
		this.documentNameUnique = documentNameUnique;
	}

	@Column(nullable = false)
	public boolean isDocumentNameAuto() {
		return documentNameAuto;
	}

	public void setDocumentNameAuto(boolean documentNameAuto) {
		this.documentNameAuto = documentNameAuto;
	}

	@Column
	public NameGeneratorTypeEnum getNameGeneratorType() {
		return nameGeneratorType;
	}

	public void setNameGeneratorType(NameGeneratorTypeEnum nameGeneratorType) {
		this.nameGeneratorType = nameGeneratorType;
	}

	/**
	 * The column definition lets the database supply false when an insert omits the column.
	 */
	@Column(nullable = false, columnDefinition = "boolean default false")
	public boolean isNameRegenerateOnSave() {
		return nameRegenerateOnSave;
	}

	public void setNameRegenerateOnSave(boolean nameRegenerateOnSave) {
		this.nameRegenerateOnSave = nameRegenerateOnSave;
	}
}
