/*
 * Checks a document type's details before it is saved. It verifies required fields and flag
 * combinations, that the name is unique, that the referenced structure exists, that a singleton
 * type holds at most one document, and that a type marked deleted has no active document versions.
 * validate runs these checks in a fixed order and stops at the first failure by throwing
 * GeneralException. The checks read from four DAOs injected by Spring.
 */
package nc.core.document.impl.components.validators;

import nc.core.document.impl.dao.DocumentDao;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.DocumentVersionDao;
import nc.core.document.impl.dao.StructureDao;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.util.domain.document.DocumentVersionFilter;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.document.util.utils.DocumentVersionFilterUtils;
import nc.core.util.enums.MessageCodes;
import nc.core.util.enums.ResourceStatusEnum;
import nc.core.util.exceptions.GeneralException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DocumentTypeValidator implements Validator<DocumentTypeDetails> {

    @Autowired
    private StructureDao structureDao;
    @Autowired
    private DocumentTypeDao documentTypeDao;
    @Autowired
    private DocumentDao documentDao;
    @Autowired
    private DocumentVersionDao documentVersionDao;

    private DocumentTypeValidator(){

    }

    /**
     * Fills only the structure and document type DAOs; the document and version DAOs are set only
     * through field injection.
     */
    public DocumentTypeValidator(StructureDao structureDao, DocumentTypeDao documentTypeDao){
        this.structureDao = structureDao;
        this.documentTypeDao = documentTypeDao;
    }

    @Override
    public void validate(DocumentTypeDetails documentType) {
        // Parameter checks come first, so the later lookups always receive a non-null name and
        // structure id.
        validateParameters(documentType);
        validateDocumentTypeName(documentType);
        validateDocumentTypeStructure(documentType);
        validateSingletonField(documentType);
        validateDelete(documentType);
    }

    private void validateParameters(DocumentTypeDetails documentType) {
        if(documentType.getName() == null || documentType.getName().isEmpty()){
            throw new GeneralException(DocumentMessagesCodes.DOCTYPE_NameRequired, "Document type name is required");
        }
        if(documentType.getStructureId() == null){
            throw new GeneralException(DocumentMessagesCodes.DOCTYPE_StructureRequired, "Document type must have structure");
        }
        // Regenerating the name on save is accepted only when the document name is generated
        // automatically.
        if (documentType.isNameRegenerateOnSave() && !documentType.isDocumentNameAuto()) {
            throw new GeneralException(MessageCodes.GEN_IncorrectParameterValue, "nameRegenerateOnSave should have documentNameAuto enabled");
        }
    }

    private void validateDocumentTypeName(DocumentTypeDetails documentType) {
        DocumentType documentTypeByName = documentTypeDao.findByName(documentType.getName());
        // A match with the same uuid is the type being updated, so it is not a clash; for a new
        // type the uuid is null, equals returns false, and any existing type with that name fails.
        if(documentTypeByName != null && !documentTypeByName.getUuid().equals(documentType.getUuid())){
            throw new GeneralException(DocumentMessagesCodes.DOCTYPE_NameAlreadyTaken, String.format("Document type name '%s' already taken", documentType.getName()));
        }
    }

    private void validateDocumentTypeStructure(DocumentTypeDetails documentType) {
        // The id is known to be non-null here, so this only checks that the structure still
        // exists.
        Structure structure = structureDao.findById(documentType.getStructureId()).orElse(null);
        if(structure == null){
            throw new GeneralException(DocumentMessagesCodes.DOCTYPE_StructureRequired, "Document type must have structure");
        }
    }

    private void validateSingletonField(DocumentTypeDetails documentType) {
        // New types without a uuid skip this check; an existing uuid must resolve to a stored
        // type, otherwise DocumentExceptionUtils reports it.
        if (documentType.getUuid() != null) {
            DocumentType docType = documentTypeDao.findById(documentType.getUuid()).orElse(null);
            DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(docType, documentType.getUuid());
            if (documentType.isSingleton()) {
                Integer documentCount = documentDao.countByType(docType);
                // The stored documents of the type are counted, so a singleton with 0 or 1
                // document passes and one with 2 fails.
                if (documentCount > 1) {
                    throw new GeneralException(DocumentMessagesCodes.DOCTYPE_CanHaveOnlyOneDocument, String.format("Document type '%s' can have only 1 document. Now have '%s'", documentType.getUuid(), documentCount));
                }
            }
        }
    }

    private void validateDelete(DocumentTypeDetails documentType) {
        // Applies only when an existing type is being marked DELETED.
        if (documentType.getUuid() != null && documentType.getResourceStatusEnum() == ResourceStatusEnum.DELETED) {
            // The filter selects this type's uuid with ACTIVE status; only the total count is
            // read, so a single active version blocks the delete.
            DocumentVersionFilter filter = DocumentVersionFilterUtils.newFilter(1, 10, null, null
                    , documentType.getUuid(), null, null, null, null, null
                    , null, null, null, ResourceStatusEnum.ACTIVE, null
                    , false, false, false, null);
            if(documentVersionDao.list(filter).getTotalElements() != 0){
                throw new GeneralException(DocumentMessagesCodes.DOCTYPE_DocumentExist, String.format("Document type \"%s\" still has assigned ACTIVE documents", documentType.getName()));

            }

        }
    }
}
