/*
 * Transfer object for one document version together with the data around it: owner, dates, status,
 * type, structure level, parent document, tags, access right, publication window and an ordering
 * number. Its fields are plain properties with no logic, filled one by one through setters after
 * the empty constructor. The field and tag lists start empty rather than null, but the setters
 * store whatever list is passed, null included.
 */
package nc.core.document.util.domain.document;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.level.LevelDetails;
import nc.core.document.util.domain.tag.TagDetails;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.domain.resource.UUIDDetails;
import nc.core.util.enums.ResourceStatusEnum;

/**
 * Документ (одна его версия) с полями, как он передаётся клиенту и принимается от него
 */
public class DocumentDetails extends UUIDDetails {

	private UUID ownerUuid;
	private Timestamp createdDate;
	private Timestamp lastModifiedDate;
	private ResourceStatusEnum resourceStatusEnum;
	private String name;
	private DocumentTypeDetails type;
	private LevelDetails level;
	private UUID parentDocumentUuid;
	/**
	 * Both versionId and version are boxed, so either may be null, unlike the int version held by
	 * DocumentVersion.
	 */
	private Integer versionId;
	private Integer version;
	/**
	 * This is a primitive, so it defaults to false when it is never set.
	 */
	private boolean newVersion;
	/**
	 * Kept separate from createdDate, so the document and the version shown can have different
	 * creation times.
	 */
	private Timestamp versionCreateDate;
	/**
	 * Starts as an empty list, so a new instance can be filled without a null check. setFieldList
	 * can still replace it with null.
	 */
	private List<DocumentFieldDetails> fieldList = new ArrayList<>();
	private List<TagDetails> tagList = new ArrayList<>();
	/**
	 * This is another DocumentList, so a document can carry a list of its versions, each itself a
	 * DocumentDetails. It stays null unless set.
	 */
	private DocumentList versionList;
	private AccessRightEnum accessRightEnum;
	private Timestamp publishDateFrom;
	private Timestamp publishDateTo;
	/**
	 * It is boxed, so it is null until set, and nothing in this class sorts by it.
	 */
	private Integer orderNumber;

	public DocumentDetails() {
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

	public DocumentTypeDetails getType() {
		return type;
	}

	public void setType(final DocumentTypeDetails type) {
		this.type = type;
	}

	public LevelDetails getLevel() {
		return level;
	}

	public void setLevel(final LevelDetails level) {
		this.level = level;
	}

	public UUID getParentDocumentUuid() {
		return parentDocumentUuid;
	}

	public void setParentDocumentUuid(final UUID parentDocumentUuid) {
		this.parentDocumentUuid = parentDocumentUuid;
	}

	public Integer getVersionId() {
		return versionId;
	}

	public void setVersionId(final Integer versionId) {
		this.versionId = versionId;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(final Integer version) {
		this.version = version;
	}

	/**
	 * A primitive boolean property uses the is-prefixed getter under JavaBeans naming.
	 */
	public boolean isNewVersion() {
		return newVersion;
	}

	public void setNewVersion(final boolean newVersion) {
		this.newVersion = newVersion;
	}

	public Timestamp getVersionCreateDate() {
		return versionCreateDate;
	}

	public void setVersionCreateDate(final Timestamp versionCreateDate) {
		this.versionCreateDate = versionCreateDate;
	}

	public List<DocumentFieldDetails> getFieldList() {
		return fieldList;
	}

	public void setFieldList(final List<DocumentFieldDetails> fieldList) {
		this.fieldList = fieldList;
	}

	public List<TagDetails> getTagList() {
		return tagList;
	}

	public void setTagList(final List<TagDetails> tagList) {
		this.tagList = tagList;
	}

	public DocumentList getVersionList() {
		return versionList;
	}

	public void setVersionList(final DocumentList versionList) {
		this.versionList = versionList;
	}

	public AccessRightEnum getAccessRightEnum() {
		return accessRightEnum;
	}

	public void setAccessRightEnum(final AccessRightEnum accessRightEnum) {
		this.accessRightEnum = accessRightEnum;
	}

	public Timestamp getPublishDateFrom() {
		return publishDateFrom;
	}

	public void setPublishDateFrom(final Timestamp publishDateFrom) {
		this.publishDateFrom = publishDateFrom;
	}

	public Timestamp getPublishDateTo() {
		return publishDateTo;
	}

	public void setPublishDateTo(final Timestamp publishDateTo) {
		this.publishDateTo = publishDateTo;
	}

	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final Integer orderNumber) {
		this.orderNumber = orderNumber;
	}
}
