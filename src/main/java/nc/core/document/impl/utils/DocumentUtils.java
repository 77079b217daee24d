/*
 * Converts between stored document entities and their detail objects in both directions, and
 * builds blank details for a document type. Reading starts from a document's highest-numbered
 * version: the owning document supplies identity, type, level and dates, and the version supplies
 * its number, dates and fields. When fields are requested, those fields are combined with the
 * level's structure fields. Writing goes the other way and turns one details object into a
 * document holding a single version. Version selection and version-list conversion are delegated
 * to DocumentVersionUtils, which calls back into newDocumentDetails here.
 */
package nc.core.document.impl.utils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import nc.core.document.impl.entity.builders.DocumentBuilder;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.impl.entity.document.field.LinkedDocumentField;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.DocumentList;
import nc.core.document.util.domain.document.builder.DocumentDetailsBuilder;
import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.document.field.DocumentFieldLinkDetails;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.level.LevelDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.utils.DocumentDetailsUtils;
import nc.core.systemutil.enums.LocaleEnum;
import nc.core.systemutil.utils.DateUtils;
import nc.core.util.domain.stringValue.StringValueDetails;
import nc.core.util.enums.ResourceStatusEnum;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;
import org.springframework.data.domain.Page;

public class DocumentUtils extends DocumentDetailsUtils {

  private DocumentUtils() {
  }

  /**
   * Builds details for a document not yet stored: created and last-modified times are the same
   * instant, the status is ACTIVE and newVersion is false. No uuid, name or version number is
   * given to the builder. Fields are derived from the structure fields alone, since null is passed
   * in place of existing document fields. ownerUuid may be null, as the four-argument overload
   * passes it.
   */
  public static DocumentDetails newEmptyDocumentDetails(DocumentTypeDetails documentType,
                                                        LevelDetails level,
                                                        List<StructureFieldDetails> structureFieldList,
                                                        UUID parentDocumentId,
                                                        UUID ownerUuid) {

    List<DocumentFieldDetails> documentFieldList =
            DocumentFieldUtils.newDocumentFieldDetailsList(null, structureFieldList);

    // One timestamp read is reused so that the created and last-modified dates match exactly.
    Timestamp currentTime = DateUtils.nowTimeStamp();
    return new DocumentDetailsBuilder()
            .createdDate(currentTime)
            .lastModifiedDate(currentTime)
            .resourceStatusEnum(ResourceStatusEnum.ACTIVE)
            .type(documentType)
            .level(level)
            .parentDocumentUuid(parentDocumentId)
            .newVersion(false)
            .ownerUuid(ownerUuid)
            .fieldList(documentFieldList)
            .build();
  }

  public static DocumentDetails newEmptyDocumentDetails(DocumentTypeDetails documentType,
                                                        LevelDetails level,
                                                        List<StructureFieldDetails> structureFieldList,
                                                        UUID parentDocumentId) {
    // Delegates with no owner.
    return newEmptyDocumentDetails(documentType, level, structureFieldList, parentDocumentId, null);
  }

  // Uses the first level of the first structure version
  public static DocumentDetails newEmptyDocumentDetails(DocumentType documentType) {
    // Both the level and its fields come from index 0 of each list, so a type whose structure has
    // no versions, or whose first version has no levels, throws IndexOutOfBoundsException.
    Level level = documentType.getStructure().getStructureVersionList().get(0).getLevelList().get(0);
    List<StructureField> structureFields = documentType.getStructure().getStructureVersionList().get(0).getLevelList().get(0).getStructureFieldList();

    List<StructureFieldDetails> structureFieldDetails = StructureUtils.newStructureDetailsFields(structureFields);
    DocumentTypeDetails documentTypeDetails = DocumentTypeUtils.toDetails(documentType);

    // Level details are built with loadFields true, so the level carries its own structure field
    // details besides the separate field list.
    return newEmptyDocumentDetails(documentTypeDetails, LevelUtils.newLevelDetails(level, true), structureFieldDetails, null);
  }

