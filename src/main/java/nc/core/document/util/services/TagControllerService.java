/*
 * Declares the tag routes; the two list methods overload on parameters and are told apart by their
 * paths.
 */
package nc.core.document.util.services;

import nc.core.document.util.domain.tag.TagDetails;
import nc.core.document.util.domain.tag.TagFilter;
import nc.core.document.util.domain.tag.TagList;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/** REST contract of the tag endpoints. */
public interface TagControllerService {

    /**
     * Query parameters default to page 1 and 20 per page, the same values as PageFilter, and the
     * answer uses the older TagList shape.
     */
    @Deprecated
    @GetMapping("/tag/list-paged")
    TagList list(@RequestParam(value = "page", defaultValue = "1") Integer page,
                 @RequestParam(value = "pageSize", defaultValue = "20") Integer pageSize);

    @PostMapping("/tag/list")
    PagedListWithDetails<TagDetails> list(@RequestBody TagFilter filter);

    @GetMapping("/tag/{tagId}")
    TagDetails get(@PathVariable("tagId") Integer tagId);

    @PostMapping("/tag")
    TagDetails save(@RequestBody TagDetails tagDetails);

    @DeleteMapping("/tag/{tagId}")
    void delete(@PathVariable("tagId") Integer tagId);
}
