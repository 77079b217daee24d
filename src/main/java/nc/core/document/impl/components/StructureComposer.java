/*
 * Gets structure details ready to be saved by deciding which version they describe and which ids
 * they keep. There are three cases: a new structure starts at version 1, a new version follows the
 * latest one, and an in-place update keeps the chosen version. In the first two cases it clears
 * the ids of the version, its levels, fields and field texts, so saving inserts new rows. It then
 * walks the nested fields of every level and drops field infos that have no link. It must run
 * before saving, because the save relies on the ids it leaves in place.
 */
package nc.core.document.impl.components;

import java.util.List;

import nc.core.document.impl.dao.StructureDao;
import nc.core.document.impl.dao.StructureVersionDao;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.StructureVersion;
import nc.core.document.impl.utils.DocumentExceptionUtils;
import nc.core.document.impl.utils.StructureUtils;
import nc.core.document.util.domain.level.LevelDetails;
import nc.core.document.util.domain.structure.StructureDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.util.domain.stringValue.StringValueDetails;
import nc.core.util.exceptions.GeneralException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring bean with no state of its own; it only reads from the two DAOs.
 */
@Component
public class StructureComposer {

    @Autowired
    private StructureDao structureDao;
    @Autowired
    private StructureVersionDao structureVersionDao;

    /**
     * Prepare StructureDetails for saving: version number, version id, ids of levels and fields
     */
    public void prepareStructureDetails(StructureDetails details) {
        // A null structure id means the details describe a structure that is not stored yet.
        Integer structureId = details.getStructureId();
        boolean clearIds;
        if (structureId == null) { // create new structure
            details.setVersion(1);
            clearIds = true;
        } else {
            // A missing structure ends here with a structure-not-found exception.
            Structure structure = structureDao.findById(structureId).orElse(null);
            DocumentExceptionUtils.throwStructureNotFoundIfNull(structure, structureId);
            // The latest version is needed in both branches: as the base number for a new version
            // and as the default version to update.
            StructureVersion latestVersion = StructureUtils.findLatestStructureVersion(structure);
            if (details.isNewVersion()) { // create new version of existing structure, old documents keep the old one
                // For example, if the latest version is 3, the new version becomes 4.
                details.setVersion(latestVersion.getVersion() + 1);
                clearIds = true;
            } else { // update the given (by default the latest) version in place
                // When no version id is given, the latest version is updated.
                Integer versionId = details.getVersionId() != null ? details.getVersionId() : latestVersion.getId();
                // The lookup is tied to this structure, so the id of another structure's version
                // finds nothing and is rejected.
                StructureVersion structureVersion = structureVersionDao.findByStructureAndId(structure, versionId);
                if (structureVersion == null) {
                    throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureNotFound,
                            String.format("Version with id '%s' of structure with id '%s' not found", versionId, structureId));
                }
                // The resolved id is written back, so the save targets exactly this version row.
                details.setVersionId(versionId);
                details.setVersion(structureVersion.getVersion());
                clearIds = false;
            }
        }
        // Fields, levels and texts without ids are inserted, so a new version never overwrites the
        // rows that older documents still use.
        if (clearIds) { // new rows for the version, its levels and fields
            details.setVersionId(null);
        }
        // Level ids are kept for in-place updates, so the existing level rows are updated.
        for (LevelDetails levelDetails : details.getLevelList()) {
            if (clearIds) {
                levelDetails.setLevelId(null);
            }
            prepareFieldList(levelDetails.getFieldList(), clearIds);
        }
    }

    /**
     * Recurses into nested fields with the same setting; a null list ends the branch.
     */
    private void prepareFieldList(List<StructureFieldDetails> fieldList, boolean clearIds) {
        if (fieldList == null) {
            return;
        }
        for (StructureFieldDetails field : fieldList) {
            // Name and tooltip texts lose their ids too; otherwise the new field would take over
            // the old field's text rows.
            if (clearIds) { // the new field also needs its own name and tooltip rows
                field.setFieldId(null);
                clearIds(field.getNameList());
                clearIds(field.getTooltipList());
            }
            // a link description without a linked document type describes nothing
            if (field.getFieldInfo() != null && field.getFieldInfo().getLink() == null) {
                // The info is dropped for every field, in both new and in-place saves.
                field.setFieldInfo(null);
            }
            // Child fields follow the same id rule as their parent.
            prepareFieldList(field.getFieldList(), clearIds);
        }
    }

    /**
     * A null list is skipped; the elements themselves must not be null.
     */
    private void clearIds(List<StringValueDetails> valueList) {
        if (valueList != null) {
            valueList.forEach(value -> value.setId(null));
        }
    }
}
