package nc.core.document.util.utils;

import nc.core.document.util.domain.documentType.DocumentTypeFilter;

/** Helpers on document type details; extended by the impl DocumentTypeUtils. */
public class DocumentTypeDetailsUtils {

    protected DocumentTypeDetailsUtils() {
    }

    public static DocumentTypeFilter newFilter(Integer page, Integer pageSize) {
        DocumentTypeFilter filter = new DocumentTypeFilter();
        filter.setPage(page);
        filter.setPageSize(pageSize);
        return filter;
    }
}
