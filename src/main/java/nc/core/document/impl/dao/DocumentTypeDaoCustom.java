/*
 * Declares a paged listing of document types driven by a DocumentTypeFilter.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;

import org.springframework.data.domain.Page;

public interface DocumentTypeDaoCustom {

    Page<DocumentType> list(DocumentTypeFilter filter);
}
