/*
 * Declares the document routes as Spring MVC mapping annotations on an interface, so every
 * implementation shares the same paths and parameter bindings. Listing and field lookups take a
 * JSON body by POST, while single reads use path variables or query parameters. listDocuments and
 * list take the same filter and return the same page type; only the first is deprecated.
 */
package nc.core.document.util.services;

import java.util.List;
import java.util.UUID;

import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.DocumentDetailsWithChildLevelDetails;
import nc.core.document.util.domain.document.DocumentFilter;
import nc.core.document.util.domain.document.DocumentVersionFilter;
import nc.core.document.util.domain.document.field.DocumentFieldLinkDetails;
import nc.core.document.util.domain.document.field.FieldListByDocTypeNameDetails;
import nc.core.document.util.domain.document.field.FileContentDetails;
import nc.core.document.util.domain.document.field.NamedDocumentFieldLinkDetails;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.systemutil.enums.LocaleEnum;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/** REST contract of the document endpoints. */
public interface DocumentControllerService {

    /**
     * Deprecated twin of list, with the same filter and result types on a different path.
     */
    @Deprecated
    @PostMapping("/document/list-documents")
    PagedListWithDetails<DocumentDetails> listDocuments(@RequestBody DocumentVersionFilter filter);

    @PostMapping("/document/list")
    PagedListWithDetails<DocumentDetails> list(@RequestBody DocumentVersionFilter filter);

    /**
     * Keyed by a version id; get reads by document UUID instead.
     */
    @GetMapping("/document/version/{versionId}/levels")
    DocumentDetailsWithChildLevelDetails listLevels(@PathVariable("versionId") Integer versionId);

    /**
     * No parameter sets required=false, so Spring rejects a request missing any of the four;
     * localeEnum must match a constant name such as EN or FR.
     */
    @GetMapping("/document/by-field-value")
    DocumentDetails findDocumentByFieldValue(@RequestParam("documentTypeName") String documentTypeName,
                                             @RequestParam("fieldName") String fieldName,
                                             @RequestParam("value") String value,
                                             @RequestParam("localeEnum") LocaleEnum localeEnum);

    /**
     * value is one path segment, so it cannot hold an unencoded slash; parentDocumentUuid arrives
     * as null when omitted, and searchAllLevels is false unless sent.
     */
    @GetMapping("/document/structure-field-link/{displayStructureFieldId}/{value}")
    List<DocumentFieldLinkDetails> listDocumentsByStructureFieldLink(
            @PathVariable("displayStructureFieldId") Integer displayStructureFieldId,
            @PathVariable("value") String value,
            @RequestParam(value = "parentDocumentUuid", required = false) UUID parentDocumentUuid,
            @RequestParam(value = "searchAllLevels", defaultValue = "false") boolean searchAllLevels);

    @PostMapping("/document/fields-by-doc-type-names")
    List<NamedDocumentFieldLinkDetails> listDocumentFieldsByDocTypeNames(@RequestBody DocumentFilter documentFilter);

    @PostMapping("/document/fields-by-doc-type-name")
    List<DocumentFieldLinkDetails> listDocumentFieldsByDocTypeName(
            @RequestBody FieldListByDocTypeNameDetails fieldListByDocTypeNameDetails);

    /**
     * Every parameter is optional: the UUIDs, levelId, docTypeName and levelNumber arrive as null
     * when absent, while checkPermission defaults to true.
     */
    @GetMapping("/document/new")
    DocumentDetails getNewDocument(@RequestParam(value = "documentTypeUuid", required = false) UUID documentTypeUuid,
                                   @RequestParam(value = "levelId", required = false) Integer levelId,
                                   @RequestParam(value = "docTypeName", required = false) String docTypeName,
                                   @RequestParam(value = "parentDocumentUuid", required = false) UUID parentDocumentUuid,
                                   @RequestParam(value = "checkPermission", defaultValue = "true") Boolean checkPermission,
                                   @RequestParam(value = "levelNumber", required = false) Integer levelNumber);

    /**
     * The type name is a path segment, so a name containing a slash must be encoded.
     */
    @GetMapping("/document/singleton/{documentTypeName}")
    DocumentDetails getSingletonDocument(@PathVariable("documentTypeName") String documentTypeName);

    @GetMapping("/document/version/{versionId}")
    DocumentDetails getDocumentByVersionId(@PathVariable("versionId") Integer versionId);

    /**
     * checkPermission is true unless the query string sends false.
     */
    @GetMapping("/document/{documentUuid}")
    DocumentDetails get(@PathVariable("documentUuid") UUID documentUuid,
                        @RequestParam(value = "checkPermission", defaultValue = "true") Boolean checkPermission);

    /**
     * As with get, checkPermission is true unless the request sends false.
     */
    @PostMapping("/document")
    DocumentDetails save(@RequestBody DocumentDetails document,
                         @RequestParam(value = "checkPermission", defaultValue = "true") Boolean checkPermission);

    /**
     * Unlike save, this route has no checkPermission parameter.
     */
    @PostMapping("/document/save-list")
    List<DocumentDetails> saveList(@RequestBody List<DocumentDetails> documentList);

    @GetMapping("/document/info")
    List<DocumentDetails> listDocumentInfo();

    @DeleteMapping("/document/{documentUuid}")
    void delete(@PathVariable("documentUuid") UUID documentUuid);

    /**
     * Keyed by a field id, not by a document UUID.
     */
    @GetMapping("/document/file-content/{fieldId}")
    FileContentDetails getFileContentDetails(@PathVariable("fieldId") Integer fieldId);
}
