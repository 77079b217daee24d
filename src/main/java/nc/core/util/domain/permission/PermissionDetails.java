/*
 * Immutable grant of one access right to an owner UUID on a resource UUID; the final fields are
 * set only by the constructor, with no null checks.
 */
package nc.core.util.domain.permission;

import java.util.UUID;

import nc.core.systemutil.enums.AccessRightEnum;

/**
 * A right of an owner (user or group) on a resource.
 */
public class PermissionDetails {

    private final UUID ownerUuid;
    private final AccessRightEnum accessRightEnum;
    private final UUID resourceUuid;

    public PermissionDetails(UUID ownerUuid, AccessRightEnum accessRightEnum, UUID resourceUuid) {
        this.ownerUuid = ownerUuid;
        this.accessRightEnum = accessRightEnum;
        this.resourceUuid = resourceUuid;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public AccessRightEnum getAccessRightEnum() {
        return accessRightEnum;
    }

    public UUID getResourceUuid() {
        return resourceUuid;
    }
}
