/*
 * Adds a single tag name and a list of names to the shared paging filter; this class stores both
 * as given and does not merge them.
 */
package nc.core.document.util.domain.tag;

import java.util.List;

import nc.core.systemutil.base.page.PageFilter;

/**
 * Фильтр списка меток: по списку имён (name, если задано, заменяет список)
 */
public class TagFilter extends PageFilter {

	private String name;
	private List<String> nameList;

	public TagFilter() {
	}

	public TagFilter(final Integer page, final Integer pageSize, final String orderBy, final String orderDirection,
	                 final String name, final List<String> nameList) {
		// Paging goes through the PageFilter constructor, so a null page or page size falls back
		// to 1 and 20.
		super(page, pageSize, orderBy, orderDirection);
		this.name = name;
		this.nameList = nameList;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public List<String> getNameList() {
		return nameList;
	}

	public void setNameList(final List<String> nameList) {
		this.nameList = nameList;
	}
}
