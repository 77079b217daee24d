/*
 * Fills in server-side metadata on a batch of incoming document details before they are saved. The
 * public method first gives each document that has no level the first level of its type's
 * structure. It then optionally runs the validator over the whole batch. Next, for each document,
 * it sets the status, version number, creation, version-creation and last-modified timestamps, and
 * finally refreshes every field's structure-field details from the database. Stored documents are
 * read through the document DAO to carry forward their original creation date and latest version.
 */
package nc.core.document.impl.components;

import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import nc.core.document.impl.components.validators.DocumentValidator;
import nc.core.document.impl.dao.DocumentDao;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.StructureFieldDao;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.impl.utils.DocumentVersionUtils;
import nc.core.document.impl.utils.LevelUtils;
import nc.core.document.impl.utils.StructureUtils;
import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.systemutil.utils.DateUtils;
import nc.core.util.enums.ResourceStatusEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DocumentComposer {

    @Autowired
    private DocumentDao documentDao;
    @Autowired
    private DocumentTypeDao documentTypeDao;
    @Autowired
    private DocumentValidator documentValidator;
    @Autowired
    private StructureFieldDao structureFieldDao;

    /**
     * Prepare DocumentDetails for saving: status, version, dates, level and structure fields
     */
    public void prepareDocumentDetails(List<DocumentDetails> documentDetailsList, boolean validate){
        // Runs before validation because the validator rejects any document whose level is null;
        // documents whose type id is missing or unknown are left without a level here and are
        // rejected during validation.
        documentDetailsList.forEach(this::setFirstLevelIfNull);
        if(validate) {
            documentValidator.validate(documentDetailsList);
        }
        documentDetailsList.forEach(documentDetails -> {
            // Status defaults to NEW only when the caller sent none; an explicit status such as
            // ACTIVE is kept.
            if(documentDetails.getResourceStatusEnum() == null){
                documentDetails.setResourceStatusEnum(ResourceStatusEnum.NEW);
            }
            // One timestamp per document is shared by every date set below, so a brand-new
            // document gets identical creation, version-creation and last-modified times.
            Timestamp currentDate = DateUtils.nowTimeStamp();
            Integer version;
            Timestamp createDate;
            Timestamp versionCreateDate;
            if(documentDetails.isNewVersion()){ // if need to create new version
                UUID documentId = documentDetails.getUuid();
                if(documentId == null){ // create new document
                    version = 1;
                    createDate = currentDate;
                }else{ // create new version of existing document
                    // A document that carries a uuid must already be stored, otherwise an
                    // exception is thrown and the batch stops at this document.
                    Document document  = documentDao.findById(documentId).orElse(null);
                    DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(document, documentId);
                    DocumentVersion latestDocumentVersion = DocumentVersionUtils.getLastVersion(document);
                    // Example: if the latest stored version is 3, the new version becomes 4, while
                    // the document's stored creation date is carried forward unchanged.
                    version = latestDocumentVersion.getVersion() + 1;
                    createDate = document.getCreatedDate();
                }
                versionCreateDate = currentDate;
                // Clearing the version id means the details no longer point at the stored version
                // they were copied from.
                documentDetails.setVersionId(null);
                clearFieldIds(documentDetails.getFieldList()); // the new version gets its own field rows
            }else{ // update existing version
                if(documentDetails.getVersion() == null){ // no version number yet, start with the first one
                    version = 1;
                    createDate =  currentDate;
                    versionCreateDate = currentDate;
                }else{ // update existing version that already created
                    // The client-supplied version number is kept as is, but both creation dates
                    // are reloaded from storage, overwriting whatever the caller sent; the
                    // version-creation date is taken from the latest stored version.
                    version = documentDetails.getVersion();
                    Document document  = documentDao.findById(documentDetails.getUuid()).orElse(null);
                    DocumentExceptionUtils.throwDocumentNotFoundExceptionIfNull(document, documentDetails.getUuid());
                    DocumentVersion documentVersion = DocumentVersionUtils.getLastVersion(document);
                    createDate = document.getCreatedDate();
                    versionCreateDate = documentVersion.getCreateDate();
                }
            }
            documentDetails.setVersion(version);
            documentDetails.setCreatedDate(createDate);
            documentDetails.setVersionCreateDate(versionCreateDate);
            // Last-modified is refreshed on every path, whether the document is new, a new version
            // or an update.
            documentDetails.setLastModifiedDate(currentDate);
            prepareFieldList(documentDetails.getFieldList());
        });
    }

    /**
     * Looks up the document type by id and, when it is found, attaches a level built from the
     * first level of that type's structure; documents that already carry a level are left
     * unchanged.
     */
    private void setFirstLevelIfNull(DocumentDetails documentDetails) {
        if(documentDetails.getLevel() == null && documentDetails.getType() != null
                && documentDetails.getType().getUuid() != null){ // Set first level
            documentTypeDao.findById(documentDetails.getType().getUuid()).ifPresent(documentType -> {
                Level level = StructureUtils.getFirstStructureLevel(documentType.getStructure());
                documentDetails.setLevel(LevelUtils.newLevelDetails(level, true));
            });
        }
    }

    /**
     * Walks nested field lists recursively, nulling each field id and the id of every entry in its
     * value list; a null list at any depth ends that branch.
     */
    private void clearFieldIds(List<DocumentFieldDetails> fieldDetailsList) {
        if (fieldDetailsList != null) {
            fieldDetailsList.forEach(fieldDetails -> {
                fieldDetails.setDocumentFieldId(null);
                if (fieldDetails.getValue() != null && fieldDetails.getValue().getValueList() != null) {
                    fieldDetails.getValue().getValueList().forEach(value -> value.setId(null));
                }
                clearFieldIds(fieldDetails.getFieldList());
            });
        }
    }

    private void prepareFieldList(List<DocumentFieldDetails> fieldDetailsList) {
        if (fieldDetailsList != null) {
            fieldDetailsList.stream().forEach(this::prepareField);
        }
    }

    /**
     * Replaces the structure field details sent with the field by details rebuilt from the stored
     * structure field with the same id, then recurses into child fields, so nested fields at every
     * depth are refreshed.
     */
    private DocumentFieldDetails prepareField(final DocumentFieldDetails fieldDetails) {
        Integer structFieldId = fieldDetails.getStructureField().getFieldId();
        StructureField field = structureFieldDao.findById(structFieldId).orElse(null);
        StructureFieldDetails structureFieldDetails = StructureUtils.newStructureFieldDetails(field);
        fieldDetails.setStructureField(structureFieldDetails);
        prepareFieldList(fieldDetails.getFieldList());
        return fieldDetails;
    }
}
