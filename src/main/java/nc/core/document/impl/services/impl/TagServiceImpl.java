/*
 * Lists, reads, saves and deletes tags through TagDao, converting between Tag and TagDetails with
 * TagUtils. Listing turns a single name into a one-item name list for the DAO, and reading id 0
 * returns empty details without touching the DAO.
 */
package nc.core.document.impl.services.impl;

import java.util.ArrayList;
import java.util.List;

import nc.core.baseDb.annotations.TransactionalForThrowable;
import nc.core.baseDb.utils.PageUtils;
import nc.core.document.impl.dao.TagDao;
import nc.core.document.impl.entity.document.Tag;
import nc.core.document.impl.services.TagService;
import nc.core.document.impl.utils.TagUtils;
import nc.core.document.util.domain.tag.TagDetails;
import nc.core.document.util.domain.tag.TagFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is an implementation of Tags related services
 */
@Service
@TransactionalForThrowable
public class TagServiceImpl implements TagService {
    @Autowired
    private TagDao tagDao;

    /**
     * The no-argument constructor leaves tagDao to field injection; the other lets callers pass
     * the DAO directly.
     */
    protected TagServiceImpl() {

    }

    public TagServiceImpl(TagDao tagDao) {
        this.tagDao = tagDao;
    }

    @Override
    @Transactional(readOnly = true)
    public PagedListWithDetails<TagDetails> list(TagFilter filter) {
        if (StringUtils.isEmpty(filter.getOrderBy())) {
            filter.setOrderBy("id");
        }
        // Any non-null name, even "", replaces nameList with a new list holding only that name, so
        // a name set on the filter overrides a name list set there too.
        if (filter.getName() != null) {
            filter.setNameList(new ArrayList<>());
            filter.getNameList().add(filter.getName());
        }
        final Page<Tag> page = this.tagDao.list(filter);
        return PageUtils.newPagedListWithDetailsFromListFunction(page, TagUtils::newTagDetailsList);
    }

    @Override
    @Transactional(readOnly = true)
    public TagDetails get(Integer id) {
        // Id 0 answers with empty details and no DAO call.
        if (id == 0) {
            return TagUtils.newEmptyTagDetails();
        }

        // A missing id passes null on to TagUtils.newTagDetails.
        return TagUtils.newTagDetails(this.tagDao.findById(id).orElse(null));
    }

    @Override
    public void delete(Integer id) {
        this.tagDao.deleteById(id);
    }

    @Override
    public TagDetails save(TagDetails tagDetails) {
        Tag tag = TagUtils.newTag(tagDetails);
        // save is used here, not saveAndFlush, so the write is not flushed before the tag is
        // converted back.
        tag = this.tagDao.save(tag);

        return TagUtils.newTagDetails(tag);
    }
}