  /**
   * Returns the first document in list order whose type name equals documentTypeName exactly, or
   * null when none does. A null or empty list is rejected with IllegalArgumentException instead of
   * returning null.
   */
  public static Document findDocument(List<Document> documentList, String documentTypeName) {
    if (documentList == null || documentList.isEmpty()) {
      throw new IllegalArgumentException("List is null or empty!");
    }


    for (Document document : documentList) {
      if (document.getType().getName().equals(documentTypeName)) {
        return document;
      }
    }
    return null;
  }

  /**
   * Collects each locale that has a non-empty value in any field; a null field list yields an
   * empty set. Once the set holds every LocaleEnum constant the loop returns early, since later
   * fields could add nothing.
   */
  public static Set<LocaleEnum> getAvailableLanguages(List<DocumentFieldDetails> fieldList) {
    Set<LocaleEnum> locales = new HashSet<>();
    if (fieldList != null) {
      for (DocumentFieldDetails field : fieldList) {
        if (field.getValue().getValueList() != null && !field.getValue().getValueList().isEmpty()) {
          // Only null and "" are filtered out, so a whitespace-only string still counts as a value
          // for its locale.
          field.getValue().getValueList().stream()
                  .filter(v -> StringUtils.isNoneEmpty(v.getValue()))
                  .forEach(v -> locales.add(v.getLocaleEnum()));
          if (locales.size() == LocaleEnum.values().length) {
            return locales;
          }
        }
      }
    }
    return locales;
  }

  /**
   * Builds an entity holding exactly one version made from the details. The version list is copied
   * into an ArrayList because Arrays.asList returns a fixed-size list, which could not take
   * further versions.
   */
  public static Document newDocument(DocumentDetails documentDetails) {
    DocumentVersion documentVersion = DocumentVersionUtils.newDocumentVersion(documentDetails);

    // When a parent uuid is present, the parent is a stub from the one-argument newDocument, so
    // only its uuid is carried and none of the parent's other data.
    return new DocumentBuilder(documentDetails.getName(), DocumentTypeUtils.toEntity(documentDetails.getType()),
            LevelUtils.newLevel(documentDetails.getLevel()))
            .uuid(documentDetails.getUuid())
            .ownerUuid(documentDetails.getOwnerUuid())
            .createdDate(documentDetails.getCreatedDate())
            .versionList(new ArrayList<>(Arrays.asList(documentVersion)))
            .resourceStatusEnum(documentDetails.getResourceStatusEnum())
            .parentDocument(documentDetails.getParentDocumentUuid() != null ? newDocument(documentDetails.getParentDocumentUuid()) : null)
            .publishDateFrom(documentDetails.getPublishDateFrom())
            .publishDateTo(documentDetails.getPublishDateTo())
            .tagList(TagUtils.newTagList(documentDetails.getTagList()))
            .orderNumber(documentDetails.getOrderNumber())
            .build();
  }

  /**
   * Stub document whose only set value is the uuid; name, type and level are passed as null.
   */
  public static Document newDocument(UUID uuid) {
    return new DocumentBuilder(null, null, null)
            .uuid(uuid)
            .build();
  }

  /**
   * Returns null when the document has no version. With deepLoad the details also receive a list
   * of every version, each converted without fields; otherwise versionList stays null as the
   * version overload leaves it.
   */
  public static DocumentDetails newDocumentDetails(Document document, boolean loadFields, boolean deepLoad) {
    DocumentDetails documentDetails = DocumentUtils.newDocumentDetails(DocumentVersionUtils.getLastVersion(document), loadFields, deepLoad);
    if (deepLoad && documentDetails != null) {
      DocumentList documentList = DocumentVersionUtils.newDocumentList(document.getVersionList());
      documentDetails.setVersionList(documentList);
    }
    return documentDetails;
  }

