/*
 * Declares listing, lookup, saving and deletion of document structures.
 */
package nc.core.document.impl.services;

import nc.core.document.util.domain.structure.StructureDetails;
import nc.core.document.util.domain.structure.StructureFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

public interface StructureService {
    PagedListWithDetails<StructureDetails> list(StructureFilter filter);

    /**
     * Takes both a structure id and a version id, which lets a caller ask for a specific version
     * of the structure.
     */
    StructureDetails get(Integer id, Integer versionId);

    StructureDetails save(StructureDetails structureDetails);

    void delete(Integer id);
}
