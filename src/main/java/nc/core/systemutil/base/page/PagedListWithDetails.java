package nc.core.systemutil.base.page;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list result: the page size, the total number of elements and the elements of the page.
 */
public class PagedListWithDetails<T> {

    private final int pageSize;
    private final long totalElements;
    private final List<T> list;

    public PagedListWithDetails(int pageSize, long totalElements, List<T> list) {
        this.pageSize = pageSize;
        this.totalElements = totalElements;
        this.list = list;
    }

    /** The elements of the given page, or an empty list when there is none. */
    public static <T> List<T> getList(PagedListWithDetails<T> pagedList) {
        return pagedList == null || pagedList.getList() == null ? new ArrayList<>() : pagedList.getList();
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public List<T> getList() {
        return list;
    }
}
