/*
 * Pages DocumentTypeGroup entities filtered by name through CustomAbstractDao.CustomQuery. An
 * exact-name filter compares the name for equality, and otherwise likeStrings matches it with its
 * flag set to true. The page request is built from the same filter.
 */
package nc.core.document.impl.dao.custom;

import nc.core.base.utils.PageRequestUtils;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.DocumentTypeGroupDaoCustom;
import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.impl.entity.document.DocumentTypeGroup_;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupFilter;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Repository;

@Repository("DocumentTypeGroupDao")
public class DocumentTypeGroupDaoImpl extends CustomAbstractDao<DocumentTypeGroup> implements DocumentTypeGroupDaoCustom {

    @Override
    public Page<DocumentTypeGroup> list(DocumentTypeGroupFilter filter) {

        // Each CustomQuery call returns the query to continue with, so q is reassigned after each
        // call rather than the result being discarded.
        CustomQuery q = new CustomAbstractDao.CustomQuery(this, DocumentTypeGroup.class);

        if (filter.isExactName()) {
            q = q.equalValues(DocumentTypeGroup_.name, filter.getName());
        } else {
            q = q.likeStrings(DocumentTypeGroup_.name, filter.getName(), true);
        }
        return q.getPageResult(PageRequestUtils.newPageRequest(filter));
    }
}
