/*
 * Declares one custom query method returning a page of Structure entities matching a
 * StructureFilter.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.util.domain.structure.StructureFilter;

import org.springframework.data.domain.Page;

public interface StructureDaoCustom {

    Page<Structure> list(StructureFilter filter);
}
