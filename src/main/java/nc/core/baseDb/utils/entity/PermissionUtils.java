/*
 * Builds the PermissionDetails transfer object from the owner uuid, the right and the resource
 * uuid.
 */
package nc.core.baseDb.utils.entity;

import java.sql.Timestamp;
import java.util.UUID;

import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.domain.permission.PermissionDetails;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * The details hold only the owner, the right and the resource uuid.
     */
    public static PermissionDetails newPermissionDetails(UUID ownerUuid, AccessRightEnum accessRightEnum, Integer id, Timestamp createdDate, UUID resourceUuid) {
        return new PermissionDetails(ownerUuid, accessRightEnum, resourceUuid);
    }
}
