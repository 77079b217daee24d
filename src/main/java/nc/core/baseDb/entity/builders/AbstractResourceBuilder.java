package nc.core.baseDb.entity.builders;

import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import nc.core.baseDb.entity.Permission;
import nc.core.baseDb.entity.Resource;
import nc.core.util.enums.ResourceStatusEnum;

/**
 * Fluent builder of the Resource part of an entity; B is the concrete builder, so chains keep its methods.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractResourceBuilder<E extends Resource, B extends AbstractResourceBuilder<E, B>> {

	protected UUID uuid;
	protected UUID ownerUuid;
	protected ResourceStatusEnum resourceStatusEnum;
	protected List<Permission> permissionList;

	public B uuid(final UUID uuid) {
		this.uuid = uuid;
		return (B) this;
	}

	public B ownerUuid(final UUID ownerUuid) {
		this.ownerUuid = ownerUuid;
		return (B) this;
	}

	/** Ignored: a Resource takes its created date when it is first saved. */
	public B createdDate(final Timestamp createdDate) {
		return (B) this;
	}

	public B resourceStatusEnum(final ResourceStatusEnum resourceStatusEnum) {
		this.resourceStatusEnum = resourceStatusEnum;
		return (B) this;
	}

	public abstract E build();
}
