/*
 * Declares the routes for document type groups: paged list, read, save and delete by integer group
 * id, plus assigning and unassigning a document type by its UUID.
 */
package nc.core.document.util.services;

import java.util.UUID;

import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupDetails;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** REST contract of the document type group endpoints. */
public interface DocumentTypeGroupControllerService {

    @PostMapping("/document-type-group/list")
    PagedListWithDetails<DocumentTypeGroupDetails> list(@RequestBody DocumentTypeGroupFilter filter);

    @GetMapping("/document-type-group/{groupId}")
    DocumentTypeGroupDetails get(@PathVariable("groupId") Integer groupId);

    @DeleteMapping("/document-type-group/{groupId}")
    void delete(@PathVariable("groupId") Integer groupId);

    @PostMapping("/document-type-group")
    DocumentTypeGroupDetails save(@RequestBody DocumentTypeGroupDetails documentTypeGroupDetails);

    /**
     * The URL puts the group before the type, but Spring binds path variables by name, so the Java
     * argument order, type first, need not match the path.
     */
    @PostMapping("/document-type-group/{documentTypeGroupId}/assign/{documentTypeUuid}")
    void assign(@PathVariable("documentTypeUuid") UUID documentTypeUuid,
                @PathVariable("documentTypeGroupId") Integer documentTypeGroupId);

    /**
     * Mirrors assign: same path shape and the same binding by name.
     */
    @PostMapping("/document-type-group/{documentTypeGroupId}/unassign/{documentTypeUuid}")
    void unassign(@PathVariable("documentTypeUuid") UUID documentTypeUuid,
                  @PathVariable("documentTypeGroupId") Integer documentTypeGroupId);
}
