/*
 * Maps the shared base of owned entities that carry permissions, using joined inheritance, so each
 * subclass keeps its own table joined to this one by primary key. JPA reads and writes the state
 * through the annotated getters and setters, because @Id sits on a getter. A lifecycle callback
 * stamps the creation and modification times, so callers never set them. The permissions are a
 * child collection that is saved and removed together with the resource.
 */
package nc.core.baseDb.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import nc.core.systemutil.utils.DateUtils;
import nc.core.util.enums.ResourceStatusEnum;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Base of every object that has an owner and access permissions.
 */
@SuppressWarnings("unused")
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class Resource implements Serializable {

	private UUID uuid;
	private UUID ownerUuid;
	private Timestamp createdDate;
	private Timestamp lastModifiedDate;
	private ResourceStatusEnum resourceStatusEnum;
	private List<Permission> permissionList;

	protected Resource() {
	}

	protected Resource(final UUID uuid,
	                   final UUID ownerUuid,
	                   final ResourceStatusEnum resourceStatusEnum,
	                   final List<Permission> permissionList) {
		this.uuid = uuid;
		this.ownerUuid = ownerUuid;
		this.resourceStatusEnum = resourceStatusEnum;
		// A null list becomes a new empty one, so a resource built through this constructor never
		// returns null from getPermissionList.
		this.permissionList = ObjectUtils.defaultIfNull(permissionList, new ArrayList<Permission>());
	}

	@PrePersist
	@PreUpdate
	protected void fillDates() {
		if (createdDate == null) {
			createdDate = DateUtils.nowTimeStamp();
		}
		lastModifiedDate = DateUtils.nowTimeStamp();
	}

	@Id
	@GeneratedValue
	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(final UUID uuid) {
		this.uuid = uuid;
	}

	@Column
	public UUID getOwnerUuid() {
		return ownerUuid;
	}

	public void setOwnerUuid(final UUID ownerUuid) {
		this.ownerUuid = ownerUuid;
	}

	/**
	 * Not updatable, so the column keeps its first value even if the field is changed later.
	 */
	@Column(nullable = false, updatable = false)
	public Timestamp getCreatedDate() {
		return createdDate;
	}

	protected void setCreatedDate(final Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	@Column(nullable = false)
	public Timestamp getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(final Timestamp lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	@Column(nullable = false)
	@Enumerated(EnumType.STRING)
	public ResourceStatusEnum getResourceStatusEnum() {
		return resourceStatusEnum;
	}

	public void setResourceStatusEnum(final ResourceStatusEnum resourceStatusEnum) {
		this.resourceStatusEnum = resourceStatusEnum;
	}

	/**
	 * mappedBy puts the foreign key on Permission's resource side, and the list is loaded on first
	 * access.
	 */
	@OneToMany(mappedBy = "resource", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public List<Permission> getPermissionList() {
		return permissionList;
	}

	protected void setPermissionList(final List<Permission> permissionList) {
		this.permissionList = permissionList;
	}
}
