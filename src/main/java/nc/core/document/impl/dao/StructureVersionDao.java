/*
 * Spring Data repository for StructureVersion with a lookup of a version inside a given structure.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.StructureVersion;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Gives null when the id does not exist or belongs to another structure, which StructureComposer
 * treats as not found.
 */
public interface StructureVersionDao extends JpaRepository<StructureVersion, Integer> {

    StructureVersion findByStructureAndId(Structure structure, Integer id);
}
