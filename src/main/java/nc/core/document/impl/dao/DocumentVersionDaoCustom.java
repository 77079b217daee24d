/*
 * Declares a paged listing of document versions driven by a DocumentVersionFilter.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.util.domain.document.DocumentVersionFilter;

import org.springframework.data.domain.Page;

public interface DocumentVersionDaoCustom {

    Page<DocumentVersion> list(DocumentVersionFilter filter);
}
