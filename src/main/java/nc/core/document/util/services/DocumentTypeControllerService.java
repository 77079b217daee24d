/*
 * Declares the document type routes as Spring MVC annotations: lookup by name or UUID, a paged
 * list driven by a filter body, save and delete.
 */
package nc.core.document.util.services;

import java.util.UUID;

import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/** REST contract of the document type endpoints. */
public interface DocumentTypeControllerService {

    /**
     * checkPermission defaults to true, so a lookup that sends only the name is made with true.
     */
    @GetMapping("/document-type/by-name/{name}")
    DocumentTypeDetails getDocumentType(@PathVariable("name") String name,
                                        @RequestParam(value = "checkPermission", defaultValue = "true") Boolean checkPermission);

    @PostMapping("/document-type/list")
    PagedListWithDetails<DocumentTypeDetails> list(@RequestBody DocumentTypeFilter filter);

    @GetMapping("/document-type/{documentTypeUuid}")
    DocumentTypeDetails get(@PathVariable("documentTypeUuid") UUID documentTypeUuid);

    /**
     * assignGroups is false unless the query string sets it; the body carries the whole document
     * type.
     */
    @PostMapping("/document-type")
    DocumentTypeDetails save(@RequestBody DocumentTypeDetails documentType,
                             @RequestParam(value = "assignGroups", defaultValue = "false") boolean assignGroups);

    /**
     * Deletes by UUID, while lookup by name uses a separate route.
     */
    @DeleteMapping("/document-type/{documentTypeUuid}")
    void delete(@PathVariable("documentTypeUuid") UUID documentTypeUuid);
}
