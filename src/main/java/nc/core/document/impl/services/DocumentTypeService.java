/*
 * Declares operations on document types. Types can be looked up by name, with or without a
 * permission check, or by UUID, and they can be listed through a filter, saved singly or in
 * batches, and deleted.
 */
package nc.core.document.impl.services;

import java.util.List;
import java.util.UUID;

import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

public interface DocumentTypeService {

    DocumentTypeDetails getDocumentType(String name, boolean checkPermission);

    PagedListWithDetails<DocumentTypeDetails> list(DocumentTypeFilter filter);

    /**
     * When assignGroups is set, the save also covers group assignment, and the batch form returns
     * one list of saved details.
     */
    List<DocumentTypeDetails> save(List<DocumentTypeDetails> detailsList, boolean assignGroups);

    DocumentTypeDetails save(DocumentTypeDetails details, boolean assignGroups);

    void delete(UUID uuid);

    DocumentTypeDetails get(UUID uuid);

}
