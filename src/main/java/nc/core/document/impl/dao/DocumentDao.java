/*
 * Spring Data repository for Document entities keyed by UUID. It combines derived finders and JPQL
 * queries with the filtered listing that DocumentDaoCustom adds.
 */
package nc.core.document.impl.dao;

import java.util.List;
import java.util.UUID;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.Tag;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface DocumentDao extends JpaRepository<Document, UUID>, DocumentDaoCustom {

    /**
     * The inner join on tagList means only documents whose tag list contains the given tag come
     * back, paged by the Pageable.
     */
    @Query("SELECT d FROM Document as d INNER JOIN d.tagList AS tag WHERE :tag = tag")
    Page<Document> findByTagInTagList(@Param("tag") Tag tag, Pageable pageable);

    Integer countByType(DocumentType documentType);

    List<Document> findByType(DocumentType documentType);

    /**
     * Each row is a two-element array: index 0 holds the id and index 1 the name.
     */
    @Query("select a.id, a.name from Document as a")
    List<Object[]> listInfo();
}
