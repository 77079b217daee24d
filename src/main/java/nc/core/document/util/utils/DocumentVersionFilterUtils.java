/*
 * Builds DocumentVersionFilter instances from static methods only. The full factory starts from
 * the paging-only factory, then copies every remaining argument onto the filter unchanged, except
 * that a lone status may also be copied into the status list.
 */
package nc.core.document.util.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import nc.core.document.util.domain.document.DocumentVersionFilter;
import nc.core.util.enums.ResourceStatusEnum;

/** Factories of DocumentVersionFilter. */
public final class DocumentVersionFilterUtils {

    private DocumentVersionFilterUtils() {
    }

    public static DocumentVersionFilter newFilter(Integer page, Integer pageSize) {
        DocumentVersionFilter filter = new DocumentVersionFilter();
        filter.setPage(page);
        filter.setPageSize(pageSize);
        return filter;
    }

    public static DocumentVersionFilter newFilter(Integer page, Integer pageSize, String orderBy, String orderDirection,
                                                  UUID docTypeId, String documentTypeName, Integer level,
                                                  String documentName, List<Integer> tagIdList, UUID documentUuid,
                                                  Set<UUID> documentUuidList, Integer documentVersionId,
                                                  UUID excludeDocumentUuid, ResourceStatusEnum resourceStatusEnum,
                                                  List<ResourceStatusEnum> resourceStatusEnumList,
                                                  boolean orderFieldInt, boolean loadFields, boolean exactName,
                                                  String orderFieldName) {
        // Paging is set by the short factory first, so both factories set page and size the same
        // way.
        DocumentVersionFilter filter = newFilter(page, pageSize);
        filter.setOrderBy(orderBy);
        filter.setOrderDirection(orderDirection);
        filter.setDocTypeId(docTypeId);
        filter.setDocumentTypeName(documentTypeName);
        filter.setLevel(level);
        filter.setDocumentName(documentName);
        filter.setTagIdList(tagIdList);
        filter.setDocumentUuid(documentUuid);
        filter.setDocumentUuidList(documentUuidList);
        filter.setDocumentVersionId(documentVersionId);
        filter.setExcludeDocumentUuid(excludeDocumentUuid);
        filter.setResourceStatusEnum(resourceStatusEnum);
        // The DAO reads only the status list, so a single status is carried over into it
        if (resourceStatusEnum != null && (resourceStatusEnumList == null || resourceStatusEnumList.isEmpty())) {
            // Example: status ACTIVE with a null or empty list gives a new mutable list holding
            // ACTIVE; a non-empty list is kept as given and the single status is stored only in
            // its own field.
            resourceStatusEnumList = new ArrayList<>(List.of(resourceStatusEnum));
        }
        // With no single status, the list passes through as given, null included.
        filter.setResourceStatusEnumList(resourceStatusEnumList);
        filter.setOrderFieldInt(orderFieldInt);
        filter.setLoadFields(loadFields);
        filter.setExactName(exactName);
        filter.setOrderFieldName(orderFieldName);
        return filter;
    }
}
