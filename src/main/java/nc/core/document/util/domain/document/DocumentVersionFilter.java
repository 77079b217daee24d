/*
 * Carries the search criteria for a document list as plain mutable properties, on top of the
 * paging settings inherited from PageFilter. A caller creates it with the no-argument constructor,
 * sets only the criteria it needs and passes it on. Every setter stores the given reference as is,
 * and every getter hands that same reference back, so a collection changed after being set is also
 * seen by later readers. Object-typed criteria start as null, and the four boolean switches start
 * as false.
 */
package nc.core.document.util.domain.document;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import nc.core.document.util.enums.SearchTypeEnum;
import nc.core.systemutil.base.page.PageFilter;
import nc.core.util.enums.ResourceStatusEnum;

/**
 * Фильтр списка документов (последних версий); пустые условия не применяются
 */
public class DocumentVersionFilter extends PageFilter {

	/**
	 * Type criterion given by identifier; documentTypeName below is a separate criterion given by
	 * name, and nothing here stops both from being set at once.
	 */
	private UUID docTypeId;
	private String documentTypeName;
	/**
	 * Boxed Integer, so null (no level given) stays distinct from 0.
	 */
	private Integer level;
	private String documentName;
	private Collection<String> documentNameList;
	private SearchTypeEnum searchType;
	/**
	 * Primitive flag, so it reads false until setExactName(true) is called.
	 */
	private boolean exactName;
	private List<Integer> tagIdList;
	/**
	 * Declared as a Set, so a UUID added twice is kept only once.
	 */
	private Set<UUID> documentUuidList;
	private UUID documentUuid;
	/**
	 * Identifier to leave out; it can be set together with documentUuid or documentUuidList, and
	 * nothing here checks whether they conflict.
	 */
	private UUID excludeDocumentUuid;
	/**
	 * Single status kept next to resourceStatusEnumList; the class stores both without checking
	 * one against the other.
	 */
	private ResourceStatusEnum resourceStatusEnum;
	private List<ResourceStatusEnum> resourceStatusEnumList;
	private Integer documentVersionId;
	/**
	 * Primitive flag that starts false, so it stays off unless setLoadFields(true) is called.
	 */
	private boolean loadFields;
	private String orderFieldName;
	/**
	 * Flag kept next to orderFieldName; it starts false, and the two are set independently.
	 */
	private boolean orderFieldInt;
	/**
	 * Two bounds for a publish-date-from value (…FromFrom, …FromTo), followed by two for a
	 * publish-date-to value. Each may be left null on its own, and nothing here checks that a
	 * lower bound comes before its upper one.
	 */
	private Timestamp publishDateFromFrom;
	private Timestamp publishDateFromTo;
	private Timestamp publishDateToFrom;
	private Timestamp publishDateToTo;
	private UUID parentDocumentId;
	/**
	 * Per-field conditions, each a FieldNameValue with its own exact flag; null and an empty list
	 * are both stored as given.
	 */
	private List<FieldNameValue> fieldNameValueList;

	public DocumentVersionFilter() {
	}

	public UUID getDocTypeId() {
		return docTypeId;
	}

	public void setDocTypeId(final UUID docTypeId) {
		this.docTypeId = docTypeId;
	}

	public String getDocumentTypeName() {
		return documentTypeName;
	}

	public void setDocumentTypeName(final String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(final Integer level) {
		this.level = level;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(final String documentName) {
		this.documentName = documentName;
	}

	public Collection<String> getDocumentNameList() {
		return documentNameList;
	}

	public void setDocumentNameList(final Collection<String> documentNameList) {
		this.documentNameList = documentNameList;
	}

	public SearchTypeEnum getSearchType() {
		return searchType;
	}

	public void setSearchType(final SearchTypeEnum searchType) {
		this.searchType = searchType;
	}

	public boolean isExactName() {
		return exactName;
	}

	public void setExactName(final boolean exactName) {
		this.exactName = exactName;
	}

	public List<Integer> getTagIdList() {
		return tagIdList;
	}

	public void setTagIdList(final List<Integer> tagIdList) {
		this.tagIdList = tagIdList;
	}

	public Set<UUID> getDocumentUuidList() {
		return documentUuidList;
	}

	public void setDocumentUuidList(final Set<UUID> documentUuidList) {
		this.documentUuidList = documentUuidList;
	}

	public UUID getDocumentUuid() {
		return documentUuid;
	}

	public void setDocumentUuid(final UUID documentUuid) {
		this.documentUuid = documentUuid;
	}

	public UUID getExcludeDocumentUuid() {
		return excludeDocumentUuid;
	}

	public void setExcludeDocumentUuid(final UUID excludeDocumentUuid) {
		this.excludeDocumentUuid = excludeDocumentUuid;
	}

	public ResourceStatusEnum getResourceStatusEnum() {
		return resourceStatusEnum;
	}

	public void setResourceStatusEnum(final ResourceStatusEnum resourceStatusEnum) {
		this.resourceStatusEnum = resourceStatusEnum;
	}

	public List<ResourceStatusEnum> getResourceStatusEnumList() {
		return resourceStatusEnumList;
	}

	public void setResourceStatusEnumList(final List<ResourceStatusEnum> resourceStatusEnumList) {
		this.resourceStatusEnumList = resourceStatusEnumList;
	}

	public Integer getDocumentVersionId() {
		return documentVersionId;
	}

	public void setDocumentVersionId(final Integer documentVersionId) {
		this.documentVersionId = documentVersionId;
	}

	public boolean isLoadFields() {
		return loadFields;
	}

	public void setLoadFields(final boolean loadFields) {
		this.loadFields = loadFields;
	}

	public String getOrderFieldName() {
		return orderFieldName;
	}

	public void setOrderFieldName(final String orderFieldName) {
		this.orderFieldName = orderFieldName;
	}

	public boolean isOrderFieldInt() {
		return orderFieldInt;
	}

	public void setOrderFieldInt(final boolean orderFieldInt) {
		this.orderFieldInt = orderFieldInt;
	}

	public Timestamp getPublishDateFromFrom() {
		return publishDateFromFrom;
	}

	public void setPublishDateFromFrom(final Timestamp publishDateFromFrom) {
		this.publishDateFromFrom = publishDateFromFrom;
	}

	public Timestamp getPublishDateFromTo() {
		return publishDateFromTo;
	}

	public void setPublishDateFromTo(final Timestamp publishDateFromTo) {
		this.publishDateFromTo = publishDateFromTo;
	}

	public Timestamp getPublishDateToFrom() {
		return publishDateToFrom;
	}

	public void setPublishDateToFrom(final Timestamp publishDateToFrom) {
		this.publishDateToFrom = publishDateToFrom;
	}

	public Timestamp getPublishDateToTo() {
		return publishDateToTo;
	}

	public void setPublishDateToTo(final Timestamp publishDateToTo) {
		this.publishDateToTo = publishDateToTo;
	}

	public UUID getParentDocumentId() {
		return parentDocumentId;
	}

	public void setParentDocumentId(final UUID parentDocumentId) {
		this.parentDocumentId = parentDocumentId;
	}

	public List<FieldNameValue> getFieldNameValueList() {
		return fieldNameValueList;
	}

	public void setFieldNameValueList(final List<FieldNameValue> fieldNameValueList) {
		this.fieldNameValueList = fieldNameValueList;
	}
}
