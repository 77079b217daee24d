/*
 * Lists, reads, creates, updates and deletes documents and their versions, turning entities into
 * detail objects through DocumentUtils and related helpers. Writes enter through save(List):
 * validate prepares the whole batch first, then each detail object is saved in turn. An existing
 * document is merged into its loaded entity, either appending a new version or merging fields into
 * the last one, while a new document is built from scratch. After each save the owner's EDIT
 * permission is stored, and the document types touched by the batch are saved again. Reads look
 * documents up by uuid, version id, type name, link field or field value, and every lookup that
 * comes back null is turned into an exception by DocumentExceptionUtils.
 */
package nc.core.document.impl.services.impl;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import nc.core.base.dao.AbstractDao;
import nc.core.base.services.impl.AbstractServiceImpl;
import nc.core.base.utils.PageRequestUtils;
import nc.core.baseDb.annotations.TransactionalForThrowable;
import nc.core.baseDb.entity.StringValue;
import nc.core.baseDb.services.PermissionService;
import nc.core.baseDb.utils.HibernateUtils;
import nc.core.baseDb.utils.PageUtils;
import nc.core.baseDb.utils.entity.PermissionUtils;
import nc.core.document.impl.components.DocumentComposer;
import nc.core.document.impl.components.validators.DocumentValidator;
import nc.core.document.impl.dao.DocumentDao;
import nc.core.document.impl.dao.DocumentFieldDao;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.DocumentVersionDao;
import nc.core.document.impl.dao.LevelDao;
import nc.core.document.impl.dao.StringFieldDao;
import nc.core.document.impl.dao.StructureFieldDao;
import nc.core.document.impl.dao.StructureFieldLinkDao;
import nc.core.document.impl.entity.FileContent;
import nc.core.document.impl.entity.builders.field.StringFieldBuilder;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.impl.entity.document.field.DocumentListField;
import nc.core.document.impl.entity.document.field.FileContentField;
import nc.core.document.impl.entity.document.field.LinkedDocumentField;
import nc.core.document.impl.entity.document.field.StringField;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureFieldLink;
import nc.core.document.impl.services.DocumentPermissionService;
import nc.core.document.impl.services.DocumentService;
import nc.core.document.impl.services.DocumentTypeService;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.impl.utils.DocumentFieldUtils;
import nc.core.document.impl.utils.DocumentTypeUtils;
import nc.core.document.impl.utils.DocumentUtils;
import nc.core.document.impl.utils.DocumentVersionUtils;
import nc.core.document.impl.utils.LevelUtils;
import nc.core.document.impl.utils.StructureUtils;
import nc.core.document.impl.utils.TagUtils;
import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.DocumentDetailsWithChildLevelDetails;
import nc.core.document.util.domain.document.DocumentFilter;
import nc.core.document.util.domain.document.DocumentVersionFilter;
import nc.core.document.util.domain.document.builder.DocumentDetailsBuilder;
import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.document.field.DocumentFieldLinkDetails;
import nc.core.document.util.domain.document.field.FieldListByDocTypeNameDetails;
import nc.core.document.util.domain.document.field.FieldTypeNameDetails;
import nc.core.document.util.domain.document.field.FileContentDetails;
import nc.core.document.util.domain.document.field.NamedDocumentFieldLinkDetails;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;
import nc.core.document.util.domain.level.LevelDetails;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.document.util.enums.SearchTypeEnum;
import nc.core.document.util.utils.DocumentFieldDetailsUtils;
import nc.core.document.util.utils.FieldListByDocTypeNameDetailsUtils;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.systemutil.enums.LocaleEnum;
import nc.core.systemutil.utils.DateUtils;
import nc.core.util.domain.permission.PermissionDetails;
import nc.core.util.enums.MessageCodes;
import nc.core.util.exceptions.GeneralException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@TransactionalForThrowable
public class DocumentServiceImpl extends AbstractServiceImpl implements DocumentService {
    private static Logger logger = LoggerFactory.getLogger(DocumentServiceImpl.class);
    /**
     * A single page that starts at 0 and has size Integer.MAX_VALUE. The field searches use it so
     * that every match comes back in one page.
     */
    private static final PageRequest ALL_PAGE_REQUEST = PageRequest.of(0, Integer.MAX_VALUE);
    
    /**
     * Used here only to refresh a document after saveAndFlush, so the returned details are built
     * from the state re-read from the database.
     */
    @Autowired
    private AbstractDao abstractDao;
    
    @Autowired
    private DocumentDao documentDao;
    
    @Autowired
    private DocumentVersionDao documentVersionDao;
    
    @Autowired
    private DocumentPermissionService documentPermissionService;
    
    @Autowired
    private LevelDao levelDao;
    
    @Autowired
    private DocumentTypeDao documentTypeDao;
    
    @Autowired
    private DocumentFieldDao documentFieldDao;
    
    @Autowired
    private PermissionService permissionService;
    
    @Autowired
    private StructureFieldDao structureFieldDao;
    
    @Autowired
    private StructureFieldLinkDao structureFieldLinkDao;
    
