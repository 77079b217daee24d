/*
 * Declares one custom query method that returns a page of documents selected by a
 * DocumentVersionFilter.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.util.domain.document.DocumentVersionFilter;

import org.springframework.data.domain.Page;

public interface DocumentDaoCustom {

    Page<Document> list(DocumentVersionFilter filter);
}
