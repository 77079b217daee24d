/*
 * Service contract for document type groups: fetch one by id, list by filter with paging, delete
 * by id and save from details. The two membership calls are deprecated, and they address a
 * document type by uuid but a group by integer id.
 */
package nc.core.document.impl.services;

import java.util.UUID;

import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupDetails;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

public interface DocumentTypeGroupService {

    DocumentTypeGroupDetails get(Integer id);

    PagedListWithDetails<DocumentTypeGroupDetails> list(DocumentTypeGroupFilter filter);

    void delete(Integer id);

    DocumentTypeGroupDetails save(DocumentTypeGroupDetails details);

    @Deprecated
    void assign(UUID documentTypeUuid, Integer documentTypeGroupId);

    @Deprecated
    void unassign(UUID documentTypeUuid, Integer documentTypeGroupId);
}
