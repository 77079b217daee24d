/*
 * Typed handles to the persistent attributes of Resource, for criteria queries such as
 * CustomQuery.equalValues(attribute, value). The JPA provider fills the static fields at startup,
 * and they are null before that.
 */
package nc.core.baseDb.entity;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.util.enums.ResourceStatusEnum;

@SuppressWarnings("WeakerAccess")
@StaticMetamodel(Resource.class)
public abstract class Resource_ {

	public static volatile SingularAttribute<Resource, UUID> uuid;
	public static volatile SingularAttribute<Resource, UUID> ownerUuid;
	public static volatile SingularAttribute<Resource, Timestamp> createdDate;
	public static volatile SingularAttribute<Resource, Timestamp> lastModifiedDate;
	public static volatile SingularAttribute<Resource, ResourceStatusEnum> resourceStatusEnum;
	/**
	 * The list side of the Resource-to-Permission link; criteria joins from a resource to its
	 * permissions go through this attribute.
	 */
	public static volatile ListAttribute<Resource, Permission> permissionList;

}
