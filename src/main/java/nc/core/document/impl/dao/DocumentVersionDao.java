/*
 * Spring Data repository for DocumentVersion, with one JPQL query that lists the latest version of
 * each direct child of a document.
 */
package nc.core.document.impl.dao;

import java.util.List;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentVersion;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * In the child query, the correlated subquery compares each row with its own document's highest
 * version. For example, a child with versions 1, 2 and 3 returns only version 3. Children come
 * ordered by order number and then by name.
 */
public interface DocumentVersionDao extends JpaRepository<DocumentVersion, Integer>, DocumentVersionDaoCustom {

    // latest version of each child document of the given document
    @Query("SELECT dv FROM DocumentVersion dv WHERE dv.document.parentDocument = :document "
            + "AND dv.version = (SELECT MAX(v.version) FROM DocumentVersion v WHERE v.document = dv.document) "
            + "ORDER BY dv.document.orderNumber, dv.document.name")
    List<DocumentVersion> listChildDocumentVersion(@Param("document") Document document);
}
