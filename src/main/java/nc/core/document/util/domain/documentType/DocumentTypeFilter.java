/*
 * Mutable criteria for paging through document types. It combines a name, a group given by id or
 * by name, a set of identifiers and a list of statuses with a view selector, and nothing here
 * relates these criteria to one another.
 */
package nc.core.document.util.domain.documentType;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import nc.core.systemutil.base.page.PageFilter;
import nc.core.util.enums.ResourceStatusEnum;

/**
 * Фильтр списка типов документов; viewTypeEnum - сумма флагов DocumentTypeView* (0 - по умолчанию Base + Group)
 */
public class DocumentTypeFilter extends PageFilter {

	/**
	 * Powers of two, so flags combine without overlap. For example, Base + Structure = 1 + 4 = 5,
	 * all three give 7, and a flag is tested with (viewTypeEnum & DocumentTypeViewStructure) != 0.
	 */
	public static final int DocumentTypeViewBase = 1;
	public static final int DocumentTypeViewGroup = 2;
	public static final int DocumentTypeViewStructure = 4;

	/**
	 * Primitive int that starts at 0; the setter accepts any value, including values above 7 or
	 * negative ones, without checking.
	 */
	private int viewTypeEnum;
	private String name;
	private Integer documenTypeGroupId;
	private String documenTypeGroupName;
	/**
	 * Declared as a Set, so duplicate identifiers collapse to one.
	 */
	private Set<UUID> uuidList;
	private List<ResourceStatusEnum> statusList;

	public DocumentTypeFilter() {
	}

	public int getViewTypeEnum() {
		return viewTypeEnum;
	}

	public void setViewTypeEnum(final int viewTypeEnum) {
		this.viewTypeEnum = viewTypeEnum;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public Integer getDocumenTypeGroupId() {
		return documenTypeGroupId;
	}

	public void setDocumenTypeGroupId(final Integer documenTypeGroupId) {
		this.documenTypeGroupId = documenTypeGroupId;
	}

	public String getDocumenTypeGroupName() {
		return documenTypeGroupName;
	}

	public void setDocumenTypeGroupName(final String documenTypeGroupName) {
		this.documenTypeGroupName = documenTypeGroupName;
	}

	public Set<UUID> getUuidList() {
		return uuidList;
	}

	public void setUuidList(final Set<UUID> uuidList) {
		this.uuidList = uuidList;
	}

	public List<ResourceStatusEnum> getStatusList() {
		return statusList;
	}

	public void setStatusList(final List<ResourceStatusEnum> statusList) {
		this.statusList = statusList;
	}
}
