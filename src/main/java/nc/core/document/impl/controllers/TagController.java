/*
 * Serves tag operations over REST as declared by TagControllerService, forwarding each to the
 * injected TagService. The deprecated paged list adapts the older page and size arguments onto the
 * filter-based list.
 */
package nc.core.document.impl.controllers;

import nc.core.document.impl.services.TagService;
import nc.core.document.util.domain.tag.TagDetails;
import nc.core.document.util.domain.tag.TagFilter;
import nc.core.document.util.domain.tag.TagList;
import nc.core.document.util.services.TagControllerService;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TagController implements TagControllerService {

  @Autowired
  private TagService tagService;

  @Override
  @Deprecated
  public TagList list(Integer page, Integer pageSize) {
    // Only page and pageSize go into the filter; the other four filter fields stay null.
    TagFilter filter = new TagFilter(page, pageSize, null, null, null, null);
    PagedListWithDetails<TagDetails> list = tagService.list(filter);
    // Repacks the paged result into the older TagList shape of page size, total count and items.
    return new TagList(list.getPageSize(), list.getTotalElements(), list.getList());
  }

  @Override
  public PagedListWithDetails<TagDetails> list(TagFilter filter) {
    return tagService.list(filter);
  }

  @Override
  public TagDetails get(Integer tagId) {
    return tagService.get(tagId);
  }

  @Override
  public TagDetails save(TagDetails tagDetails) {
    return tagService.save(tagDetails);
  }

  @Override
  public void delete(Integer tagId) {
    tagService.delete(tagId);
  }
  
}
