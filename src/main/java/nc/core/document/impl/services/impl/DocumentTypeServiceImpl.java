/*
 * Reads, lists, saves and deletes document types, turning DocumentType entities into
 * DocumentTypeDetails through DocumentTypeUtils on the way out. A save validates the details,
 * loads the existing entity by uuid or builds a new one, and copies the fields across in merge. It
 * then flushes and refreshes the entity before converting it back. The lookup by name can also
 * check the caller's VIEW right, using the owner ids held by the authentication token. Deletion is
 * refused while any document of the type exists.
 */
package nc.core.document.impl.services.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import nc.core.base.dao.AbstractDao;
import nc.core.baseDb.annotations.TransactionalForThrowable;
import nc.core.baseDb.services.PermissionService;
import nc.core.baseDb.utils.PageUtils;
import nc.core.document.impl.components.validators.DocumentTypeValidator;
import nc.core.document.impl.dao.DocumentDao;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.DocumentTypeGroupDao;
import nc.core.document.impl.dao.StructureDao;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.services.DocumentPermissionService;
import nc.core.document.impl.services.DocumentTypeService;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.impl.utils.DocumentTypeGroupUtils;
import nc.core.document.impl.utils.DocumentTypeUtils;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.systemutil.utils.DateUtils;
import nc.core.util.configs.AuthenticationToken;
import nc.core.util.enums.ResourceStatusEnum;
import nc.core.util.exceptions.GeneralException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is an implementation of Document type related services
 */
@Service
@TransactionalForThrowable
public class DocumentTypeServiceImpl implements DocumentTypeService {
    @Autowired
    private AbstractDao abstractDao;

    @Autowired
    private DocumentTypeDao documentTypeDao;

    @Autowired
    private DocumentTypeGroupDao documentTypeGroupDao;

    @Autowired
    private PermissionService permissionService;

    @Autowired
    private DocumentPermissionService documentPermissionService;

    @Autowired
    private StructureDao structureDao;

    @Autowired
    private DocumentDao documentDao;
    
    @Autowired
    private DocumentTypeValidator documentTypeValidator;

    @Autowired
    private AuthenticationToken authenticationToken;

