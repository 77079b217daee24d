/*
 * Fluent builder that wraps one DocumentDetails created together with the builder. Each method
 * forwards its argument to the matching setter and returns this, so calls chain in any order, and
 * a repeated call overwrites the earlier value. build returns that same instance rather than a
 * copy. Calling a setter after build therefore changes the object already handed out, and calling
 * build twice returns the same object, so one builder serves only one document.
 */
package nc.core.document.util.domain.document.builder;

import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.DocumentList;
import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.level.LevelDetails;
import nc.core.document.util.domain.tag.TagDetails;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.enums.ResourceStatusEnum;

/**
 * Пошаговое построение {@link DocumentDetails}; незаданные свойства остаются пустыми
 */
public class DocumentDetailsBuilder {

	/**
	 * Created eagerly with the builder and never replaced, so all calls act on this one object.
	 */
	private final DocumentDetails details = new DocumentDetails();

	public DocumentDetailsBuilder uuid(final UUID uuid) {
		details.setUuid(uuid);
		return this;
	}

	public DocumentDetailsBuilder ownerUuid(final UUID ownerUuid) {
		details.setOwnerUuid(ownerUuid);
		return this;
	}

	public DocumentDetailsBuilder createdDate(final Timestamp createdDate) {
		details.setCreatedDate(createdDate);
		return this;
	}

	public DocumentDetailsBuilder lastModifiedDate(final Timestamp lastModifiedDate) {
		details.setLastModifiedDate(lastModifiedDate);
		return this;
	}

	public DocumentDetailsBuilder resourceStatusEnum(final ResourceStatusEnum resourceStatusEnum) {
		details.setResourceStatusEnum(resourceStatusEnum);
		return this;
	}

	public DocumentDetailsBuilder name(final String name) {
		details.setName(name);
		return this;
	}

	public DocumentDetailsBuilder type(final DocumentTypeDetails type) {
		details.setType(type);
		return this;
	}

	public DocumentDetailsBuilder level(final LevelDetails level) {
		details.setLevel(level);
		return this;
	}

	public DocumentDetailsBuilder parentDocumentUuid(final UUID parentDocumentUuid) {
		details.setParentDocumentUuid(parentDocumentUuid);
		return this;
	}

	public DocumentDetailsBuilder versionId(final Integer versionId) {
		details.setVersionId(versionId);
		return this;
	}

	public DocumentDetailsBuilder version(final Integer version) {
		details.setVersion(version);
		return this;
	}

	public DocumentDetailsBuilder newVersion(final boolean newVersion) {
		details.setNewVersion(newVersion);
		return this;
	}

	public DocumentDetailsBuilder versionCreateDate(final Timestamp versionCreateDate) {
		details.setVersionCreateDate(versionCreateDate);
		return this;
	}

	public DocumentDetailsBuilder fieldList(final List<DocumentFieldDetails> fieldList) {
		details.setFieldList(fieldList);
		return this;
	}

	public DocumentDetailsBuilder tagList(final List<TagDetails> tagList) {
		details.setTagList(tagList);
		return this;
	}

	/**
	 * Takes a whole DocumentList object, not a java.util.List, so versions are nested as their own
	 * list type.
	 */
	public DocumentDetailsBuilder versionList(final DocumentList versionList) {
		details.setVersionList(versionList);
		return this;
	}

	public DocumentDetailsBuilder accessRightEnum(final AccessRightEnum accessRightEnum) {
		details.setAccessRightEnum(accessRightEnum);
		return this;
	}

	public DocumentDetailsBuilder publishDateFrom(final Timestamp publishDateFrom) {
		details.setPublishDateFrom(publishDateFrom);
		return this;
	}

	public DocumentDetailsBuilder publishDateTo(final Timestamp publishDateTo) {
		details.setPublishDateTo(publishDateTo);
		return this;
	}

	public DocumentDetailsBuilder orderNumber(final Integer orderNumber) {
		details.setOrderNumber(orderNumber);
		return this;
	}

	/**
	 * Returns the live instance without any validation; on a fresh builder it is a DocumentDetails
	 * to which none of this builder's setters has been applied.
	 */
	public DocumentDetails build() {
		return details;
	}
}
