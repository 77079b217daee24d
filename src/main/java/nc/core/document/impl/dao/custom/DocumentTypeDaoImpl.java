/*
 * Builds a filtered, paged query over document types with the CustomQuery builder from
 * CustomAbstractDao. The list method optionally joins to groups, then chains name, uuid and status
 * conditions before fetching one page.
 */
package nc.core.document.impl.dao.custom;

import javax.persistence.criteria.ListJoin;

import nc.core.base.utils.PageRequestUtils;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.DocumentTypeDaoCustom;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.impl.entity.document.DocumentTypeGroup_;
import nc.core.document.impl.entity.document.DocumentType_;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Repository;

@Repository("DocumentTypeDao")
public class DocumentTypeDaoImpl extends CustomAbstractDao<DocumentType> implements DocumentTypeDaoCustom {

    @Override
    public Page<DocumentType> list(DocumentTypeFilter filter) {
        CustomQuery q = new CustomAbstractDao.CustomQuery(this, DocumentType.class);

        // The join is added only when a group id is given, because an inner join would otherwise
        // drop types that belong to no group.
        if (filter.getDocumenTypeGroupId() != null) {
            ListJoin<DocumentType, DocumentTypeGroup> groupJoin = q.root.join(DocumentType_.documentTypeGroupList);
            // Keeps the builder returned by equalValues so that the chain below continues from it.
            q = q.equalValues(groupJoin.get(DocumentTypeGroup_.id), filter.getDocumenTypeGroupId());
        }

        // The page request is built from the same filter by PageRequestUtils.
        return q
                .likeStrings(DocumentType_.name, filter.getName(), true)
                .in(DocumentType_.uuid, filter.getUuidList())
                .in(DocumentType_.resourceStatusEnum, filter.getStatusList())
                .getPageResult(PageRequestUtils.newPageRequest(filter));
    }
}
