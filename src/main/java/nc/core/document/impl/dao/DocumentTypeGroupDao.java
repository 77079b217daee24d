/*
 * Spring Data repository of DocumentTypeGroup with Integer ids, plus the custom list.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.DocumentTypeGroup;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DocumentTypeGroupDao extends JpaRepository<DocumentTypeGroup, Integer>, DocumentTypeGroupDaoCustom {

    /**
     * Returns null when no name matches, ignoring case.
     */
    DocumentTypeGroup findByNameIgnoreCase(String name);
}