    /**
     * Prepares the whole batch of detail objects inside validate before any of them is saved.
     */
    @Autowired
    private DocumentComposer documentPreparator;
    
    @Autowired
    private DocumentValidator documentValidator;
    
    @Autowired
    private StringFieldDao stringFieldDao;
    
    @Autowired
    private DocumentTypeService documentTypeService;
    
    /**
     * Pages document versions, not documents, and converts each one through
     * DocumentUtils.toDetailsList. The filter object passed in is changed in place by the defaults
     * set below.
     */
    @Override
    @Transactional(readOnly = true)
    public PagedListWithDetails<DocumentDetails> listDocuments(DocumentVersionFilter filter) {
        // Sorts by "id" when the caller gives no order. The document-level list below uses "uuid"
        // instead.
        if (StringUtils.isEmpty(filter.getOrderBy())) {
            filter.setOrderBy("id");
        }
        
        // The single status becomes a new one-element list, replacing any status list already on
        // the filter, so the DAO filters on that one value.
        if (filter.getResourceStatusEnum() != null) {
            filter.setResourceStatusEnumList(new ArrayList<>());
            filter.getResourceStatusEnumList().add(filter.getResourceStatusEnum());
        }
        
        // Turns a version id into the uuid of the document that owns it, so the DAO filters by
        // document uuid. An unknown version id leaves the filter unchanged rather than throwing.
        if (filter.getDocumentVersionId() != null) {
            DocumentVersion documentVersion = documentVersionDao.findById(filter.getDocumentVersionId()).orElse(null);
            
            if (documentVersion != null) {
                UUID documentUuid = documentVersion.getDocument().getUuid();
                filter.setDocumentUuid(documentUuid);
            }
        }
        
        Page<DocumentVersion> page = documentVersionDao.list(filter);
        
        // loadFields decides whether the field values of each version are converted along with it.
        return PageUtils.newPagedListWithDetailsFromListFunction(page,
                documentVersionList -> DocumentUtils.toDetailsList(documentVersionList, filter.isLoadFields()));
    }
    
    /**
     * Same preparation as listDocuments, but it pages Document entities and converts them with
     * toDetailsListAllVersions. It also folds a single name into the name set and fills in a
     * search type when none is given.
     */
    @Override
    @Transactional(readOnly = true)
    public PagedListWithDetails<DocumentDetails> list(DocumentVersionFilter filter) {
        if (StringUtils.isEmpty(filter.getOrderBy())) {
            filter.setOrderBy("uuid");
        }
        
        if (filter.getResourceStatusEnum() != null) {
            filter.setResourceStatusEnumList(new ArrayList<>());
            filter.getResourceStatusEnumList().add(filter.getResourceStatusEnum());
        }
        
        if (filter.getDocumentVersionId() != null) {
            DocumentVersion documentVersion = documentVersionDao.findById(filter.getDocumentVersionId()).orElse(null);
            
            if (documentVersion != null) {
                UUID documentUuid = documentVersion.getDocument().getUuid();
                filter.setDocumentUuid(documentUuid);
            }
        }
        
        // Unlike the status, the single name is added to any names already in the set instead of
        // replacing them. A missing set is created first.
        if (filter.getDocumentName() != null) {
            if (filter.getDocumentNameList() == null) {
                filter.setDocumentNameList(new HashSet<>());
            }
            
            filter.getDocumentNameList().add(filter.getDocumentName());
        }
        
        // Only applies when the caller set no search type. exactName true gives EXACT, and false
        // gives LIKE.
        if (filter.getSearchType() == null) {
            filter.setSearchType(filter.isExactName() ? SearchTypeEnum.EXACT : SearchTypeEnum.LIKE);
        }
        
        Page<Document> page = documentDao.list(filter);
        
        return PageUtils.newPagedListWithDetailsFromListFunction(page,
                documentList -> DocumentUtils.toDetailsListAllVersions(documentList, filter.isLoadFields()));
    }
    
    /**
     * Finds the level one step below the document's own level in the same structure version, and
     * lists child versions only if that level exists. For example, a document at level 2 looks for
     * level 3, and if the structure has no level 3 the result is an empty list with null level
     * details.
     */
    @Override
    @Transactional(readOnly = true)
    public DocumentDetailsWithChildLevelDetails listLevels(Integer documentVersionId) {
        DocumentVersion documentVersion = documentVersionDao.findById(documentVersionId).orElse(null);
        // Throws for an unknown version id, so documentVersion is non-null from here on.
        DocumentExceptionUtils.throwDocumentVersionNotFoundExceptionIfNull(documentVersion, documentVersionId);
        
        // These defaults are what get returned when the structure has no level list or no child
        // level.
        List<DocumentVersion> childDocumentList = new ArrayList<>();
        LevelDetails childLevelDetails = null;
        
        Level currentDocumentLevel = documentVersion.getDocument().getLevel();
        Integer childDocumentLevel = currentDocumentLevel.getLevel() + 1;
        
        List<Level> levelList = currentDocumentLevel.getStructureVersion().getLevelList();
        if (levelList != null) {
            Level childLevel = levelList.stream().filter(level -> level.getLevel().equals(childDocumentLevel))
                    .findFirst().orElse(null);
            
            if (childLevel != null) {
                // Children are loaded by parent document, not by version, and only after a child
                // level has been confirmed.
                childDocumentList = documentVersionDao.listChildDocumentVersion(documentVersion.getDocument());
                childLevelDetails = LevelUtils.newLevelDetails(childLevel, true);
            }
        }
        
        return new DocumentDetailsWithChildLevelDetails(DocumentVersionUtils.newDocumentDetailsList(childDocumentList),
                childLevelDetails);
    }
    
