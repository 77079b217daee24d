/*
 * Page of tags with no setters: page size, total count and list are fixed by the constructor, and
 * the list is kept as passed, not copied.
 */
package nc.core.document.util.domain.tag;

import java.util.List;

/**
 * Страница меток (ответ устаревшего метода списка)
 */
public class TagList {

	private int pageSize;
	private long totalElements;
	private List<TagDetails> tagList;

	public TagList(final int pageSize, final long totalElements, final List<TagDetails> tagList) {
		this.pageSize = pageSize;
		this.totalElements = totalElements;
		this.tagList = tagList;
	}

	public int getPageSize() {
		return pageSize;
	}

	public long getTotalElements() {
		return totalElements;
	}

	public List<TagDetails> getTagList() {
		return tagList;
	}
}
