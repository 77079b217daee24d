/*
 * Returns a page of Tag entities whose name is in the filter's name list, by building a
 * CustomQuery against this DAO.
 */
package nc.core.document.impl.dao.custom;

import nc.core.base.utils.PageRequestUtils;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.TagDaoCustom;
import nc.core.document.impl.entity.document.Tag;
import nc.core.document.impl.entity.document.Tag_;
import nc.core.document.util.domain.tag.TagFilter;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Repository;

@Repository("TagDao")
public class TagDaoImpl extends CustomAbstractDao<Tag> implements TagDaoCustom {

    @Override
    public Page<Tag> list(TagFilter filter) {
        CustomQuery query = new CustomQuery(this, Tag.class);

        // The query returned by in is kept and used below for the page result.
        query = query.in(Tag_.name, filter.getNameList());

        // The page request is built from the same filter that supplies the name list.
        return query.getPageResult(PageRequestUtils.newPageRequest(filter));
    }
}
