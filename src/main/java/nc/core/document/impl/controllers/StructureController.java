/*
 * Serves structure listing, lookup, saving and deletion over REST as declared by
 * StructureControllerService, forwarding each call unchanged to the injected StructureService and
 * returning its result directly.
 */
package nc.core.document.impl.controllers;

import nc.core.document.impl.services.StructureService;
import nc.core.document.util.domain.structure.StructureDetails;
import nc.core.document.util.domain.structure.StructureFilter;
import nc.core.document.util.services.StructureControllerService;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StructureController implements StructureControllerService {

  private static final Logger logger = LoggerFactory.getLogger(StructureController.class);
  
  @Autowired
  private StructureService structureService;

  @Override
  public PagedListWithDetails<StructureDetails> list(StructureFilter filter) {
    return structureService.list(filter);
  }

  @Override
  public StructureDetails get(Integer id, Integer versionId) {
    return structureService.get(id, versionId);
  }

  @Override
  public StructureDetails save(StructureDetails structure) {
    return structureService.save(structure);
  }

  @Override
  public void delete(Integer id) {
    structureService.delete(id);
  }
  
}