    /**
     * Lists string fields of the link's target document type, in one of three modes.
     * searchAllLevels searches by display-field name. A parent uuid searches that parent's
     * children. Otherwise the search uses the link's own display field. Both the structure field
     * and its link must exist, or an exception is thrown.
     */
    @Override
    public List<DocumentFieldLinkDetails> listDocumentsByStructureFieldLink(Integer structureFieldId, String value,
                                                                            LocaleEnum localeEnum, UUID parentDocumentId,
                                                                            boolean searchAllLevels) {
        StructureField structureField = structureFieldDao.findById(structureFieldId).orElse(null);
        DocumentExceptionUtils.throwStructureFieldNotFoundIfNull(structureField, structureFieldId);
        
        StructureFieldLink structureFieldLink = structureField.getStructureFieldLink();
        DocumentExceptionUtils.throwStructureFieldLinkNotFoundIfNull(structureFieldLink, structureFieldId);
        
        List<StringField> list;
        boolean checkForChildren = true;
        
        // Matches on the display field's name rather than on a StructureField, with no parent
        // restriction. Rows from this mode are converted with checkForChildren false.
        if (searchAllLevels) {
            list = stringFieldDao.listDocumentFields(structureFieldLink.getDocumentType(), null, null,
                                                     structureFieldLink.getLinkDisplayField().getName(), value,
                                                     localeEnum, false, ALL_PAGE_REQUEST).getContent();
            checkForChildren = false;
        } else if (parentDocumentId != null) {
            String displayFieldName = structureFieldLink.getLinkDisplayField().getName();
            Level childLevel = getChildLevel(parentDocumentId);
            if (childLevel == null) {//no level below the parent document, so there are no children to list
                return new ArrayList<>();
            }
            // getChildLevel has already loaded this document. It is read again here for the uuid
            // that scopes the search to its children.
            Document parentDocument = documentDao.findById(parentDocumentId).orElse(null);
            DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(parentDocument, parentDocumentId);
            
            // The display field is looked up by name in the child level's own field list, so the
            // search uses that level's StructureField. Its absence throws with the field name and
            // the level number.
            StructureField displayField = StructureUtils.findStructureField(displayFieldName,
                                                                            childLevel.getStructureFieldList());
            
            DocumentExceptionUtils.throwStructureDisplayFieldLinkNotFoundIfNull(displayField, displayFieldName,
                                                                                childLevel.getLevel());
            
            list = stringFieldDao.listDocumentFields(structureFieldLink.getDocumentType(), parentDocument.getUuid(),
                                                     displayField, null, value, localeEnum, false, ALL_PAGE_REQUEST)
                    .getContent();
        } else {
            // With no parent and no all-levels flag, the link's own display field is searched
            // across the whole document type.
            list = stringFieldDao.listDocumentFields(structureFieldLink.getDocumentType(), null,
                                                     structureFieldLink.getLinkDisplayField(), null, value, localeEnum,
                                                     false, ALL_PAGE_REQUEST).getContent();
        }
        
        // checkForChildren stays true in the parent and default branches, and false only for the
        // all-levels search.
        return DocumentFieldUtils.newDocumentFieldLinkDetailsList(list, checkForChildren);
    }
    
    /**
     * Runs one listDocumentsByDocTypeName call for each entry in the filter and labels each result
     * with its document type name. The output keeps the order of the entries.
     */
    @Override
    public List<NamedDocumentFieldLinkDetails> listDocumentsByDocTypeNames(DocumentFilter documentFilter) {
        return documentFilter.getFieldTypeNameDetailsList()
                        .stream()
                        .map(fieldTypeNameDetails -> {
                            // An invalid entry throws during the stream, so the whole call fails
                            // and no partial list is returned.
                            DocumentExceptionUtils.throwIfFilterInvalid(fieldTypeNameDetails);
                            
                            // Asks for page 1 with Integer.MAX_VALUE rows, so every match for the
                            // type and field is returned. The remaining parameters are passed as
                            // null.
                            List<DocumentFieldLinkDetails> documentFieldLinkDetailsList =
                                    listDocumentsByDocTypeName(
                                            FieldListByDocTypeNameDetailsUtils.newFieldListByDocTypeNameDetails(1,
                                                                                                                Integer.MAX_VALUE,
                                                                                                                fieldTypeNameDetails
                                                                                                                        .getDocTypeName(),
                                                                                                                fieldTypeNameDetails
                                                                                                                        .getFieldName(),
                                                                                                                null, null,
                                                                                                                null));
                            return new NamedDocumentFieldLinkDetails(documentFieldLinkDetailsList,
                                                                     fieldTypeNameDetails.getDocTypeName());
                        })
                        .collect(Collectors.toList());
    }
    
