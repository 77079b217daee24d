/*
 * One page of document-type results. pageSize and totalElements are stored as given, so
 * totalElements can exceed the entries held: for example, pageSize 20 and totalElements 45 with 20
 * entries on the first page.
 */
package nc.core.document.util.domain.documentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Страница типов документов
 */
public class DocumentTypeList {

	private int pageSize;
	/**
	 * A long, unlike the int pageSize, so the total is not limited to the int range.
	 */
	private long totalElements;
	/**
	 * Starts as an empty ArrayList on the no-argument constructor, but the three-argument
	 * constructor and the setter store whatever they receive, null included.
	 */
	private List<DocumentTypeDetails> documentTypeList = new ArrayList<>();

	public DocumentTypeList() {
	}

	public DocumentTypeList(final int pageSize, final long totalElements, final List<DocumentTypeDetails> documentTypeList) {
		this.pageSize = pageSize;
		this.totalElements = totalElements;
		this.documentTypeList = documentTypeList;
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

	public List<DocumentTypeDetails> getDocumentTypeList() {
		return documentTypeList;
	}

	public void setDocumentTypeList(final List<DocumentTypeDetails> documentTypeList) {
		this.documentTypeList = documentTypeList;
	}
}
