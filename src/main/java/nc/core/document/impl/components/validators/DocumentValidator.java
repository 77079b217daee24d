/*
 * Checks documents against their document type and structure before they are stored, throwing
 * GeneralException with a message code at the first rule that is broken. For a batch, every
 * document is checked on its own first, which may also generate its name. Only then are the names
 * of ACTIVE documents checked for uniqueness against stored ACTIVE versions. The single-document
 * check resolves the type, fills in a missing or regenerated name, confirms that the document's
 * level belongs to the type's structure, validates fields recursively against that level's
 * structure fields, and enforces the singleton rule.
 */
package nc.core.document.impl.components.validators;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import nc.core.document.impl.config.DocumentConfig;
import nc.core.document.impl.dao.DocumentDao;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.DocumentVersionDao;
import nc.core.document.impl.dao.LevelDao;
import nc.core.document.impl.dao.StructureDao;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.services.DocumentService;
import nc.core.document.impl.services.DocumentTypeService;
import nc.core.document.impl.utils.DocumentFieldUtils;
import nc.core.document.impl.utils.DocumentTypeUtils;
import nc.core.document.impl.utils.DocumentUtils;
import nc.core.document.impl.utils.StructureUtils;
import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.DocumentVersionFilter;
import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.document.field.FieldValue;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.documentType.DocumentTypeFilter;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.document.util.enums.NameGeneratorTypeEnum;
import nc.core.document.util.enums.StructureFieldTypeEnum;
import nc.core.document.util.utils.DocumentVersionFilterUtils;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.systemutil.enums.LocaleEnum;
import nc.core.util.enums.ResourceStatusEnum;
import nc.core.util.exceptions.GeneralException;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DocumentValidator implements Validator<DocumentDetails> {

    @Autowired
    private StructureDao structureDao;
    @Autowired
    private LevelDao levelDao;
    @Autowired
    private DocumentTypeDao documentTypeDao;
    @Autowired
    private DocumentDao documentDao;
    @Autowired
    private DocumentConfig documentConfig;
    @Autowired
    private DocumentVersionDao documentVersionDao;
    @Autowired
    private DocumentTypeService documentTypeService;
    @Autowired
    private DocumentService documentService;

    /**
     * Validate list of Documents by structure and check name uniqueness
     */
    public void validate(List<DocumentDetails> documentList){
        // Per-document checks run first so that any names generated during them are the names
        // tested for uniqueness.
        documentList.forEach(this::validate);
        validateUniqueDocument(documentList);
    }

    /**
     * Validate Document by structure
     */
    @Override
    public void validate(DocumentDetails document){
        if (document == null) {
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentNameIsRequired, "failure");
        }

        // The type is resolved first because name generation below depends on its settings; a null
        // type, a null type id or an unknown id fails here.
        DocumentType documentType = validateDocumentType(document);

        // Generate document name if it's not set
        if (StringUtils.isBlank(document.getName())
                || documentType.isNameRegenerateOnSave()) {

            // Check if generated value allowed
            // documentType.autoName || !documentConfig.required
            if (!documentType.isDocumentNameAuto() && (documentConfig.isNameRequired())) {
                // Reached when the name is blank or the type regenerates names on save: if the
                // type does not allow automatic names and configuration requires a name, no name
                // can be produced.
                throw new GeneralException(DocumentMessagesCodes.DOC_DocumentNameIsRequired, "Document name is required");
            }

            NameGeneratorTypeEnum genType = documentType.getNameGeneratorType();
            // A type without a generator setting names its documents after the type itself.
            if (genType == null) { // Fallback to default
                genType = NameGeneratorTypeEnum.DOCUMENT_TYPE_NAME;
            }
            switch (genType) {
                case DOCUMENT_TYPE_NAME:
                    document.setName(documentType.getName());
                    break;
                case FIELD_STRING_VALUES:
                    // Joins the non-null string values of top-level fields only, separated by
                    // single spaces; for example, values "John", null and "Smith" give "John
                    // Smith". Nested child fields are not read.
                    String name = Optional.ofNullable(document.getFieldList())
                            .orElse(new ArrayList<>())
                            .stream()
                            .map(DocumentFieldDetails::getValue)
                            .map(FieldValue::getStringValue)
                            .filter(Objects::nonNull)
                            .collect(Collectors.joining(" "));
                    document.setName(name);
                    break;
            }

            // Generation can still yield a blank name; for example, FIELD_STRING_VALUES with no
            // string values gives an empty string, which is rejected only when configuration
            // requires names.
            if (StringUtils.isBlank(document.getName()) && documentConfig.isNameRequired()) {
                throw new GeneralException(DocumentMessagesCodes.DOC_DocumentNameIsRequired, "Generated blank name");
            }
        }

        // The document's level must belong to the same structure as its document type; comparing
        // structure ids catches a level taken from another type's structure.
        Structure structure = validateDocumentStructure(document);
        Structure structureFromDocumentType = structureDao.findById(documentType.getStructure().getId()).get();
        if(!structure.getId().equals(structureFromDocumentType.getId())){
            throw new GeneralException(
                    DocumentMessagesCodes.DOC_DocumentIsCorrupted
                  , String.format(
                            "Document uuid='%s', Structures from document='%s' and from documentType='%s' are different!"
                          , document.getUuid()
                          , structure.getId()
                          , structureFromDocumentType.getId()
                  )
            );
        }
        // Fields are validated against the structure fields of the document's own level, which the
        // structure check above has already confirmed exists.
        List<StructureField> structureFieldList = levelDao.findById(document.getLevel().getLevelId()).get().getStructureFieldList();
        validateFieldsByStructure(document.getFieldList(), structureFieldList);
        validateSingletonDocument(document, documentType);
    }

    /**
     * For a singleton type, the first stored document of that type must be this same document; a
     * new document with a null uuid therefore fails as soon as any document of the type exists.
     */
    private void validateSingletonDocument(DocumentDetails document, DocumentType documentType) {
        if (documentType.isSingleton()) {
            List<Document> documentList = documentDao.findByType(documentType);
            if (!documentList.isEmpty()) {
                Document documentFromDB = documentList.get(0);
                if (!documentFromDB.getUuid().equals(document.getUuid())) {
                    throw new GeneralException(DocumentMessagesCodes.DOC_IsSingleton
                      , String.format("Document type '%s' is singleton type and can have only 1 document", documentType.getUuid()));
                }
            }
        }
    }

    /**
     * Checks that the level is present, that its id is present and that it exists, in that order,
     * each with its own message, and returns the structure that owns the level's structure
     * version.
     */
    private Structure validateDocumentStructure(DocumentDetails document) {
        if(document.getLevel() == null){
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentIsCorrupted, "Document level can not be null!");
        }
        Integer levelId = document.getLevel().getLevelId();
        if(levelId == null){
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentIsCorrupted, "Document level id can not be null!");
        }
        Level level = levelDao.findById(levelId).orElse(null);
        if(level == null){
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentIsCorrupted, "There is no level with specified levelId!");
        }
        return level.getStructureVersion().getStructure();
    }

    private DocumentType validateDocumentType(DocumentDetails document) {
        if(document.getType() == null){
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentIsCorrupted, "Document type can not be null!");
        }
        UUID id = document.getType().getUuid();
        if(id == null){
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentIsCorrupted, "Document type name can not be null!");
        }
        DocumentType documentType = documentTypeDao.findById(id).orElse(null);
        if(documentType == null){
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentIsCorrupted, "There is not documentType with specified documentTypeId!");
        }
        return documentType;
    }

    private void validateFieldsByStructure(List<DocumentFieldDetails> fieldList, List<StructureField> structureFieldList){
        // Languages are collected once from the top-level field list and reused at every nested
        // level during recursion.
        final Set<LocaleEnum> availableLanguages = DocumentUtils.getAvailableLanguages(fieldList);

        validate(fieldList, availableLanguages, structureFieldList);
    }

    /**
     * Validates one level of fields against the matching structure fields, then recurses into each
     * field's children using that structure field's child list. Required structure fields at this
     * level go into a map keyed by id and are removed as matching fields are seen; any left at the
     * end are reported together, including when the field list is null or empty. Example: required
     * fields Title (id 1) and Date (id 2), with only field 1 supplied, leave id 2 and give "Some
     * (Date) required fields are empty".
     */
    private void validate(final List<DocumentFieldDetails> fieldList, final Set<LocaleEnum> availableLanguages, final List<StructureField> structureFieldList) {
        Map<Integer, StructureField> fieldByIdMap = structureFieldList.stream()
                .filter(StructureField::getRequired)
                .collect(Collectors.toMap(StructureField::getId, Function.identity()));
        if(fieldList != null && !fieldList.isEmpty()){
            for (DocumentFieldDetails field : fieldList) {
                StructureFieldDetails sf = field.getStructureField();
                Integer fId = sf.getFieldId();
                // A supplied field must match a structure field at this level by id; an id that
                // belongs only to another level or parent is rejected as corrupted.
                StructureField structureField = StructureUtils.findStructureField(fId, structureFieldList);
                if (fId == null) {
                    throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureFieldsAreCorrupted, "Structure field does not have id!");
                }
                if (structureField == null) {
                    throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureFieldsAreCorrupted, "Structure field is empty!");
                }
                if(structureField.getRequired()){
                    // Value checks against languages and type run only for required structure
                    // fields; optional ones pass with any value.
                    DocumentFieldUtils.validateFieldValue(field.getValue(), availableLanguages, structureField);
                }

                // The extension check applies only to FILE_CONTENT fields that have a file name,
                // and an empty allowed list accepts any file.
                if (sf.getFieldTypeEnum() == StructureFieldTypeEnum.FILE_CONTENT && field.getValue().getFileContent() != null
                        && field.getValue().getFileContent().getFilename() != null) {
                    if (!structureField.getAllowedExtensionList().isEmpty()) {
                        String fileName = field.getValue().getFileContent().getFilename();

                        // Matching uses String.endsWith, so it is case-sensitive: an allowed entry
                        // ".pdf" accepts "report.pdf" but not "report.PDF".
                        String foundExtension = structureField.getAllowedExtensionList().stream().filter(fileName::endsWith).findFirst().orElse(null);

                        if (foundExtension == null) {
                            throw new GeneralException(DocumentMessagesCodes.STRUCT_InvalidFileExtension, "File type is not in allowed file types page");
                        }
                    }
                }

                // For OPTION_SELECT fields, a non-null string value must exactly equal one entry
                // of the structure field's allowed list; a null value skips this check.
                if (sf.getFieldTypeEnum() == StructureFieldTypeEnum.OPTION_SELECT && field.getValue().getStringValue() != null) {
                    if (structureField.getAllowedExtensionList().stream().noneMatch(x -> field.getValue().getStringValue().equals(x))) {
                        throw new GeneralException(DocumentMessagesCodes.STRUCT_InvalidOption, "Option " + field.getValue().getStringValue() + " is not in the allowed list");
                    }
                }

                // Children are checked before this field's regexp and before its id leaves the
                // required map, so a failure deeper in the tree is reported first.
                validate(field.getFieldList(), availableLanguages, structureField.getChildStructureFieldList());
                // The regexp check runs for every field with a non-empty pattern, whether required
                // or not.
                if (StringUtils.isNotEmpty(structureField.getValueRegexp())) {
                    DocumentFieldUtils.validateValueRegexp(field.getValue(), structureField.getFieldTypeEnum(), structureField.getValueRegexp());
                }
                // Removing an id that is absent, as for optional or repeated fields, has no
                // effect.
                fieldByIdMap.remove(fId);
            }
        }
        if (!fieldByIdMap.isEmpty()) {
            String missingNameList = fieldByIdMap.values().stream()
                    .map(StructureField::getName)
                    .collect(Collectors.joining(", "));
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired, String.format("Some (%s) required fields are empty", missingNameList));
        }
    }

    /**
     * Only ACTIVE documents take part. The types involved are loaded in one page sized to the
     * number of distinct type ids. For each type whose names must be unique, stored ACTIVE
     * versions of that type whose name exactly equals one of the batch's names are listed in a
     * single page of twice that type's batch size. A match counts as a duplicate only when its
     * uuid differs from the document being saved.
     */
    private void validateUniqueDocument(List<DocumentDetails> documentList) {
        List<DocumentDetails> list = documentList.stream().filter(x -> x.getResourceStatusEnum() == ResourceStatusEnum.ACTIVE).collect(Collectors.toList());
        if (!list.isEmpty()) {
            Set<UUID> typeUuidSet = list.stream().map(x -> x.getType().getUuid()).collect(Collectors.toSet());
            DocumentTypeFilter typeFilter = DocumentTypeUtils.newFilter(1, typeUuidSet.size());
            typeFilter.setUuidList(typeUuidSet);
            List<DocumentTypeDetails> typeList = PagedListWithDetails.getList(documentTypeService.list(typeFilter));
            typeList.stream()
                    .filter(DocumentTypeDetails::isDocumentNameUnique)
                    .forEach(documentType -> {
                        List<DocumentDetails> listToCheck = list.stream().filter(x -> x.getType().getUuid().equals(documentType.getUuid())).collect(Collectors.toList());
                        if (!listToCheck.isEmpty()) {
                            List<String> nameList = listToCheck.stream().map(DocumentDetails::getName).collect(Collectors.toList());
                            DocumentVersionFilter filter = DocumentVersionFilterUtils.newFilter(1, listToCheck.size() * 2);
                            filter.setResourceStatusEnum(ResourceStatusEnum.ACTIVE);
                            filter.setDocTypeId(documentType.getUuid());
                            filter.setDocumentNameList(nameList);
                            filter.setExactName(true);
                            List<DocumentDetails> dublicateList = PagedListWithDetails.getList(documentService.list(filter));
                            listToCheck.forEach(document -> {
                                // Example: saving "Invoice" for document A conflicts with stored
                                // document B named "Invoice", but not with A's own stored version;
                                // a new document with a null uuid conflicts with any stored match.
                                boolean dublicateExists = dublicateList.stream().anyMatch(x -> x.getName().equals(document.getName()) && !x.getUuid().equals(document.getUuid()));
                                if (dublicateExists) {
                                    throw new GeneralException(DocumentMessagesCodes.DOC_DocumentNameMustBeUnique, String.format("Document with name \"%s\" already exists", document.getName()));
                                }
                            });
                        }
                    });
        }
    }

    private void validateUniqueDocument(DocumentDetails document, DocumentType documentType) {
        if (documentType.isDocumentNameUnique() && document.getResourceStatusEnum() == ResourceStatusEnum.ACTIVE) {
            DocumentVersionFilter filter = DocumentVersionFilterUtils.newFilter(1, 1, null
                    , null, documentType.getUuid(), null, null, document.getName(), null, null
                    , null, null, document.getUuid(), ResourceStatusEnum.ACTIVE, null, false
                    , false, true, null);
            if (documentVersionDao.list(filter).getTotalElements() != 0) {
                throw new GeneralException(DocumentMessagesCodes.DOC_DocumentNameMustBeUnique, String.format("Document with name \"%s\" already exists", document.getName()));
            }
        }
    }
}
