/*
 * Base filter for page number, page size and sorting. The field defaults and the null checks in
 * the setters keep page and page size from ever being null, and subclasses add their own criteria.
 */
package nc.core.systemutil.base.page;

/**
 * Paging and sorting part of every list filter; pages are 1-based.
 */
public class PageFilter {

    public static final int DEFAULT_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;

    private Integer page = DEFAULT_PAGE;
    private Integer pageSize = DEFAULT_PAGE_SIZE;
    private String orderBy;
    private String orderDirection;

    public PageFilter() {
    }

    public PageFilter(Integer page, Integer pageSize, String orderBy, String orderDirection) {
        // The constructor goes through the setters, not direct assignment, so a null page or size
        // falls back to 1 or 20.
        setPage(page);
        setPageSize(pageSize);
        this.orderBy = orderBy;
        this.orderDirection = orderDirection;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        // Only null is replaced; zero or negative pages are kept as given.
        this.page = page == null ? DEFAULT_PAGE : page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        // As with page, only null is replaced; a size of zero or less is stored unchanged.
        this.pageSize = pageSize == null ? DEFAULT_PAGE_SIZE : pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /** "ASC" or "DESC" (any case); null or anything else means ascending. */
    public String getOrderDirection() {
        return orderDirection;
    }

    public void setOrderDirection(String orderDirection) {
        this.orderDirection = orderDirection;
    }
}
