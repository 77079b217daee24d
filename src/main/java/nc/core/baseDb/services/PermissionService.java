/*
 * Checks and grants owners' rights on resources with JPQL through the entity manager. The check
 * methods build a list of accepted rights, from the required one upward in AccessRightEnum's
 * declaration order, and count matching Permission rows. The throw methods wrap the check. Save
 * inserts or updates the single row for a resource and owner pair, and it is the only method that
 * writes.
 */
package nc.core.baseDb.services;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import nc.core.baseDb.entity.Permission;
import nc.core.baseDb.entity.Resource;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.systemutil.utils.DateUtils;
import nc.core.util.domain.permission.PermissionDetails;
import nc.core.util.enums.MessageCodes;
import nc.core.util.exceptions.GeneralException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Rights of owners (users or groups) on resources. A granted right also satisfies every weaker one (VIEW < UPLOAD < EDIT).
 */
@Service
@Transactional(readOnly = true)
public class PermissionService {

    /**
     * The transaction-bound entity manager, so the queries see changes made earlier in the same
     * transaction.
     */
    @PersistenceContext
    private EntityManager entityManager;

    /** True when one of the owners holds the required right, or a stronger one, on the resource. */
    public boolean hasResourcePermission(UUID resourceUuid, List<UUID> ownerUuidList, AccessRightEnum accessRightEnum) {
        // An in-list with no elements is not sent to the database; no owners simply means no
        // permission.
        if (resourceUuid == null || ownerUuidList == null || ownerUuidList.isEmpty()) {
            return false;
        }
        // For example, with the order VIEW, UPLOAD, EDIT and a required UPLOAD, the query accepts
        // UPLOAD and EDIT, so an owner holding only VIEW counts as 0.
        Long count = entityManager.createQuery(
                        "select count(p) from Permission p where p.resource.uuid = :resourceUuid"
                                + " and p.ownerUuid in :ownerUuidList and p.accessRightEnum in :accessRightList", Long.class)
                .setParameter("resourceUuid", resourceUuid)
                .setParameter("ownerUuidList", ownerUuidList)
                .setParameter("accessRightList", rightsAtLeast(accessRightEnum))
                .getSingleResult();
        // Any owner in the list is enough, for instance a user or one of the user's groups.
        return count > 0;
    }

    /**
     * A null resource gives false without a query.
     */
    public boolean hasResourcePermission(Resource resource, List<UUID> ownerUuidList, AccessRightEnum accessRightEnum) {
        return resource != null && hasResourcePermission(resource.getUuid(), ownerUuidList, accessRightEnum);
    }

    /**
     * Throws PERM_NotGranted with the required right and the resource uuid in the message.
     */
    public void throwIfNoResourcePermission(Resource resource, List<UUID> ownerUuidList, AccessRightEnum accessRightEnum) {
        if (!hasResourcePermission(resource, ownerUuidList, accessRightEnum)) {
            throw new GeneralException(MessageCodes.PERM_NotGranted, String.format("Permission %s to resource uuid %s is not granted!",
                    accessRightEnum, resource.getUuid()));
        }
    }

    /**
     * A null owner becomes an empty list, which the check turns into a refusal.
     */
    public void throwIfNoResourcePermission(Resource resource, UUID ownerUuid, AccessRightEnum accessRightEnum) {
        throwIfNoResourcePermission(resource, ownerUuid == null ? Collections.emptyList() : Collections.singletonList(ownerUuid), accessRightEnum);
    }

    /** Gives the owner the right on the resource: updates the owner's permission row of the resource, or adds one. */
    @Transactional
    public PermissionDetails save(PermissionDetails details) {
        // The unique key on resource and owner means this returns at most one row.
        List<Permission> existingList = entityManager.createQuery(
                        "select p from Permission p where p.resource.uuid = :resourceUuid and p.ownerUuid = :ownerUuid", Permission.class)
                .setParameter("resourceUuid", details.getResourceUuid())
                .setParameter("ownerUuid", details.getOwnerUuid())
                .getResultList();
        Permission permission;
        // No row yet: a new one is created, stamped with the current time.
        if (existingList.isEmpty()) {
            // A reference only, so the resource is not selected just to set the foreign key.
            Resource resource = entityManager.getReference(Resource.class, details.getResourceUuid());
            permission = new Permission(null, resource, details.getOwnerUuid(), details.getAccessRightEnum(), DateUtils.nowTimeStamp());
            entityManager.persist(permission);
            // Keeps the resource's loaded permission list in step with the new row for the rest of
            // this transaction.
            resource.getPermissionList().add(permission);
        } else {
            // An existing row keeps its id and created date; the managed entity's new right is
            // written at commit.
            permission = existingList.get(0);
            permission.setAccessRightEnum(details.getAccessRightEnum());
        }
        // Returns the details as they were passed in, without the generated id.
        return details;
    }

    /**
     * A null right keeps every constant, so any permission row matches.
     */
    private static List<AccessRightEnum> rightsAtLeast(AccessRightEnum accessRightEnum) {
        return Arrays.stream(AccessRightEnum.values())
                .filter(right -> accessRightEnum == null || right.ordinal() >= accessRightEnum.ordinal())
                .collect(Collectors.toList());
    }
}
