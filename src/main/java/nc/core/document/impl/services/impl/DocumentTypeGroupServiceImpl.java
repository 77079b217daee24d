/*
 * Manages document type groups through their DAO: reading, paged listing, saving and deleting
 * them, plus two deprecated methods that link and unlink document types. Each lookup by id goes
 * through a not-found check that throws instead of returning null. Entities are turned into
 * details objects before they are returned, and a paged list omits each group's document types.
 * The class-level transaction annotation applies to the writing methods, and the readers override
 * it with read-only transactions.
 */
package nc.core.document.impl.services.impl;

import java.util.UUID;

import nc.core.baseDb.annotations.TransactionalForThrowable;
import nc.core.baseDb.utils.PageUtils;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.DocumentTypeGroupDao;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.impl.services.DocumentTypeGroupService;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.impl.utils.DocumentTypeGroupUtils;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupDetails;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupFilter;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.util.exceptions.GeneralException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@TransactionalForThrowable
public class DocumentTypeGroupServiceImpl implements DocumentTypeGroupService {

    @Autowired
    private DocumentTypeGroupDao documentTypeGroupDao;

    @Autowired
    private DocumentTypeDao documentTypeDao;

    @Override
    @Transactional(readOnly = true)
    public DocumentTypeGroupDetails get(Integer id) {
        // Throws through getInternal when no group has this id, so toDetails never receives null.
        DocumentTypeGroup documentTypeGroup = getInternal(id);
        return DocumentTypeGroupUtils.toDetails(documentTypeGroup);
    }


    @Override
    @Transactional(readOnly = true)
    public PagedListWithDetails<DocumentTypeGroupDetails> list(DocumentTypeGroupFilter filter) {
        // Paging needs an order, so the filter falls back to sorting by id when none is given.
        // This changes the caller's filter object.
        if (StringUtils.isEmpty(filter.getOrderBy())) {
            filter.setOrderBy("id");
        }
        Page<DocumentTypeGroup> page = documentTypeGroupDao.list(filter);
        // The list function builds details without the document type list of each group, which
        // keeps list results smaller than those from get.
        return PageUtils.newPagedListWithDetailsFromListFunction(page, DocumentTypeGroupUtils::newDocumentTypeGroupDetailsList_WithoutDocumentTypeList);
    }


    @Override
    public void delete(Integer id) {
        DocumentTypeGroup documentTypeGroup = documentTypeGroupDao.findById(id).orElse(null);
        DocumentExceptionUtils.throwDocumentTypeGroupNotFoundExceptionIfNull(documentTypeGroup, id);

        // A group that still has children cannot be deleted, so that check comes after the
        // existence check and before the delete.
        DocumentExceptionUtils.throwDocumentTypeGroupHasChildren(documentTypeGroup);

        documentTypeGroupDao.delete(documentTypeGroup);
    }


    @Override
    public DocumentTypeGroupDetails save(DocumentTypeGroupDetails details) {
        // The required-field check runs before any lookup, so incomplete details are rejected for
        // both new and existing groups.
        if (!DocumentTypeGroupUtils.verifyRequiredFields(details)) {
            throw new GeneralException(DocumentMessagesCodes.DOC_DocumentTypeGroupNotAllRequiredFieldsFilled,
                    "DocumentTypeGroupService.save: not all required fields filled");
        }

        DocumentTypeGroup documentTypeGroup;
        Integer id = details.getId();
        // With no id, the entity is built from the details and the DAO inserts it, after which the
        // identity is available in the returned entity.
        if (id == null) {
            documentTypeGroup = DocumentTypeGroupUtils.toEntity(details);
        } else {
            // Lookup only verifies that the group exists; the entity is rebuilt from the details
            documentTypeGroup = documentTypeGroupDao.findById(details.getId()).orElse(null);
            DocumentExceptionUtils.throwDocumentTypeGroupNotFoundExceptionIfNull(documentTypeGroup, id);
            documentTypeGroup = DocumentTypeGroupUtils.toEntity(details);

        }
        // The result of save is what gets converted, so the returned details carry the id that was
        // assigned on insert.
        documentTypeGroup = documentTypeGroupDao.save(documentTypeGroup);
        return DocumentTypeGroupUtils.toDetails(documentTypeGroup);
    }

    /**
     * This links the type and the group on both sides of their relation. The contains checks stop
     * a second call from adding duplicate entries.
     */
    @Deprecated
    @Override
    public void assign(UUID documentTypeUuid, Integer documentTypeGroupId) {
        DocumentType documentType = documentTypeDao.findById(documentTypeUuid).orElse(null);
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType, documentTypeUuid);

        DocumentTypeGroup documentTypeGroup = getInternal(documentTypeGroupId);

        if (!documentTypeGroup.getChilds().contains(documentType)) {
            documentTypeGroup.getChilds().add(documentType);
        }
        if (!documentType.getDocumentTypeGroupList().contains(documentTypeGroup)) {
            documentType.getDocumentTypeGroupList().add(documentTypeGroup);
        }

        // Only the group is saved explicitly, and the changes made to the document type's list are
        // left to the managed entity within the transaction.
        documentTypeGroupDao.save(documentTypeGroup);
    }

    @Deprecated
    @Override
    public void unassign(UUID documentTypeUuid, Integer documentTypeGroupId) {
        DocumentType documentType = documentTypeDao.findById(documentTypeUuid).orElse(null);
        DocumentExceptionUtils.throwDocumentTypeNotFoundExceptionIfNull(documentType, documentTypeUuid);

        DocumentTypeGroup documentTypeGroup = getInternal(documentTypeGroupId);
        // If the type or group was not linked, List.remove has no effect, so unassigning twice
        // does not throw. Only a missing type or group causes an error.
        documentTypeGroup.getChilds().remove(documentType);

        documentType.getDocumentTypeGroupList().remove(documentTypeGroup);

        documentTypeGroupDao.save(documentTypeGroup);
    }



    /**
     * Shared lookup for get, assign and unassign. It turns a missing group into the
     * group-not-found error, so callers always get a non-null entity.
     */
    private DocumentTypeGroup getInternal(Integer id) {
        DocumentTypeGroup documentTypeGroup = documentTypeGroupDao.findById(id).orElse(null);
        DocumentExceptionUtils.throwDocumentTypeGroupNotFoundExceptionIfNull(documentTypeGroup, id);
        return documentTypeGroup;
    }

}
