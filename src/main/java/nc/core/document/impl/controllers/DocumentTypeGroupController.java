/*
 * Exposes document type group operations over REST. Listing, reading, saving and deleting groups,
 * and assigning document types to groups or removing them, are passed straight to
 * DocumentTypeGroupService. This class makes no permission checks and no changes to the input or
 * results.
 */
package nc.core.document.impl.controllers;

import java.util.UUID;

import nc.core.document.impl.services.DocumentTypeGroupService;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupDetails;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupFilter;
import nc.core.document.util.services.DocumentTypeGroupControllerService;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DocumentTypeGroupController implements DocumentTypeGroupControllerService {
  
  private static Logger logger = LoggerFactory.getLogger(DocumentTypeGroupController.class);
  
  @Autowired
  private DocumentTypeGroupService documentTypeGroupService;

  @Override
  public PagedListWithDetails<DocumentTypeGroupDetails> list(DocumentTypeGroupFilter filter) {
    return documentTypeGroupService.list(filter);
  }

  @Override
  public DocumentTypeGroupDetails get(Integer groupId) {
    return documentTypeGroupService.get(groupId);
  }

  @Override
  public void delete(Integer groupId) {
    documentTypeGroupService.delete(groupId);
  }

  @Override
  public DocumentTypeGroupDetails save(DocumentTypeGroupDetails documentTypeGroupDetails) {
    return documentTypeGroupService.save(documentTypeGroupDetails);
  }

  @Override
  public void assign(UUID documentTypeUuid,Integer documentTypeGroupId) {
    documentTypeGroupService.assign(documentTypeUuid,documentTypeGroupId);
  }

  @Override
  public void unassign(UUID documentTypeUuid,Integer documentTypeGroupId) {
    documentTypeGroupService.unassign(documentTypeUuid,documentTypeGroupId);
  }
  
}
