/*
 * Spring Data repository for Structure entities keyed by Integer, with lookup by name.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.structure.Structure;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StructureDao extends JpaRepository<Structure, Integer>, StructureDaoCustom {

    Structure findByName(String name);
}
