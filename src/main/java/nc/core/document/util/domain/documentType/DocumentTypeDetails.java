/*
 * Describes a document type as a mutable bean extending UUIDDetails, which receives the
 * identifier. It is either created empty and filled through setters, or built in one step by the
 * sixteen-argument constructor, which passes uuid to super and copies every other argument into
 * the same-named field. Structure data is split between structureId and structureFieldList. Naming
 * behaviour is spread over four properties that are stored without cross-checks.
 */
package nc.core.document.util.domain.documentType;

import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.enums.DocAccessTypeEnum;
import nc.core.document.util.enums.NameGeneratorTypeEnum;
import nc.core.util.domain.resource.UUIDDetails;
import nc.core.util.enums.ResourceStatusEnum;

/**
 * Тип документа: настройки, структура (id и поля первого уровня) и группы
 */
public class DocumentTypeDetails extends UUIDDetails {

	private UUID ownerUuid;
	private Timestamp createdDate;
	private Timestamp lastModifiedDate;
	private ResourceStatusEnum resourceStatusEnum;
	private String name;
	/**
	 * The primitive flags (versionable, singleton and the three naming booleans) start false on
	 * the no-argument constructor, while the object fields start null.
	 */
	private boolean versionable;
	private boolean singleton;
	/**
	 * Boxed, so it can be null as well as a numeric id.
	 */
	private Integer structureId;
	/**
	 * The constructor and setter store the caller's list without copying, so later changes to that
	 * list show through this object.
	 */
	private List<StructureFieldDetails> structureFieldList;
	private DocAccessTypeEnum docAccessTypeEnum;
	/**
	 * Each DocumentTypeGroupDetails can itself carry a DocumentTypeList of DocumentTypeDetails, so
	 * graphs built from these classes can nest types inside groups inside types.
	 */
	private List<DocumentTypeGroupDetails> documentTypeGroupDetailsList;
	/**
	 * One of four naming settings stored independently. For example, documentNameAuto can be true
	 * while nameGeneratorType is null, and the class accepts that combination.
	 */
	private boolean documentNameUnique;
	private boolean documentNameAuto;
	private NameGeneratorTypeEnum nameGeneratorType;
	private boolean nameRegenerateOnSave;

	public DocumentTypeDetails() {
	}

	/**
	 * Arguments follow field declaration order, with uuid first. Several neighbours share a type
	 * (uuid and ownerUuid, createdDate and lastModifiedDate, versionable and singleton,
	 * documentNameUnique and documentNameAuto), so swapping either member of a pair still
	 * compiles.
	 */
	public DocumentTypeDetails(final UUID uuid,
	                           final UUID ownerUuid,
	                           final Timestamp createdDate,
	                           final Timestamp lastModifiedDate,
	                           final ResourceStatusEnum resourceStatusEnum,
	                           final String name,
	                           final boolean versionable,
	                           final boolean singleton,
	                           final Integer structureId,
	                           final List<StructureFieldDetails> structureFieldList,
	                           final DocAccessTypeEnum docAccessTypeEnum,
	                           final List<DocumentTypeGroupDetails> documentTypeGroupDetailsList,
	                           final boolean documentNameUnique,
	                           final boolean documentNameAuto,
	                           final NameGeneratorTypeEnum nameGeneratorType,
	                           final boolean nameRegenerateOnSave) {
		// Hands uuid to UUIDDetails; this class declares no identifier field of its own, so the
		// identifier is kept by the superclass.
		super(uuid);
		this.ownerUuid = ownerUuid;
		this.createdDate = createdDate;
		this.lastModifiedDate = lastModifiedDate;
		this.resourceStatusEnum = resourceStatusEnum;
		this.name = name;
		this.versionable = versionable;
		this.singleton = singleton;
		this.structureId = structureId;
		this.structureFieldList = structureFieldList;
		this.docAccessTypeEnum = docAccessTypeEnum;
		this.documentTypeGroupDetailsList = documentTypeGroupDetailsList;
		this.documentNameUnique = documentNameUnique;
		this.documentNameAuto = documentNameAuto;
		this.nameGeneratorType = nameGeneratorType;
		this.nameRegenerateOnSave = nameRegenerateOnSave;
	}

	public UUID getOwnerUuid() {
		return ownerUuid;
	}

	public void setOwnerUuid(final UUID ownerUuid) {
		this.ownerUuid = ownerUuid;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(final Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public Timestamp getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(final Timestamp lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public ResourceStatusEnum getResourceStatusEnum() {
		return resourceStatusEnum;
	}

	public void setResourceStatusEnum(final ResourceStatusEnum resourceStatusEnum) {
		this.resourceStatusEnum = resourceStatusEnum;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean isVersionable() {
		return versionable;
	}

	public void setVersionable(final boolean versionable) {
		this.versionable = versionable;
	}

	public boolean isSingleton() {
		return singleton;
	}

	public void setSingleton(final boolean singleton) {
		this.singleton = singleton;
	}

	public Integer getStructureId() {
		return structureId;
	}

	public void setStructureId(final Integer structureId) {
		this.structureId = structureId;
	}

	public List<StructureFieldDetails> getStructureFieldList() {
		return structureFieldList;
	}

	public void setStructureFieldList(final List<StructureFieldDetails> structureFieldList) {
		this.structureFieldList = structureFieldList;
	}

	public DocAccessTypeEnum getDocAccessTypeEnum() {
		return docAccessTypeEnum;
	}

	public void setDocAccessTypeEnum(final DocAccessTypeEnum docAccessTypeEnum) {
		this.docAccessTypeEnum = docAccessTypeEnum;
	}

	public List<DocumentTypeGroupDetails> getDocumentTypeGroupDetailsList() {
		return documentTypeGroupDetailsList;
	}

	public void setDocumentTypeGroupDetailsList(final List<DocumentTypeGroupDetails> documentTypeGroupDetailsList) {
		this.documentTypeGroupDetailsList = documentTypeGroupDetailsList;
	}

	public boolean isDocumentNameUnique() {
		return documentNameUnique;
	}

	public void setDocumentNameUnique(final boolean documentNameUnique) {
		this.documentNameUnique = documentNameUnique;
	}

	public boolean isDocumentNameAuto() {
		return documentNameAuto;
	}

	public void setDocumentNameAuto(final boolean documentNameAuto) {
		this.documentNameAuto = documentNameAuto;
	}

	public NameGeneratorTypeEnum getNameGeneratorType() {
		return nameGeneratorType;
	}

	public void setNameGeneratorType(final NameGeneratorTypeEnum nameGeneratorType) {
		this.nameGeneratorType = nameGeneratorType;
	}

	public boolean isNameRegenerateOnSave() {
		return nameRegenerateOnSave;
	}

	public void setNameRegenerateOnSave(final boolean nameRegenerateOnSave) {
		this.nameRegenerateOnSave = nameRegenerateOnSave;
	}
}
