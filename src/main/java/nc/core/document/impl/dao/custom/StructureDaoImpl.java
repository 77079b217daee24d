/*
 * Returns a page of Structure entities whose name matches the filter, either exactly or through a
 * string match, by building a CustomQuery against this DAO.
 */
package nc.core.document.impl.dao.custom;

import nc.core.base.utils.PageRequestUtils;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.StructureDaoCustom;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.Structure_;
import nc.core.document.util.domain.structure.StructureFilter;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Repository;

@Repository("StructureDao")
public class StructureDaoImpl extends CustomAbstractDao<Structure> implements StructureDaoCustom {
    @Override
    public Page<Structure> list(StructureFilter filter) {
        CustomQuery query = new CustomQuery(this, Structure.class);

        String name = filter.getName();

        // The filter's exact-name flag decides which comparison is added for the same name value.
        if (filter.isExactName()) {
            query.equalValues(Structure_.name, name);
        } else {
            query.likeStrings(Structure_.name, name, true);
        }

        // The page request is built from the same filter, so one filter object carries both the
        // name criterion and the paging settings.
        return query.getPageResult(PageRequestUtils.newPageRequest(filter));
    }
}
