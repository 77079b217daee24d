/*
 * Declares one custom query method returning a page of tags matching a TagFilter.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.Tag;
import nc.core.document.util.domain.tag.TagFilter;

import org.springframework.data.domain.Page;

public interface TagDaoCustom {

    Page<Tag> list(TagFilter filter);
}
