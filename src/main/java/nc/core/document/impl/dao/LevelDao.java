/*
 * Spring Data repository of Level entities with Integer ids.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.StructureVersion;

import org.springframework.data.jpa.repository.JpaRepository;

public interface LevelDao extends JpaRepository<Level, Integer> {

    /**
     * Derived query that must match both structureVersion and level; returns null when none
     * matches.
     */
    Level findByStructureVersionAndLevel(StructureVersion structureVersion, Integer level);
}
