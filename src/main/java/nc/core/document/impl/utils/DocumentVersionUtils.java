/*
 * Picks a document's latest version and converts between version entities and document details,
 * including paged and plain lists. Conversions to details go through DocumentUtils, with fields
 * and version lists left out. A version built from details keeps the details' version id, number
 * and creation date, and takes the current time as its modify date.
 */
package nc.core.document.impl.utils;

import java.sql.Timestamp;
import java.util.List;
import java.util.stream.Collectors;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.DocumentList;
import nc.core.systemutil.utils.DateUtils;
import nc.core.systemutil.utils.MarkerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

public class DocumentVersionUtils {
  
  private static final Logger logger = LoggerFactory.getLogger(DocumentVersionUtils.class);
  
  /**
   * Turns each version into field-less details; the input list must not be null.
   */
  public static List<DocumentDetails> newDocumentDetailsList(List<DocumentVersion> documentVersionList) {

    return documentVersionList.stream()
            .map(documentVersion -> DocumentUtils.newDocumentDetails(documentVersion, false, false))
            .collect(Collectors.toList());
  }

  public static DocumentList newDocumentList(Page<DocumentVersion> page) {
    return new DocumentList(page.getSize(), page.getTotalElements(), newDocumentDetailsList(page.getContent()));
  }

  /**
   * Wrapping the list in a PageImpl without paging makes both the page size and the total equal to
   * the list's size.
   */
  public static DocumentList newDocumentList(List<DocumentVersion> documentVersionList) {
    return DocumentVersionUtils.newDocumentList(new PageImpl<>(documentVersionList));
  }

  public static DocumentVersion newDocumentVersion(DocumentDetails documentDetails) {
    return newDocumentVersion(documentDetails.getVersionId(), documentDetails.getVersion(), documentDetails.getVersionCreateDate(),
            DateUtils.nowTimeStamp(), documentDetails.getName(), null, DocumentFieldUtils.newDocumentFieldList(documentDetails.getFieldList()),
            documentDetails.getPublishDateFrom(), documentDetails.getPublishDateTo());
  }

  /**
   * A null version number defaults to 1, so new versions begin numbering there.
   */
  public static DocumentVersion newDocumentVersion(Integer id, Integer version, Timestamp createDate, Timestamp modifyDate,
                                                   String name, Document document, List<DocumentField> fieldList,
                                                   Timestamp publishDateFrom, Timestamp publishDateTo) {
    return new DocumentVersion(id, version == null ? 1 : version, createDate, modifyDate, name, document,
            fieldList, publishDateFrom, publishDateTo);
  }

  /**
   * Picks the version with the highest version number; for example, versions 1, 3, 2 give 3. A
   * document with a null or empty version list gets a warning logged and null returned. A null
   * document returns null without logging.
   */
  public static DocumentVersion getLastVersion(Document document) {
    if (document != null && document.getVersionList() != null && document.getVersionList().size() > 0) {
      return document.getVersionList().stream()
              .max((o1, o2) -> o1.getVersion() - o2.getVersion())
              .orElse(document.getVersionList().get(0));
    } else {
      if (document != null)
        logger.warn(MarkerUtils.ncMarker(), String.format("Document '%s' does not have latest version", document.getUuid()));
      return null;
    }
  }

  /**
   * Keeps one entry per document in input order, with null for documents that have no versions.
   */
  public static List<DocumentVersion> getLastVersion(List<Document> documentList) {
    return documentList.stream().map(document -> DocumentVersionUtils.getLastVersion(document)).collect(Collectors.toList());
  }
}
