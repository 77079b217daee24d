/*
 * Spring Data repository for DocumentType keyed by uuid, with derived lookups by name and by
 * structure, plus custom methods.
 */
package nc.core.document.impl.dao;

import java.util.List;
import java.util.UUID;

import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.structure.Structure;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DocumentTypeDao extends JpaRepository<DocumentType, UUID>, DocumentTypeDaoCustom {

    /**
     * Gives null when no type has this name.
     */
    DocumentType findByName(String name);

    /**
     * All document types that are built on the given structure.
     */
    List<DocumentType> findByStructure(Structure structure);
}