    /**
     * Finds the document type by name, then lists matching fields by display-field name and query.
     * Results are sorted ascending on "value", paged by the request details, and limited to the
     * given document uuid set. Each result is copied into a new StringField before conversion.
     */
    @Override
    public List<DocumentFieldLinkDetails> listDocumentsByDocTypeName(FieldListByDocTypeNameDetails fieldListByDocTypeNameDetails) {
        DocumentType documentType = documentTypeDao.findByName(fieldListByDocTypeNameDetails.getDocTypeName());
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType,
                                                                        fieldListByDocTypeNameDetails.getDocTypeName());
        
        List<StringField> stringFieldList = documentFieldDao.list(documentType, null, null,
                                                                  fieldListByDocTypeNameDetails.getDisplayFieldName(),
                                                                  fieldListByDocTypeNameDetails.getQuery(),
                                                                  fieldListByDocTypeNameDetails.getLocaleEnum(), false,
                                                                  PageRequestUtils.newPageRequest(
                                                                          fieldListByDocTypeNameDetails,
                                                                          Sort.by(new Sort.Order(Sort.Direction.ASC,
                                                                                                 "value"))),
                                                                  fieldListByDocTypeNameDetails.getDocumentUuidSet())
                .getContent()
                .stream()
                .map(df -> {
                    // The copy takes the version, structure field and value, and puts the field
                    // list into a new ArrayList. valueList starts as null.
                    StringFieldBuilder stringFieldBuilder = new StringFieldBuilder()
                            .documentVersion(df.getDocumentVersion())
                            .structureField(df.getStructureField())
                            .fieldList(new ArrayList<>(df.getFieldList()))
                            .value(df.getValue())
                            .valueList(null);
                    // Unproxying lets the instanceof test see the real entity class behind a
                    // Hibernate proxy. Values that are not StringField keep a null valueList.
                    if (HibernateUtils.unProxy(df) instanceof StringField) {
                        stringFieldBuilder.valueList(((StringField) df).getValueList());
                    }
                    
                    return stringFieldBuilder.build();
                })
                .collect(Collectors.toList());
        
