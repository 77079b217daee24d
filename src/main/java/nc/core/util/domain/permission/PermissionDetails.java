package nc.core.util.domain.permission;

import java.sql.Timestamp;
import java.util.UUID;

import nc.core.systemutil.enums.AccessRightEnum;

/**
 * A right of an owner (user or group) on a resource.
 */
public class PermissionDetails {

    private final UUID ownerUuid;
    private final AccessRightEnum accessRightEnum;
    private final Integer id;
    private final Timestamp createdDate;
    private final UUID resourceUuid;

    public PermissionDetails(UUID ownerUuid, AccessRightEnum accessRightEnum, Integer id, Timestamp createdDate, UUID resourceUuid) {
        this.ownerUuid = ownerUuid;
        this.accessRightEnum = accessRightEnum;
        this.id = id;
        this.createdDate = createdDate;
        this.resourceUuid = resourceUuid;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public AccessRightEnum getAccessRightEnum() {
        return accessRightEnum;
    }

    public Integer getId() {
        return id;
    }

    public Timestamp getCreatedDate() {
        return createdDate;
    }

    public UUID getResourceUuid() {
        return resourceUuid;
    }
}
