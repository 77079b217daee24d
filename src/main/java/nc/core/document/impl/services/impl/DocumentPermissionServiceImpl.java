/*
 * Enforces access rules on document types and on single documents by delegating to the shared
 * permission service. The overloads that check access to a type's documents all resolve a
 * DocumentType and end in one rule: viewing a classificator type needs only VIEW, and every other
 * case needs EDIT. The other two checks let classificator viewing through without any check. For a
 * single document, access is granted by a right on the document itself or by EDIT on its type.
 */
package nc.core.document.impl.services.impl;

import java.util.List;
import java.util.UUID;

import nc.core.baseDb.annotations.TransactionalForThrowable;
import nc.core.baseDb.services.PermissionService;
import nc.core.document.impl.dao.DocumentDao;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.StructureFieldDao;
import nc.core.document.impl.dao.StructureFieldLinkDao;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureFieldLink;
import nc.core.document.impl.services.DocumentPermissionService;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.util.enums.DocAccessTypeEnum;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.enums.MessageCodes;
import nc.core.util.exceptions.GeneralException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@TransactionalForThrowable
public class DocumentPermissionServiceImpl implements DocumentPermissionService {


    @Autowired
	private PermissionService permissionService;

    @Autowired
	private DocumentTypeDao documentTypeDao;

    @Autowired
	private StructureFieldLinkDao structureFieldLinkDao;

    @Autowired
	private StructureFieldDao structureFieldDao;

    @Autowired
	private DocumentDao documentDao;

    @Transactional(readOnly = true)
    @Override
    public void throwIfNoAccessToDocumentTypeDocuments(int structureFieldId, List<UUID> userList) {
        // Optional.get throws NoSuchElementException when no structure field has this id, so an
        // unknown id never reaches the link check.
        StructureField structureField = structureFieldDao.findById(structureFieldId).get();
        StructureFieldLink structureFieldLink = structureField.getStructureFieldLink();

        // Only a structure field that links to another document type has a type to check, so a
        // field without a link is rejected.
        if (structureFieldLink == null) {
            throw new GeneralException(DocumentMessagesCodes.STRUCT_LinkNotExist, "Structure field link not found");
        }
        // The access check always asks for VIEW, so a linked classificator type needs VIEW and any
        // other linked type needs EDIT.
        throwIfNoAccessToDocumentTypeDocuments(structureFieldLink.getDocumentType(), userList, AccessRightEnum.VIEW);
    }

    @Transactional(readOnly = true)
    @Override
    public void throwIfNoAccessToDocumentTypeDocuments(String docTypeName, List<UUID> userList, AccessRightEnum accessRight) {
        DocumentType documentType = documentTypeDao.findByName(docTypeName);
        throwIfNoAccessToDocumentTypeDocuments(documentType, userList, accessRight);
    }

    @Transactional(readOnly = true)
    @Override
    public void throwIfNoAccessToDocumentTypeDocuments(DocumentType docTypeToCheck, List<UUID> userList, AccessRightEnum accessRight) {
        // Viewing documents of classificator types only needs view rights on the type; everything else needs edit rights
        if (isViewingClassificator(docTypeToCheck.getAccessType(), accessRight)) {
            permissionService.throwIfNoResourcePermission(docTypeToCheck, userList, AccessRightEnum.VIEW);
        } else {
            permissionService.throwIfNoResourcePermission(docTypeToCheck, userList, AccessRightEnum.EDIT);
        }
    }

    @Transactional(readOnly = true)
    @Override
    public void throwIfNoAccessToDocumentTypeDocuments(UUID documentTypeUuid, List<UUID> ownerUuidList, AccessRightEnum accessRight) {
        // An unknown type UUID makes Optional.get throw NoSuchElementException.
        DocumentType documentType = documentTypeDao.findById(documentTypeUuid).get();
        throwIfNoAccessToDocumentTypeDocuments(documentType, ownerUuidList, accessRight);
    }

    @Transactional(readOnly = true)
    @Override
    public void throwIfNoAccessToDocumentType(DocumentType documentType, List<UUID> userList, AccessRightEnum accessRight) {
        // Unlike the documents check, this one checks the requested right itself rather than
        // raising it to EDIT. Viewing a classificator type skips the check entirely.
        if (!isViewingClassificator(documentType.getAccessType(), accessRight)) {
            permissionService.throwIfNoResourcePermission(documentType, userList, accessRight);
        }
    }

    @Transactional(readOnly = true)
    @Override
    public void throwIfNoDocumentPermission(UUID documentUuid, List<UUID> ownerUuidList, AccessRightEnum accessRight) {
        // A missing document becomes null here so that the utility can raise the
        // document-not-found error with the UUID.
        Document document = documentDao.findById(documentUuid).orElse(null);
        DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(document, documentUuid);

        DocumentType documentType = document.getType();
        // The conditions short-circuit in order, so the permission service is only asked when the
        // request is not a classificator view. For example, a VIEW request on a non-classificator
        // document passes if the user has VIEW on that document or EDIT on its type, and fails
        // only when neither right is held.
        if (!isViewingClassificator(documentType.getAccessType(), accessRight) &&
                !permissionService.hasResourcePermission(documentUuid, ownerUuidList, accessRight) &&
                !permissionService.hasResourcePermission(documentType, ownerUuidList, AccessRightEnum.EDIT)) {
            throw new GeneralException(MessageCodes.PERM_NotGranted, String.format("Permission to resource uuid %s is not granted!", documentUuid));
        }
    }

    /**
     * True only for the pair of the CLASSIFICATOR access type and the VIEW right. Every other
     * combination, including EDIT on a classificator, goes through the normal checks.
     */
    private boolean isViewingClassificator(DocAccessTypeEnum accessType, AccessRightEnum accessRight) {
        return (accessType == DocAccessTypeEnum.CLASSIFICATOR && accessRight == AccessRightEnum.VIEW);
    }
}
