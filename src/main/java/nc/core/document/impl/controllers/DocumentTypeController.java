/*
 * Serves the document-type operations declared by DocumentTypeControllerService as a REST
 * controller, passing every call and its arguments unchanged to the injected DocumentTypeService
 * and returning its result as is. Routing and request binding come from the interface, and the
 * controller keeps no state beyond the service reference, so lookup, paging, saving and deletion
 * rules all live in the service.
 */
package nc.core.document.impl.controllers;

import java.util.UUID;

import nc.core.document.impl.services.DocumentTypeService;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;
import nc.core.document.util.services.DocumentTypeControllerService;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DocumentTypeController implements DocumentTypeControllerService {

  private static Logger logger = LoggerFactory.getLogger(DocumentTypeController.class);
  
  @Autowired
  private DocumentTypeService documentTypeService;

  @Override
  public DocumentTypeDetails getDocumentType(String name, Boolean checkPermission) {
    return documentTypeService.getDocumentType(name, checkPermission);
  }

  @Override
  public PagedListWithDetails<DocumentTypeDetails> list(DocumentTypeFilter filter) {
    return documentTypeService.list(filter);
  }

  @Override
  public DocumentTypeDetails get(UUID documentTypeUuid) {
    return documentTypeService.get(documentTypeUuid);
  }

  @Override
  public DocumentTypeDetails save(DocumentTypeDetails documentType, boolean assignGroups) {
    return documentTypeService.save(documentType, assignGroups);
  }

  @Override
  public void delete(UUID documentTypeUuid) {
    documentTypeService.delete(documentTypeUuid);
  }
}
