/*
 * Page of document details, with its page size and total count. The same shape also serves a full
 * list that has no paging.
 */
package nc.core.document.util.domain.document;

import java.util.List;

/**
 * Страница документов (или список версий документа)
 */
public class DocumentList {

	private int pageSize;
	/**
	 * Counts all pages, so it can be larger than the size of documentList.
	 */
	private long totalElements;
	private List<DocumentDetails> documentList;

	public DocumentList() {
	}

	public DocumentList(final int pageSize, final long totalElements, final List<DocumentDetails> documentList) {
		this.pageSize = pageSize;
		this.totalElements = totalElements;
		this.documentList = documentList;
	}

	public DocumentList(final List<DocumentDetails> documentList) {
		// Treats the whole list as one page: for three documents, pageSize and totalElements are
		// both 3. A null list throws NullPointerException.
		this(documentList.size(), documentList.size(), documentList);
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}

	public long getTotalElements() {
		return totalElements;
	}

	public void setTotalElements(final long totalElements) {
		this.totalElements = totalElements;
	}

	public List<DocumentDetails> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(final List<DocumentDetails> documentList) {
		this.documentList = documentList;
	}
}
