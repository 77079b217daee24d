package nc.core.base.utils;

import nc.core.systemutil.base.page.PageFilter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * Turns the 1-based paging of the filters into Spring Data page requests.
 */
public final class PageRequestUtils {

    private PageRequestUtils() {
    }

    /** Page, size and sort of the filter. */
    public static PageRequest newPageRequest(PageFilter filter) {
        Sort sort = newSort(filter);
        return newPageRequest(filter.getPage(), filter.getPageSize(), sort == null ? Sort.unsorted() : sort);
    }

    /** Page and size of the filter with the given sort; the filter's own order is ignored. */
    public static PageRequest newPageRequest(PageFilter filter, Sort sort) {
        return newPageRequest(filter.getPage(), filter.getPageSize(), sort);
    }

    public static PageRequest newPageRequest(int page, int pageSize) {
        return newPageRequest(page, pageSize, Sort.unsorted());
    }

    /** The filter's order, ascending unless its direction says DESC; null when it names no property. */
    public static Sort newSort(PageFilter filter) {
        if (StringUtils.isBlank(filter.getOrderBy())) {
            return null;
        }
        Sort.Direction direction = Sort.Direction.fromOptionalString(filter.getOrderDirection()).orElse(Sort.Direction.ASC);
        return Sort.by(direction, filter.getOrderBy());
    }

    private static PageRequest newPageRequest(int page, int pageSize, Sort sort) {
        int index = page < 1 ? 0 : page - 1;
        int size = pageSize < 1 ? PageFilter.DEFAULT_PAGE_SIZE : pageSize;
        return PageRequest.of(index, size, sort);
    }
}
