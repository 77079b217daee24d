/*
 * Declares filter-driven, paged listing of tags, plus fetch, save and delete.
 */
package nc.core.document.impl.services;

import nc.core.document.util.domain.tag.TagDetails;
import nc.core.document.util.domain.tag.TagFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

public interface TagService {

    PagedListWithDetails<TagDetails> list(TagFilter filter);

    TagDetails get(Integer id);

    void delete(Integer id);

    /**
     * Save hands back a TagDetails rather than returning void.
     */
    TagDetails save(TagDetails tagDetails);

}
