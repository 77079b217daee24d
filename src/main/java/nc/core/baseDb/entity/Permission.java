/*
 * Maps one row that grants one owner a single access right on one resource. A new row is built
 * through the public constructor and its id comes from the database. After that, only the access
 * right has a public setter, so a later save can change the right and nothing else. The unique key
 * on resource and owner allows at most one row per pair, and PermissionService.save relies on this
 * when it reads the first match.
 */
package nc.core.baseDb.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import nc.core.systemutil.enums.AccessRightEnum;

/**
 * The right of one owner (user or group) on one resource.
 */
@SuppressWarnings("unused")
@Entity
@Table(uniqueConstraints = @UniqueConstraint(name = "uk_permission_resource_owner", columnNames = {"resource_uuid", "owner_uuid"}))
public class Permission implements Serializable {

	// Null until the row is inserted, then filled from the database identity column.
	private Integer id;
	private Resource resource;
	// A user or a group; the column holds only the uuid, with no foreign key, so any owner kind
	// fits.
	private UUID ownerUuid;
	private AccessRightEnum accessRightEnum;
	private Timestamp createdDate;

	// The no-argument constructor JPA needs to create the entity when it reads a row.
	protected Permission() {
	}

	// Pass a null id for a new row, because the identity strategy assigns it on insert.
	public Permission(final Integer id,
	                  final Resource resource,
	                  final UUID ownerUuid,
	                  final AccessRightEnum accessRightEnum,
	                  final Timestamp createdDate) {
		this.id = id;
		this.resource = resource;
		this.ownerUuid = ownerUuid;
		this.accessRightEnum = accessRightEnum;
		this.createdDate = createdDate;
	}

	// The annotations sit on the getters, so JPA reads and writes the state through these getters
	// and the protected setters rather than the fields.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	protected void setId(final Integer id) {
		this.id = id;
	}

	// Lazy, so reading a permission does not load its resource until the resource is used.
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "resource_uuid", nullable = false, foreignKey = @ForeignKey(name = "fk_permission_resource"))
	public Resource getResource() {
		return resource;
	}

	protected void setResource(final Resource resource) {
		this.resource = resource;
	}

	@Column(name = "owner_uuid", nullable = false)
	public UUID getOwnerUuid() {
		return ownerUuid;
	}

	protected void setOwnerUuid(final UUID ownerUuid) {
		this.ownerUuid = ownerUuid;
	}

	@Column(nullable = false)
	public AccessRightEnum getAccessRightEnum() {
		return accessRightEnum;
	}

	// The only public setter, used to raise or lower an existing owner's right in place.
	public void setAccessRightEnum(final AccessRightEnum accessRightEnum) {
		this.accessRightEnum = accessRightEnum;
	}

	// Written once at insert and left out of every update, so changing it later has no effect on
	// the row.
	@Column(nullable = false, updatable = false)
	public Timestamp getCreatedDate() {
		return createdDate;
	}

	protected void setCreatedDate(final Timestamp createdDate) {
		this.createdDate = createdDate;
	}
}
