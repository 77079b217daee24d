/*
 * Declares a paged listing of document type groups driven by a DocumentTypeGroupFilter;
 * DocumentTypeGroupDao extends it.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupFilter;

import org.springframework.data.domain.Page;

public interface DocumentTypeGroupDaoCustom {

    Page<DocumentTypeGroup> list(DocumentTypeGroupFilter filter);
}
