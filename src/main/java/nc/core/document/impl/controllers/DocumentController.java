/*
 * Exposes document operations over REST by passing each call to DocumentService. Before some calls
 * it asks DocumentPermissionService to check the owner UUIDs taken from the current
 * AuthenticationToken. Those checks throw to stop the call before the service is reached. Some
 * calls always check, some check only when the caller passes checkPermission, and the list, level,
 * singleton and version lookups do not check here.
 */
package nc.core.document.impl.controllers;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import nc.core.document.impl.services.DocumentPermissionService;
import nc.core.document.impl.services.DocumentService;
import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.DocumentDetailsWithChildLevelDetails;
import nc.core.document.util.domain.document.DocumentFilter;
import nc.core.document.util.domain.document.DocumentVersionFilter;
import nc.core.document.util.domain.document.field.DocumentFieldLinkDetails;
import nc.core.document.util.domain.document.field.FieldListByDocTypeNameDetails;
import nc.core.document.util.domain.document.field.FileContentDetails;
import nc.core.document.util.domain.document.field.NamedDocumentFieldLinkDetails;
import nc.core.document.util.services.DocumentControllerService;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.systemutil.enums.LocaleEnum;
import nc.core.util.configs.AuthenticationToken;
import nc.core.util.service.UserRequestService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DocumentController implements DocumentControllerService {

  private static Logger logger = LoggerFactory.getLogger(DocumentController.class);

  @Autowired
  private DocumentService documentService;

  @Autowired
  private DocumentPermissionService documentPermissionService;

  @Autowired
  private AuthenticationToken authenticationToken;

  @Autowired
  private UserRequestService userRequestService;

  private DocumentController() {
  }

  /**
   * Sets only the two services. The token and user request service are filled only by field
   * injection.
   */
  public DocumentController(DocumentService documentService, DocumentPermissionService documentPermissionService) {
    this.documentService = documentService;
    this.documentPermissionService = documentPermissionService;
  }

  @Override
  @Deprecated
  public PagedListWithDetails<DocumentDetails> listDocuments(DocumentVersionFilter filter) {
    return documentService.listDocuments(filter);
  }

  @Override
  public PagedListWithDetails<DocumentDetails> list(DocumentVersionFilter filter) {
    return documentService.list(filter);
  }

  @Override
  public DocumentDetailsWithChildLevelDetails listLevels(Integer versionId) {
    return documentService.listLevels(versionId);
  }

  public DocumentDetails findDocumentByFieldValue(String documentTypeName, String fieldName, String value, LocaleEnum localeEnum) {
    return documentService.findDocumentByFieldValue(documentTypeName, fieldName, value, localeEnum);
  }

  @Override
  public List<DocumentFieldLinkDetails> listDocumentsByStructureFieldLink(Integer displayStructureFieldId,
      String value, UUID parentDocumentUuid, boolean searchAllLevels) {
    // The locale comes from the current request, not from a parameter.
    LocaleEnum localeEnum = userRequestService.getCurrentLocale();
    // A missing field id becomes 0 before the permission check, so the check and the search both
    // receive 0.
    if (displayStructureFieldId == null){
      displayStructureFieldId = 0;
    }
    documentPermissionService.throwIfNoAccessToDocumentTypeDocuments(displayStructureFieldId,
        authenticationToken.getOwnerUuidList());
    // The literal "NONE_PROVIDED", in any letter case, stands for no search value and becomes
    // null.
    if (value.equalsIgnoreCase("NONE_PROVIDED")){
      value = null;
    }
    return documentService.listDocumentsByStructureFieldLink(displayStructureFieldId, value, localeEnum, parentDocumentUuid, searchAllLevels);
  }

  @Override
  public List<NamedDocumentFieldLinkDetails> listDocumentFieldsByDocTypeNames(DocumentFilter documentFilter) {
    return documentService.listDocumentsByDocTypeNames(documentFilter);
  }

  @Override
  public List<DocumentFieldLinkDetails> listDocumentFieldsByDocTypeName(FieldListByDocTypeNameDetails fieldListByDocTypeNameDetails) {
    documentPermissionService.throwIfNoAccessToDocumentTypeDocuments(fieldListByDocTypeNameDetails.getDocTypeName(),
        authenticationToken.getOwnerUuidList(), AccessRightEnum.VIEW);
    return documentService.listDocumentsByDocTypeName(fieldListByDocTypeNameDetails);
  }

  @Override
  public DocumentDetails getNewDocument(UUID documentTypeUuid, Integer levelId, String docTypeName,
      UUID parentDocumentUuid, Boolean checkPermission, Integer levelNumber) {
    // When the check is on, the type name is used if it is not blank; otherwise the type UUID is
    // used, and both require UPLOAD. The flag is also passed on to the service.
    if (checkPermission) {
      if (StringUtils.isNotBlank(docTypeName)) {
        documentPermissionService.throwIfNoAccessToDocumentTypeDocuments(docTypeName,
            authenticationToken.getOwnerUuidList(), AccessRightEnum.UPLOAD);
      } else {
        documentPermissionService.throwIfNoAccessToDocumentTypeDocuments(documentTypeUuid,
            authenticationToken.getOwnerUuidList(), AccessRightEnum.UPLOAD);
      }
    }
    return documentService.getNewDocument(documentTypeUuid, docTypeName, levelId, parentDocumentUuid, checkPermission, levelNumber);
  }

  @Override
  public DocumentDetails getSingletonDocument(String documentTypeName) {
    return documentService.getSingletonDocument(documentTypeName);
  }

  @Override
  public DocumentDetails getDocumentByVersionId(Integer versionId) {
    return documentService.getDocumentByVersion(versionId);
  }

  @Override
  public DocumentDetails get(UUID documentUuid, Boolean checkPermission) {
    List<UUID> ownerUuidList = authenticationToken.getOwnerUuidList();
    if (checkPermission) {
      documentPermissionService.throwIfNoDocumentPermission(documentUuid, ownerUuidList, AccessRightEnum.VIEW);
    }
    return documentService.get(documentUuid);
  }

  @Override
  public DocumentDetails save(DocumentDetails document, Boolean checkPermission) {
    // Only documents that already have a UUID are checked for EDIT rights. New documents are saved
    // without a check here.
    if (null != document.getUuid()) {
      if (checkPermission) {
        documentPermissionService.throwIfNoDocumentPermission(document.getUuid(),
            authenticationToken.getOwnerUuidList(), AccessRightEnum.EDIT);
      }
    }
    // The single document goes through the list save, and the first result is returned.
    return documentService.save(Arrays.asList(document)).get(0);
  }

  @Override
  public List<DocumentDetails> saveList(List<DocumentDetails> documentList) {
    // Every document that has a UUID is checked for EDIT rights before anything is saved. The
    // first refusal throws and none of the list is saved.
    documentList.stream().filter(document -> null != document.getUuid())
        .forEach(document -> documentPermissionService.throwIfNoDocumentPermission(document.getUuid(),
            authenticationToken.getOwnerUuidList(), AccessRightEnum.EDIT));
    return documentService.save(documentList);
  }

  @Override
  public List<DocumentDetails> listDocumentInfo() {
    return documentService.listDocumentInfo();
  }

  @Override
  public void delete(UUID documentUuid) {
    authenticationToken.getUserUuid();
    // Deletion requires EDIT rights; there is no separate delete right used here.
    documentPermissionService.throwIfNoDocumentPermission(documentUuid, authenticationToken.getOwnerUuidList(), AccessRightEnum.EDIT);
    documentService.delete(documentUuid);
  }

  @Override
  public FileContentDetails getFileContentDetails(Integer fieldId) {
    // Passes the current user's UUID to the service instead of checking permission in this
    // controller.
    UUID userId = authenticationToken.getUserUuid();
    return documentService.getFileContentDetails(fieldId, userId);
  }
}
