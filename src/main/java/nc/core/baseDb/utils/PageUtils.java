package nc.core.baseDb.utils;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import nc.core.systemutil.base.page.PagedListWithDetails;

import org.springframework.data.domain.Page;

public final class PageUtils {

    private PageUtils() {
    }

    /** The page with each element mapped by the mapper. */
    public static <E, D> PagedListWithDetails<D> newPagedListWithDetails(Page<E> page, Function<E, D> mapper) {
        return newPagedListWithDetailsFromListFunction(page, list -> list.stream().map(mapper).collect(Collectors.toList()));
    }

    /** The page with its whole content mapped at once by the mapper. */
    public static <E, D> PagedListWithDetails<D> newPagedListWithDetailsFromListFunction(Page<E> page, Function<List<E>, List<D>> mapper) {
        return new PagedListWithDetails<>(page.getSize(), page.getTotalElements(), mapper.apply(page.getContent()));
    }
}
