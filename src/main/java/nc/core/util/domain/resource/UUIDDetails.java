package nc.core.util.domain.resource;

import java.util.UUID;

/**
 * Base of the details of objects identified by a UUID.
 */
public class UUIDDetails {

    private UUID uuid;

    public UUIDDetails() {
    }

    public UUIDDetails(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
}
