/*
 * Declares the structure routes as Spring MVC annotations: paged list by filter body, read, save
 * and delete.
 */
package nc.core.document.util.services;

import nc.core.document.util.domain.structure.StructureDetails;
import nc.core.document.util.domain.structure.StructureFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** REST contract of the structure endpoints. */
public interface StructureControllerService {

    @PostMapping("/structure/list")
    PagedListWithDetails<StructureDetails> list(@RequestBody StructureFilter filter);

    /**
     * A read needs a version id as well as the structure id, while delete takes only the id.
     */
    @GetMapping("/structure/{id}/version/{versionId}")
    StructureDetails get(@PathVariable("id") Integer id, @PathVariable("versionId") Integer versionId);

    @PostMapping("/structure")
    StructureDetails save(@RequestBody StructureDetails structure);

    @DeleteMapping("/structure/{id}")
    void delete(@PathVariable("id") Integer id);
}
