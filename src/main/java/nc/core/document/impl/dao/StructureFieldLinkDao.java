/*
 * Spring Data repository of StructureFieldLink entities with Integer ids.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.structure.StructureFieldLink;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StructureFieldLinkDao extends JpaRepository<StructureFieldLink, Integer> {
}