        // These link details never ask for child checks.
        return DocumentFieldUtils.newDocumentFieldLinkDetailsList(stringFieldList, false);
    }
    
    /**
     * A non-blank type name takes priority over documentTypeId; the id is used only when the name
     * is blank. When checkPermission is true, VIEW access to the type is checked against the
     * current owner list before the empty document is built.
     */
    @Override
    public DocumentDetails getNewDocument(UUID documentTypeId, String docTypeName, Integer levelId, UUID parentDocumentId,
                                          boolean checkPermission, Integer levelNumber) {
        DocumentType documentType;
        if (StringUtils.isNotBlank(docTypeName)) {
            documentType = documentTypeDao.findByName(docTypeName);
            DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType, docTypeName);
        } else {
            documentType = documentTypeDao.findById(documentTypeId).orElse(null);
            DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType, documentTypeId);
        }
        
        if (checkPermission) {
            documentPermissionService.throwIfNoAccessToDocumentType(documentType,
                                                                    authenticationToken.getOwnerUuidList(),
                                                                    AccessRightEnum.VIEW);
        }
        
        return getNewDocument(documentType, levelId, parentDocumentId, levelNumber);
    }
    
    /**
     * Builds an empty document for the chosen level without touching the database beyond the level
     * lookup.
     */
    private DocumentDetails getNewDocument(DocumentType documentType, Integer levelId, UUID parentDocumentId,
                                           Integer levelNumber) {
        Level level;
        
        // A positive levelId selects the level directly. Otherwise the level number picks a level
        // of the type's structure, and a null, zero or negative number becomes 1. For example,
        // levelId 0 with levelNumber -3 resolves to level number 1.
        if (levelId != null && levelId > 0) {
            level = levelDao.findById(levelId)
                    .orElse(null);
        } else {
            
            if (levelNumber == null || levelNumber <= 0) {
                levelNumber = 1;
            }
            level = StructureUtils.getLevel(documentType.getStructure(), levelNumber);
        }
        
        // Throws when neither route finds a level. The message gets levelId even when the lookup
        // was by number.
        DocumentExceptionUtils.throwLevelNotFoundExceptionIfNull(level, levelId);
        
        // The field list comes from the level's structure fields, and the parent uuid is only
        // carried into the details.
        return DocumentUtils
                .newEmptyDocumentDetails(DocumentTypeUtils.toDetails(documentType),
                                         LevelUtils.newLevelDetails(level, true),
                                         StructureUtils.listFields(level.getStructureFieldList(), true),
                                         parentDocumentId);
    }
    
    /**
     * Returns exactly the requested version, which is not necessarily the latest one.
     */
    @Override
    public DocumentDetails getDocumentByVersion(Integer versionId) {
        DocumentVersion documentVersion = documentVersionDao.findById(versionId).orElse(null);
        DocumentExceptionUtils.throwDocumentVersionNotFoundExceptionIfNull(documentVersion, versionId);
        
        return DocumentUtils.newDocumentDetails(documentVersion, true, true);
    }
    
    /**
     * Always converts the last version of the document.
     */
    @Override
    public DocumentDetails get(UUID uuid) {
        Document document = getDocument(uuid);
        DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(document, uuid);
        
        return DocumentUtils.newDocumentDetails(DocumentVersionUtils.getLastVersion(document), true, true);
    }
    
    /**
     * Shared lookup that throws when the uuid is unknown. get, save, merge and getChildLevel all
     * rely on it returning non-null.
     */
    private Document getDocument(UUID uuid) {
        Document document = documentDao.findById(uuid).orElse(null);
        DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(document, uuid);
        return document;
    }
    
    /**
     * Works only for singleton types, whose first stored document is returned after a VIEW
     * permission check for the current owners. A non-singleton type throws
     * DOC_OnlySingletonDocuments.
     */
    @Override
    public DocumentDetails getSingletonDocument(String documentTypeName) {
        DocumentType documentType = documentTypeDao.findByName(documentTypeName);
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType, documentTypeName);
        
        if (!documentType.isSingleton()) {
            throw new GeneralException(DocumentMessagesCodes.DOC_OnlySingletonDocuments,
                                       String.format("Document type '%s' is not singleton document type",
                                                     documentType.getUuid()));
        }
        
        List<Document> documentList = documentDao.findByType(documentType);
        
        // No document of the type yet gives null, which the next line turns into a not-found error
        // with a null id.
        Document document = documentList.size() > 0 ? documentList.get(0) : null;
        DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(document, null);
        
        List<UUID> activeUserList = authenticationToken.getOwnerUuidList();
        documentPermissionService.throwIfNoDocumentPermission(document.getUuid(), activeUserList, AccessRightEnum.VIEW);
        
        return DocumentUtils.newDocumentDetails(document, true, true);
    }
    
    /**
     * A details object with a uuid updates the stored document through merge; without one, a new
     * entity is built. Either way the entity is saved and flushed, refreshed, and given an EDIT
     * permission for its owner before being converted back.
     */
    private DocumentDetails save(DocumentDetails details) {
        Document document = null;
        if (details.getUuid() != null) {
            document = getDocument(details.getUuid());
            document = merge(document, details);
        } else {
            document = DocumentUtils.newDocument(details);
        }
        
        // Flushing before refresh writes the changes, so the refresh re-reads database state
        // instead of discarding pending edits.
        document = documentDao.saveAndFlush(document);
        
        abstractDao.refresh(document);
        
        // Skipped inside savePermission when the owner or the uuid is missing.
        savePermission(document, AccessRightEnum.EDIT);

        return DocumentUtils.newDocumentDetails(DocumentVersionUtils.getLastVersion(document), true, true);
    }
    
    /**
     * Runs over the whole batch before any save. Empty fields are dropped, working on a copy of
     * the field list. A new document with no owner gets the current user as owner. The composer
     * then prepares every entry.
     */
    private void validate(List<DocumentDetails> list) {
        list.forEach(details -> {
            if (!CollectionUtils.isEmpty(details.getFieldList())) {
                details.setFieldList(DocumentFieldDetailsUtils.removeEmptyFields(new ArrayList<>(details.getFieldList())));
            }
            if (details.getUuid() == null && details.getOwnerUuid() == null) {
                details.setOwnerUuid(getUserUuid());
            }
        });
        
        documentPreparator.prepareDocumentDetails(list, true);
    }
    
    /**
     * Overwrites the document-level attributes from the details. Type and level are entities built
     * from the details, not loaded ones. The tag list is cleared and refilled instead of being
     * replaced.
     */
    private Document merge(Document savedEntity, DocumentDetails newDetails) {
        savedEntity.setUuid(savedEntity.getUuid());
        savedEntity.setResourceStatusEnum(newDetails.getResourceStatusEnum());
        savedEntity.setName(newDetails.getName());
        savedEntity.setType(DocumentTypeUtils.toEntity(newDetails.getType()));
        savedEntity.setLevel(LevelUtils.newLevel(newDetails.getLevel()));
        savedEntity.setPublishDateFrom(newDetails.getPublishDateFrom());
        savedEntity.setPublishDateTo(newDetails.getPublishDateTo());
        savedEntity.getTagList().clear();
        savedEntity.getTagList().addAll(TagUtils.newTagList(newDetails.getTagList()));
        savedEntity.setOrderNumber(newDetails.getOrderNumber());
        
        //check by version
        DocumentVersion lastDocumentVersion = DocumentVersionUtils.getLastVersion(savedEntity);
        // A version number that differs from the last stored one appends a new DocumentVersion,
        // with fields built fresh from the details and modify date set to now. A matching number
        // merges into the last version in place.
        if (lastDocumentVersion.getVersion() != newDetails.getVersion()) {
            savedEntity.getVersionList().add(
                    DocumentVersionUtils.newDocumentVersion(
                            newDetails.getVersionId(),
                            newDetails.getVersion(),
                            newDetails.getVersionCreateDate(),
                            DateUtils.nowTimeStamp(),
                            newDetails.getName(),
                            lastDocumentVersion.getDocument(),
                            DocumentFieldUtils.newDocumentFieldList(newDetails.getFieldList()),
                            newDetails.getPublishDateFrom(),
                            newDetails.getPublishDateTo()));
        } else {
            mergeDocumentVersion(DocumentVersionUtils.getLastVersion(savedEntity), newDetails);
        }
        
        // A null parent uuid leaves the existing parent unchanged. A non-null one must exist, or
        // getDocument throws.
        if (newDetails.getParentDocumentUuid() != null) {
            savedEntity.setParentDocument(getDocument(newDetails.getParentDocumentUuid()));
        }
        
        return savedEntity;
    }
    
    /**
     * Updates the last version in place. The modify date comes from the details' last-modified
     * date, not from the clock.
     */
    private void mergeDocumentVersion(DocumentVersion savedDocumentVersion, DocumentDetails newDetails) {
        savedDocumentVersion.setVersion(newDetails.getVersion());
        savedDocumentVersion.setModifyDate(newDetails.getLastModifiedDate());
        savedDocumentVersion.setName(newDetails.getName());
        
        mergeDocumentFieldList(savedDocumentVersion, newDetails.getFieldList());
    }
    
    /**
     * Reconciles stored fields with incoming ones by field id. Stored fields whose id is not sent
     * are removed, matched ids are merged, and everything else is created new. For example, stored
     * {1,2,3} and incoming {2,5,null} remove 1 and 3, merge 2, clear 5 to null, and create two new
     * fields.
     */
    private void mergeDocumentFieldList(DocumentVersion savedDocumentVersion,
                                        List<DocumentFieldDetails> newFieldDetailsList) {
        List<DocumentField> fieldList = savedDocumentVersion.getFieldList();
        
        Set<Integer> fieldIdSet =
                newFieldDetailsList.stream().filter(x -> x.getDocumentFieldId() != null)
                        .map(x -> x.getDocumentFieldId()).collect(Collectors.toSet());
        List<DocumentField> deletedFieldList =
                fieldList.stream().filter(x -> !fieldIdSet.contains(x.getId())).collect(Collectors.toList());
        // Removes the fields from the version's own list, so they leave the version's field
        // collection.
        fieldList.removeAll(deletedFieldList);
        
        // Collectors.toMap throws IllegalStateException if two stored fields share an id.
        Map<Integer, DocumentField> fieldByIdMap =
                fieldList.stream().collect(Collectors.toMap(x -> x.getId(), Function.identity()));
        newFieldDetailsList.stream().filter(x -> x.getDocumentFieldId() != null).forEach(x -> {
            DocumentField savedField = fieldByIdMap.get(x.getDocumentFieldId());
            if (savedField != null) {
                mergeDocumentField(savedField, x);
            } else {
                // An id with no stored match is cleared on the incoming details themselves, so the
                // next step creates it as a new field.
                x.setDocumentFieldId(null);
            }
        });
        
        List<DocumentField> newFieldList = newFieldDetailsList.stream().filter(x -> x.getDocumentFieldId() == null)
                .map(x -> {
                    DocumentField documentField = DocumentFieldUtils.newDocumentField(x);
                    // Each new field points back at the version it joins.
                    documentField.setDocumentVersion(savedDocumentVersion);
                    return documentField;
                }).collect(Collectors.toList());
        
        fieldList.addAll(newFieldList);
    }
    
    /**
     * Copies id, string value and a structure field rebuilt from the details onto the stored
     * field, then applies type-specific updates. The StringField check stands alone, while the
     * FileContentField, DocumentListField and LinkedDocumentField checks form one else-if chain.
     */
    private void mergeDocumentField(DocumentField savedField, DocumentFieldDetails newFieldDetails) {
        savedField.setId(newFieldDetails.getDocumentFieldId());
        savedField.setValue(newFieldDetails.getValue().getStringValue());
        StructureField newStructureField = StructureUtils.newStructureField(newFieldDetails.getStructureField());
        savedField.setStructureField(newStructureField);
        
        // A temporary field built from the details supplies typed StringValue objects. Saved
        // values whose id is not among them are removed, and the rest are overwritten by position.
        // For example, saved [A(1), B(2)] with new [B(2), C(no id)] keeps B at index 0, overwrites
        // it with new[0], and appends C.
        if (isFieldTypeOfClass(savedField, StringField.class)) {
            DocumentField documentField = DocumentFieldUtils.newDocumentField(newFieldDetails);
            List<StringValue> newStringValueList = ((StringField) documentField).getValueList();
            
            List<StringValue> savedValueList = ((StringField) savedField).getValueList();
            savedValueList.removeIf(x -> newStringValueList.stream().noneMatch(y -> x.getId().equals(y.getId()))); // a value no longer sent
            for (int i = 0; i < newStringValueList.size(); i++) {
                if (i < savedValueList.size()) {
                    mergeStringFieldValueList(savedValueList, newStringValueList, i);
                } else { // a value sent for the first time
                    savedValueList.add(newStringValueList.get(i));
                }
            }
        }
        
        if (isFieldTypeOfClass(savedField, FileContentField.class)) {
            FileContent fileContent = null;
            // A missing file payload is replaced on the incoming details by empty
            // FileContentDetails. That empty object then falls through to the last branch below.
            if (newFieldDetails.getValue().getFileContent() == null) { // no file sent: an empty one
                newFieldDetails.getValue().setFileContent(new FileContentDetails());
            }
            
            // There are three cases. Base64 text is decoded to bytes and marked as a file. A file
            // flagged with no content reuses the stored FileContent object. Anything else becomes
            // a new FileContent from the content string.
            if (StringUtils.isNotEmpty(newFieldDetails.getValue().getFileContent().getBase64String())) {
                fileContent = new FileContent(
                        Base64.getDecoder().decode(newFieldDetails.getValue().getFileContent().getBase64String()));
                fileContent.setFile(true);
            } else if (newFieldDetails.getValue().getFileContent().isFile()
                    && StringUtils.isEmpty(newFieldDetails.getValue().getFileContent().getContent())) { // a file read without its bytes: kept
                fileContent = ((FileContentField) savedField).getFileContent();
            } else {
                fileContent = new FileContent(newFieldDetails.getValue().getFileContent().getContent());
            }
            
            // The file name and uuid are overwritten on whichever object was chosen, including a
            // reused stored one.
            fileContent.setFileName(newFieldDetails.getValue().getFileContent().getFilename());
            fileContent.setFileUuid(newFieldDetails.getValue().getFileContent().getFileUuid());
            
            ((FileContentField) savedField).setFileContent(fileContent);
        } else if (isFieldTypeOfClass(savedField, DocumentListField.class)) {
            // Linked documents are built from ids only. A null list leaves the stored list
            // unchanged, while an empty list clears it.
            List<DocumentFieldLinkDetails> documentList =
                    newFieldDetails.getValue().getDocumentFieldLinkDetailsList();
            
            if (documentList != null) {
                List<Document> documentLinkList = documentList.stream()
                        .map(linkDetails -> DocumentUtils.newDocument(linkDetails.getDocumentId()))
                        .collect(Collectors.toList());
                ((DocumentListField) savedField).setDocumentList(documentLinkList);
            }
        } else if (isFieldTypeOfClass(savedField, LinkedDocumentField.class)) {
            // The link type is set only together with a link, so a null link leaves both stored
            // links unchanged.
            DocumentFieldLinkDetails linkField = newFieldDetails.getValue().getLinkField();
            DocumentFieldLinkDetails linkTypeField = newFieldDetails.getValue().getLinkTypeField();
            
            if (linkField != null) {
                ((LinkedDocumentField) savedField)
                        .setLinkDocument(DocumentUtils.newDocument(linkField.getDocumentId()));
                
                if (linkTypeField != null) {
                    ((LinkedDocumentField) savedField)
                            .setLinkTypeDocument(DocumentUtils.newDocument(linkTypeField.getDocumentId()));
                }
            }
        }
    }
    
    /**
     * Copies value, id and locale from the new value at the index onto the saved value at the same
     * index. The saved object itself is kept, not replaced.
     */
    private void mergeStringFieldValueList(List<StringValue> savedValueList, List<StringValue> newStringValueList,
                                           int index) {
        savedValueList.get(index).setValue(newStringValueList.get(index).getValue());
        savedValueList.get(index).setId(newStringValueList.get(index).getId());
        savedValueList.get(index).setLocaleEnum(newStringValueList.get(index).getLocaleEnum());
    }
    
    /**
     * Unproxies first, so a lazy Hibernate proxy still matches its real subclass. isInstance also
     * accepts subclasses of fieldClass.
     */
    private boolean isFieldTypeOfClass(DocumentField savedField, Class fieldClass) {
        return fieldClass.isInstance(HibernateUtils.unProxy(savedField));
    }
    
    /**
     * Validation covers the whole list before the first save, and documents are then saved in list
     * order. An exception from any save leaves the method without saving the document types.
     */
    @Override
    public List<DocumentDetails> save(List<DocumentDetails> list) {
        
        validate(list);

        List<DocumentDetails> newDocumentList = new ArrayList<>();
        for (DocumentDetails details : list) {
            DocumentDetails newDocumentDetails = save(details);
            

            newDocumentList.add(newDocumentDetails);
        }
        // Saved documents collapse to a set of type uuids. One page sized to the set size fetches
        // them all, and they are saved again with the false flag. For example, three documents of
        // two types give one page of two types. An empty input list skips this step.
        Set<UUID> documentTypeUuidSet = newDocumentList.stream().map(x -> x.getType().getUuid()).collect(Collectors.toSet());
        if (!documentTypeUuidSet.isEmpty()) {
            DocumentTypeFilter documentTypeFilter = DocumentTypeUtils.newFilter(1, documentTypeUuidSet.size());
            documentTypeFilter.setUuidList(documentTypeUuidSet);
            List<DocumentTypeDetails> typeList = PagedListWithDetails.getList(documentTypeService.list(documentTypeFilter));
            documentTypeService.save(typeList, false);
        }
        return newDocumentList;
    }
    
    /**
     * The document must exist, or a not-found exception is thrown before the delete.
     */
    @Override
    public void delete(UUID documentId) {
        Document document = documentDao.findById(documentId).orElse(null);
        DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(document, documentId);
        
        documentDao.delete(document);
    }
    
    /**
     * Unlike the other lookups, a missing field id throws NoSuchElementException from
     * Optional.get. Permission is checked against the userId argument, not the authentication
     * token.
     */
    @Override
    public FileContentDetails getFileContentDetails(Integer fieldId, UUID userId) {
        DocumentField documentField = documentFieldDao.findById(fieldId).get();
        // Hibernate.getClass resolves a proxy to its entity class and compares it for equality, so
        // only exactly FileContentField passes, not a subclass.
        if (!FileContentField.class.equals(Hibernate.getClass(documentField))) {
            throw new GeneralException(MessageCodes.GEN_IncorrectParameterValue,
                                       String.format("Field with id '%s' is not FileContentField", fieldId));
        }
        
        permissionService.throwIfNoResourcePermission(documentField.getDocumentVersion().getDocument(), userId,
                                                      AccessRightEnum.VIEW);
        
        return DocumentFieldUtils.newFileContentDetails((FileContentField) documentField, true);
    }
    
    /**
     * The field name is resolved in the structure fields of the type, and the first string field
     * matching the value and locale is searched for. Its version is returned with flags true and
     * false.
     */
    @Override
    public DocumentDetails findDocumentByFieldValue(String documentTypeName, String fieldName, String value,
                                                    LocaleEnum localeEnum) {
        DocumentType documentType = documentTypeDao.findByName(documentTypeName);
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType, documentTypeName);
        
        StructureField structureField = StructureUtils.findStructureField(fieldName,
                                                                          DocumentUtils.getDocumentTypeStructureFieldList(documentType));
        
        DocumentExceptionUtils.throwStructureFieldNotFoundIfNull(structureField, fieldName);
        
        // The true flag and a page of one row fetch at most one match.
        List<StringField> stringFieldList = stringFieldDao.listDocumentFields(documentType, null, structureField, null,
                                                                              value, localeEnum, true,
                                                                              PageRequest.of(0, 1)).getContent();
        // No match throws DOC_NotFound with the type, value and field name in the message.
        if (stringFieldList.size() <= 0) {
            throw new GeneralException(DocumentMessagesCodes.DOC_NotFound,
                                       String.format(
                                               "Document with document type '%s', with value '%s' in field '%s' not " +
                                               "found",
                                               documentTypeName, value, fieldName));
        }
        
        StringField stringField = stringFieldList.get(0);
        return DocumentUtils.newDocumentDetails(stringField.getDocumentVersion(), true, false);
    }
    
    /**
     * Converts projection rows into details that hold only the uuid, taken from column 0, and the
     * name, taken from column 1.
     */
    @Override
    @Transactional(readOnly = true)
    public List<DocumentDetails> listDocumentInfo() {
        // The casts depend on listInfo returning the uuid first and the name second.
        List<Object[]> list = documentDao.listInfo();
        return list.stream()
                .map(objects ->
                             new DocumentDetailsBuilder()
                                     .uuid((UUID) objects[0])
                                     .name((String) objects[1])
                                     .build()
                )
                .collect(Collectors.toList());
    }
    
    //returns the level directly below the parent document's level, or null if there is none
    private Level getChildLevel(UUID parentDocumentId) {
        // getDocument throws for an unknown parent, so a missing parent fails here instead of
        // returning null.
        Document document = getDocument(parentDocumentId);
        
        Level documentLevel = document.getLevel();
        // A parent at level 2 asks for level 3 of the same structure version.
        Integer levelNumber = documentLevel.getLevel() + 1;
        
        return levelDao.findByStructureVersionAndLevel(documentLevel.getStructureVersion(), levelNumber);
    }
    
    /**
     * Stores an access right for the document's owner and returns the saved details. It returns
     * null without saving when the owner or the document uuid is missing.
     */
    private PermissionDetails savePermission(Document document, AccessRightEnum accessRightEnum) {
        PermissionDetails permissionDetails = null;
        if (document.getOwnerUuid() != null && document.getUuid() != null) {
            permissionDetails = permissionService.save(
                    PermissionUtils.newPermissionDetails(document.getOwnerUuid(), accessRightEnum, null, null,
                                                         document.getUuid()));
        }
        return permissionDetails;
    }
}