    @Override
    @Transactional(readOnly = true)
    public DocumentTypeDetails getDocumentType(String name, boolean checkPermission) {
        // The name lookup result goes to the not-found helper before it is used, so the permission
        // check and the conversion work on a loaded entity.
        final DocumentType documentType = this.documentTypeDao.findByName(name);
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType, name);
        if (checkPermission) {
            // The check covers every owner uuid carried by the current token, not a single user
            // id.
            List<UUID> userIdList = this.authenticationToken.getOwnerUuidList();
            this.documentPermissionService.throwIfNoAccessToDocumentTypeDocuments(documentType, userIdList,
                    AccessRightEnum.VIEW);
        }
        return DocumentTypeUtils.toDetails(documentType);
    }

    @Override
    @Transactional(readOnly = true)
    public PagedListWithDetails<DocumentTypeDetails> list(DocumentTypeFilter filter) {
        // isEmpty rather than isBlank, so an orderBy of spaces is kept as given; only null or ""
        // falls back to "uuid".
        if (StringUtils.isEmpty(filter.getOrderBy())) {
            filter.setOrderBy("uuid");
        }
        // A whitespace-only name becomes null, so it is not passed to the DAO as a name value.
        if (StringUtils.isBlank(filter.getName())) {
            filter.setName(null);
        }
        String groupName = filter.getDocumenTypeGroupName();
        if (StringUtils.isNotBlank(groupName)) {
            // Resolves the group name case-insensitively into an id that the DAO query filters on.
            final DocumentTypeGroup documentTypeGroup = this.documentTypeGroupDao.findByNameIgnoreCase(groupName);
            if (documentTypeGroup == null) {
                // An unknown group name returns an empty page at once, without running the type
                // query.
                return new PagedListWithDetails<>(1, 0L, new ArrayList<>());
            }
            filter.setDocumenTypeGroupId(documentTypeGroup.getId());
        }
        final Page<DocumentType> page = this.documentTypeDao.list(filter);
        // Defaulting happens after the query, so the view mask only decides what the mapping
        // loads, not which rows come back. A mask of 0 becomes base plus group, so groups are
        // loaded and structure is loaded only if its bit is part of that sum.
        if (filter.getViewTypeEnum() == 0) {
            filter.setViewTypeEnum(DocumentTypeFilter.DocumentTypeViewBase + DocumentTypeFilter.DocumentTypeViewGroup);
        }
        boolean loadGroup = (filter.getViewTypeEnum() & DocumentTypeFilter.DocumentTypeViewGroup) > 0;
        boolean loadStructure = (filter.getViewTypeEnum() & DocumentTypeFilter.DocumentTypeViewStructure) > 0;
        return PageUtils.newPagedListWithDetails(page, x-> DocumentTypeUtils.toDetails(x, loadGroup, loadStructure));
    }

    @Override
    public List<DocumentTypeDetails> save(List<DocumentTypeDetails> list, boolean assignGroups) {
        // Items are saved one after another through the single-item save, and the results keep the
        // input order.
        return list.stream().map(item->this.save(item, assignGroups)).collect(Collectors.toList());
    }

    @Override
    public DocumentTypeDetails save(DocumentTypeDetails details, boolean assignGroups) {
        this.documentTypeValidator.validate(details);
        DocumentType entity;
        if (details.getUuid() != null) {
            // An unknown uuid makes Optional.get throw NoSuchElementException, so a save never
            // creates an entity under a caller-chosen uuid.
            entity = this.documentTypeDao.findById(details.getUuid()).get();
        } else {
            entity = DocumentTypeUtils.toEntity(details);
        }
        // Both paths go through merge, so a new entity also gets the timestamp, the status default
        // and the structure lookup.
        entity = this.merge(entity, details, assignGroups);
        entity = this.documentTypeDao.saveAndFlush(entity);
        // The flushed entity is refreshed before it is converted, so the returned details come
        // from the reloaded state.
        this.abstractDao.refresh(entity);
        return DocumentTypeUtils.toDetails(entity);
    }

    protected DocumentType merge(DocumentType entity, DocumentTypeDetails details, boolean assignGroups) {
        entity.setLastModifiedDate(DateUtils.nowTimeStamp());
        entity.setName(details.getName());
        // A missing status is stored as ACTIVE.
        entity.setResourceStatusEnum(details.getResourceStatusEnum() == null ? ResourceStatusEnum.ACTIVE : details.getResourceStatusEnum());
        entity.setVersionable(details.isVersionable());
        entity.setSingleton(details.isSingleton());
        entity.setAccessType(details.getDocAccessTypeEnum());
        entity.setDocumentNameUnique(details.isDocumentNameUnique());
        entity.setDocumentNameAuto(details.isDocumentNameAuto());
        entity.setNameGeneratorType(details.getNameGeneratorType());
        entity.setNameRegenerateOnSave(details.isNameRegenerateOnSave());
        // A structure id that matches nothing leaves the type with a null structure, not an error.
        final Structure structure = this.structureDao.findById(details.getStructureId()).orElse(null);
        entity.setStructure(structure);

        // Marking a type DELETED renames it to its name plus "_DELETED_" and the formatted current
        // time, so "Invoice" becomes "Invoice_DELETED_" followed by the time.
        if(entity.getResourceStatusEnum() == ResourceStatusEnum.DELETED) {
            entity.setName(entity.getName() + "_DELETED_" + DateUtils.formatDateTime(DateUtils.nowTimeStamp()));
        }

        // When assignGroups is false the existing group list is left untouched. When it is true, a
        // null group list counts as empty and is merged with the current groups.
        if (assignGroups) {
            final List<DocumentTypeGroup> groupList = Optional.ofNullable(details.getDocumentTypeGroupDetailsList())
                    .orElse(new ArrayList<>()).stream().map(DocumentTypeGroupUtils::toEntity)
                    .collect(Collectors.toList());
            entity.setDocumentTypeGroupList(DocumentTypeGroupUtils.merge(entity.getDocumentTypeGroupList(), groupList));
        }

        return entity;
    }

    @Override
    public void delete(UUID documentTypeId) {
        // The entity is loaded first so that documents can be counted against it.
        final DocumentType type = this.documentTypeDao.findById(documentTypeId).orElse(null);
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(type, documentTypeId);

        // check that no documents of this type exist
        final int docCount = this.documentDao.countByType(type);
        if (docCount > 0) {
            throw new GeneralException(DocumentMessagesCodes.DOCTYPE_DocumentExist,
                    "Document type with id=" + documentTypeId + " not empty!");
        }
        this.documentTypeDao.delete(type);
    }

    @Override
    @Transactional(readOnly = true)
    public DocumentTypeDetails get(UUID uuid) {
        // The lookup result goes through the not-found helper before it is converted.
        final DocumentType type = this.documentTypeDao.findById(uuid).orElse(null);
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(type, uuid);
        return DocumentTypeUtils.toDetails(type);
    }
}