  /**
   * Returns null for a null version. The type is converted with both flags false, and fields are
   * filled only when loadFields is set, otherwise the field list is empty. versionList and
   * accessRightEnum are left null for callers to fill.
   */
  public static DocumentDetails newDocumentDetails(DocumentVersion documentVersion, boolean loadFields, boolean deepLoad) {
    if (documentVersion == null) {
      return null;
    }
    Document document = documentVersion.getDocument();
    DocumentType documentType = document.getType();
    Level level = document.getLevel();
    DocumentTypeDetails documentTypeDetails = DocumentTypeUtils.toDetails(documentType, false, false);

    LevelDetails levelDetails = LevelUtils.newLevelDetails(level, loadFields);
    UUID parentDocumentUuid = document.getParentDocument() == null ? null : document.getParentDocument().getUuid();

    List<DocumentFieldDetails> newDocumentFields = new ArrayList<>();
    if (loadFields) {
      // Structure fields are read with cascade so that nested structure fields are present when
      // they are combined with the stored fields below; deepLoad is passed only to the conversion
      // of stored fields.
      List<StructureFieldDetails> structureFields = newStructureFieldDetailsList(level.getStructureFieldList(), true);
      List<DocumentFieldDetails> documentFields = DocumentFieldUtils.newDocumentFieldDetailsList(documentVersion.getFieldList(), deepLoad);
      newDocumentFields = DocumentFieldUtils.newDocumentFieldDetailsList(documentFields, structureFields);
    }

    return new DocumentDetailsBuilder()
            .uuid(document.getUuid())
            .ownerUuid(document.getOwnerUuid())
            .createdDate(document.getCreatedDate())
            .lastModifiedDate(document.getLastModifiedDate())
            .resourceStatusEnum(document.getResourceStatusEnum())
            .name(document.getName())
            .type(documentTypeDetails)
            .level(levelDetails)
            .parentDocumentUuid(parentDocumentUuid)
            .versionId(documentVersion.getId())
            .version(documentVersion.getVersion())
            .newVersion(false)
            .versionCreateDate(documentVersion.getCreateDate())
            .fieldList(newDocumentFields)
            .tagList(TagUtils.newTagDetailsList(document.getTagList()))
            .versionList(null)
            .accessRightEnum(null)
            .publishDateFrom(document.getPublishDateFrom())
            .publishDateTo(document.getPublishDateTo())
            .orderNumber(document.getOrderNumber())
            .build();
  }

  /**
   * Converts structure fields to details in ascending id order, with a null id sorting as 0; for
   * example, ids 5, null, 2 come out as null, 2, 5. The sort is done in place, so the caller's
   * list, and with cascade every child list, is reordered too. A null or empty input gives an
   * empty list.
   */
  public static List<StructureFieldDetails> newStructureFieldDetailsList(List<StructureField> structureFieldList, boolean cascade) {

    List<StructureFieldDetails> fieldList = new ArrayList<>();
    if (structureFieldList != null && !structureFieldList.isEmpty()) {

      Collections.sort(structureFieldList, (o1, o2) -> {
        Integer o1Id = o1.getId() == null ? 0 : o1.getId();
        Integer o2Id = o2.getId() == null ? 0 : o2.getId();
        return o1Id - o2Id;
      });

      for (StructureField sf : structureFieldList) {
        StructureFieldDetails structureFieldDetails = StructureUtils.newStructureFieldDetails(sf);

        // Children are descended into only when cascade is set; the child list must not be null
        // here, because its size is read directly.
        if (cascade && sf.getChildStructureFieldList().size() > 0) {
          structureFieldDetails.setFieldList(newStructureFieldDetailsList(sf.getChildStructureFieldList(), cascade));
        }

        fieldList.add(structureFieldDetails);
      }
    }
    return fieldList;
  }

  /**
   * Builds a document with one version that has no id, no fields and no back-reference to the
   * document. Its version number becomes 1 through newDocumentVersion's default, and createDate
   * serves as both its create and modify date. The version list comes from Arrays.asList, so it is
   * fixed-size.
   */
  public static Document newDocument(UUID id, Timestamp createDate, DocumentType type, Level level, String name, UUID ownerId) {

    DocumentVersion documentVersion = DocumentVersionUtils.newDocumentVersion(null, null, createDate,
            createDate, name, null, null, null, null);

    return new DocumentBuilder(name, type, level)
            .uuid(id)
            .versionList(Arrays.asList(documentVersion))
            .ownerUuid(ownerId)
            .createdDate(createDate)
            .build();
  }

