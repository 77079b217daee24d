/*
 * Declares checks that pair a target (structure field id, document type name, type entity, type
 * UUID or one document UUID) with user UUIDs and usually an access right; all return void, so no
 * result is handed back.
 */
package nc.core.document.impl.services;

import java.util.List;
import java.util.UUID;

import nc.core.document.impl.entity.document.DocumentType;
import nc.core.systemutil.enums.AccessRightEnum;

public interface DocumentPermissionService {

    /**
     * The one overload that takes no access right, so the caller cannot choose which right is
     * checked.
     */
    void throwIfNoAccessToDocumentTypeDocuments(int structureFieldId, List<UUID> userList);

    void throwIfNoAccessToDocumentTypeDocuments(String docTypeName, List<UUID> userList, AccessRightEnum accessRight);

    void throwIfNoAccessToDocumentTypeDocuments(DocumentType docTypeToCheck, List<UUID> userList, AccessRightEnum accessRight);

    void throwIfNoAccessToDocumentTypeDocuments(UUID documentTypeUuid, List<UUID> ownerUuidList, AccessRightEnum accessRight);

    void throwIfNoAccessToDocumentType(DocumentType documentType, List<UUID> userList, AccessRightEnum accessRight);

    void throwIfNoDocumentPermission(UUID documentUuid, List<UUID> ownerUuidList, AccessRightEnum accessRight);

}
