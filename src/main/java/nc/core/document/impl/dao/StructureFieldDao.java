/*
 * Spring Data repository of StructureField entities with Integer ids.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.structure.StructureField;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StructureFieldDao extends JpaRepository<StructureField, Integer> {
}