  /**
   * Checks links in list order and returns the first one that has any value equal to the given
   * string, or null when none matches.
   */
  public static DocumentFieldLinkDetails findDocumentFieldLinkDetails(List<DocumentFieldLinkDetails> documentFieldLinkDetailsList, String value) {
    for (DocumentFieldLinkDetails documentFieldLinkDetails : documentFieldLinkDetailsList) {
      for (StringValueDetails stringValueDetails : documentFieldLinkDetails.getValueList()) {
        if (stringValueDetails.getValue().equals(value)) {
          return documentFieldLinkDetails;
        }
      }
    }
    return null;
  }

  /**
   * The page size is the Spring Data page's size, not the count of returned items, and the total
   * counts elements across all pages. Each entry is converted without versions.
   */
  public static DocumentList newDocumentList(Page<DocumentVersion> page, boolean loadFields) {
    List<DocumentDetails> list = DocumentUtils.toDetailsList(page.getContent(), loadFields);
    return new DocumentList(page.getSize(), page.getTotalElements(), list);
  }

  public static List<DocumentDetails> toDetailsList(List<DocumentVersion> documentVersionList, boolean loadFields) {
    return documentVersionList
            .stream()
            .map(documentVersion -> newDocumentDetails(documentVersion, loadFields, false))
            .collect(Collectors.toList());
  }

  /**
   * Each document yields details of its highest-numbered version only, without a version list
   * because deepLoad is false; a document with no versions yields a null entry.
   */
  public static List<DocumentDetails> toDetailsListAllVersions(List<Document> documentList, boolean loadFields) {
    return documentList
            .stream()
            .map(document -> newDocumentDetails(document, loadFields, false))
            .collect(Collectors.toList());
  }

  /**
   * Produces one field-less entry per stored version in list order; a null version list gives an
   * empty DocumentList.
   */
  public static DocumentList listVersions(Document document) {
    List<DocumentVersion> versionList = document.getVersionList();
    List<DocumentDetails> documents = new ArrayList<>();
    if (versionList != null) {
      for (DocumentVersion version : versionList) {
        documents.add(DocumentUtils.newDocumentDetails(version, false, false));
      }
    }
    return new DocumentList(documents);
  }

  /**
   * Returns the fields of whichever level StructureUtils picks as the first level of the type's
   * structure.
   */
  public static List<StructureField> getDocumentTypeStructureFieldList(DocumentType documentType) {
    Level level = StructureUtils.getFirstStructureLevel(documentType.getStructure());
    return level.getStructureFieldList();
  }

  /**
   * Looks only at the document's latest version and collects details, fields included, of the
   * latest version of each linked document whose type uuid matches documentTypeId.
   */
  public List<DocumentDetails> findDocumentFieldsByDocType(Document document, UUID documentTypeId) {
    List<DocumentDetails> detailsList = new ArrayList<>();
    List<DocumentField> fieldList = DocumentVersionUtils.getLastVersion(document).getFieldList();
    for (DocumentField field : fieldList) {
      // Hibernate.getClass resolves a lazy proxy to its real entity class, so a proxied
      // LinkedDocumentField still matches; the exact-class comparison means subclasses do not
      // match.
      if (Hibernate.getClass(field).equals(LinkedDocumentField.class)) {
        LinkedDocumentField linkedDocumentField = (LinkedDocumentField) field;
        Document linkDocument = linkedDocumentField.getLinkDocument();
        if (linkDocument.getType().getUuid().equals(documentTypeId)) {
          // Here deepLoad affects only how the linked document's stored fields are converted; this
          // overload never attaches a version list.
          detailsList.add(newDocumentDetails(DocumentVersionUtils.getLastVersion(linkDocument), true, true));
        }
      }
    }
    return detailsList;
  }
}
