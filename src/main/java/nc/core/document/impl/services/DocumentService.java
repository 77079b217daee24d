/*
 * Declares the document operations the service layer offers. These cover paged and unpaged
 * listing, lookup by link, by type name, by version or by field value, creating new documents and
 * saving or deleting them, and reading the contents of file fields. Documents are identified by
 * UUID, while versions, levels, structure fields and fields use Integer ids.
 */
package nc.core.document.impl.services;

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

public interface DocumentService {

    // LISTS:

    PagedListWithDetails<DocumentDetails> listDocuments(DocumentVersionFilter documentFilter);

    /**
     * This takes the same filter type and returns the same paged result as listDocuments, as a
     * second entry point.
     */
    PagedListWithDetails<DocumentDetails> list(DocumentVersionFilter documentFilter);

    /**
     * Works from a single document version id and returns the document together with details of
     * its child levels.
     */
    DocumentDetailsWithChildLevelDetails listLevels(Integer documentVersionId);

    /**
     * Results are narrowed by the given value, the locale, an optional parent document and a flag
     * for whether the search covers all levels.
     */
    List<DocumentFieldLinkDetails> listDocumentsByStructureFieldLink(Integer structureFieldId, String value,
                                                                     LocaleEnum locale, UUID parentDocumentId,
                                                                     boolean searchAllLevels);

    List<NamedDocumentFieldLinkDetails> listDocumentsByDocTypeNames(DocumentFilter documentFilter);

    List<DocumentFieldLinkDetails> listDocumentsByDocTypeName(FieldListByDocTypeNameDetails fieldListByDocTypeNameDetails);

    // BASIC OPERATIONS:

    DocumentDetails getNewDocument(UUID documentTypeId, String docTypeName, Integer levelId, UUID parentDocumentId, boolean checkPermission, Integer levelNumber);

    /**
     * This looks up a specific version by its Integer id, whereas get looks up the document by its
     * UUID.
     */
    DocumentDetails getDocumentByVersion(Integer documentVersionId);

    DocumentDetails get(UUID id);

    DocumentDetails getSingletonDocument(String docTypeName);

    /**
     * This takes a batch of documents and returns a list of document details.
     */
    List<DocumentDetails> save(List<DocumentDetails> documentListDetails);

    void delete(UUID documentId);

    // OTHER:

    FileContentDetails getFileContentDetails(final Integer fieldId, final UUID userId);

    /**
     * This looks up a single document by its type name, field name, value and locale.
     */
    DocumentDetails findDocumentByFieldValue(String documentTypeName, String fieldName, String value, LocaleEnum locale);

    List<DocumentDetails> listDocumentInfo();

}
