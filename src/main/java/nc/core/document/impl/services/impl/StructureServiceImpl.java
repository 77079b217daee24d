/*
 * Lists, reads, saves and deletes document structures, where the details are built from a
 * StructureVersion rather than from the Structure itself. A save validates the details, lets
 * StructureComposer prepare them, builds a new Structure, then flushes and refreshes it and
 * returns its latest version. A read takes both a structure id and a version id. Deletion is
 * refused while any document type refers to the structure.
 */
package nc.core.document.impl.services.impl;

import java.util.List;

import nc.core.base.dao.AbstractDao;
import nc.core.baseDb.annotations.TransactionalForThrowable;
import nc.core.baseDb.utils.PageUtils;
import nc.core.document.impl.components.StructureComposer;
import nc.core.document.impl.components.validators.StructureValidator;
import nc.core.document.impl.dao.DocumentTypeDao;
import nc.core.document.impl.dao.StructureDao;
import nc.core.document.impl.dao.StructureVersionDao;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.StructureVersion;
import nc.core.document.impl.services.StructureService;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.impl.utils.StructureUtils;
import nc.core.document.util.domain.structure.StructureDetails;
import nc.core.document.util.domain.structure.StructureFilter;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.util.exceptions.GeneralException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is an implementation of Structure related services
 */
@Service
@TransactionalForThrowable
public class StructureServiceImpl implements StructureService {

    @Autowired
    private AbstractDao abstractDao;

    @Autowired
    private StructureDao structureDao;

    @Autowired
    private StructureVersionDao structureVersionDao;

    @Autowired
    private StructureComposer structurePreparator;

    @Autowired
    private StructureValidator structureValidator;

    @Autowired
    private DocumentTypeDao documentTypeDao;

    @Override
    @Transactional(readOnly = true)
    public PagedListWithDetails<StructureDetails> list(StructureFilter filter) {
        if (StringUtils.isEmpty(filter.getOrderBy())) {
            // Only null or "" falls back to ordering by "id".
            filter.setOrderBy("id");
        }

        final Page<Structure> page = this.structureDao.list(filter);
        return PageUtils.newPagedListWithDetails(page, StructureUtils::toDetails);
    }

    @Override
    @Transactional(readOnly = true)
    public StructureDetails get(Integer id, Integer versionId) {
        final Structure entity = this.structureDao.findById(id).orElse(null);
        DocumentExceptionUtils.throwStructureNotFoundIfNull(entity, id);
        // The version is looked up within the loaded structure, so the version id is matched only
        // against that structure's versions.
        final StructureVersion structureVersion = this.structureVersionDao.findByStructureAndId(entity, versionId);
        return StructureUtils.toDetails(structureVersion);
    }

    @Override
    public StructureDetails save(StructureDetails details) {

        this.structureValidator.validate(details);
        // The composer runs after validation and before the entity is built, so the entity is made
        // from the prepared details.
        this.structurePreparator.prepareStructureDetails(details);

        // The entity comes from StructureUtils.newStructure rather than from a lookup by id.
        Structure structure = StructureUtils.newStructure(details);
        structure = this.structureDao.saveAndFlush(structure);
        // The refresh after the flush lets the latest-version search see the versions as reloaded.
        this.abstractDao.refresh(structure);
        StructureVersion latestStructureVersion = StructureUtils.findLatestStructureVersion(structure);
        return StructureUtils.toDetails(latestStructureVersion);
    }

    @Override
    public void delete(Integer id) {
        final Structure structure = this.structureDao.findById(id).orElse(null);
        DocumentExceptionUtils.throwStructureNotFoundIfNull(structure, id);

        // check that no document type uses this structure
        final List<DocumentType> documentTypeList = this.documentTypeDao.findByStructure(structure);

        if (!documentTypeList.isEmpty()) {
            // The message names the structure id, for example "Structure with id=7 not empty!" for
            // id 7.
            throw new GeneralException(DocumentMessagesCodes.STRUCT_HaveAssignedDocType,
                    String.format("Structure with id=%d not empty!", id));
        }
        this.structureDao.delete(structure);
    }
}
