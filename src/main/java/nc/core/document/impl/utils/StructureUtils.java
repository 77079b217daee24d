/*
 * Converts between persisted structure entities (Structure, StructureVersion, Level,
 * StructureField, StructureFieldLink) and their Details transfer objects in both directions, and
 * finds fields, levels and versions inside them. Entity building runs newStructure, then
 * newStructureFields, then newStructureField, recursing into child fields and field links. Details
 * building runs newStructureFieldDetails, newStructureFieldLinkDetails and
 * newStructureFieldDetailsList, which recurse over child lists and linked document types.
 * Back-references such as a field's parent or level and a version's structure are left null when
 * entities are built from details. Which version counts as current differs:
 * findLatestStructureVersion takes the highest version number, while getStructureFieldDetailsList
 * takes the last list element.
 */
package nc.core.document.impl.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import nc.core.baseDb.entity.StringValue;
import nc.core.baseDb.utils.entity.StringValueUtils;
import nc.core.document.impl.entity.builders.StructureFieldBuilder;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureFieldLink;
import nc.core.document.impl.entity.structure.StructureVersion;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.level.LevelDetails;
import nc.core.document.util.domain.structure.StructureDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.domain.structure.StructureFieldLinkDetails;
import nc.core.document.util.enums.DisplayTypeEnum;
import nc.core.document.util.enums.StructureFieldTypeEnum;
import nc.core.document.util.utils.StructureDetailsUtils;
import nc.core.util.domain.stringValue.StringValueDetails;

import org.springframework.util.CollectionUtils;

/**
 * Stateless static helpers; every method works only on its arguments, so calls can be made in any
 * order.
 */
public class StructureUtils extends StructureDetailsUtils {

    /**
     * Always produces a Structure with exactly one version, holding one Level per LevelDetails in
     * input order; a null level list fails with NullPointerException in the for-each.
     */
    public static Structure newStructure(StructureDetails structureDetails) {
        List<Level> levelList = new ArrayList<>();
        for (LevelDetails levelDetails : structureDetails.getLevelList()) {
            List<StructureField> structureFieldList = newStructureFields(levelDetails.getFieldList());
            // The last argument, and the version's structure argument below, are passed as null,
            // so the new levels and version carry no back-reference to their owners.
            Level level = LevelUtils.newLevel(levelDetails.getLevelId(),
                    levelDetails.getStructureName(), levelDetails.getLevel(),
                    structureFieldList, null);
            levelList.add(level);
        }
        StructureVersion structureVersion = new StructureVersion(structureDetails.getVersionId(),
                structureDetails.getVersion(), null, levelList);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let callers
        // add further versions later.
        return new Structure(structureDetails.getStructureId(), structureDetails.getBaseName(),
                new ArrayList<>(Arrays.asList(structureVersion)));
    }

    /**
     * Null or empty input yields a new empty list, never null; each element goes through
     * newStructureField, which calls back here for its children, so the whole details tree is
     * converted.
     */
    public static List<StructureField> newStructureFields(List<StructureFieldDetails> fieldList) {
        List<StructureField> fields = new ArrayList<>();
        if (fieldList != null && !fieldList.isEmpty()) {
            for (StructureFieldDetails f : fieldList) {
                fields.add(newStructureField(f));
            }
        }
        return fields;
    }

    /**
     * Copies every details property onto a new entity; the link is rebuilt by
     * newStructureFieldLink and children recursively by newStructureFields, while parentField and
     * level stay null, so converted children do not point back to their parent or level.
     */
    @SuppressWarnings("Duplicates")
    public static StructureField newStructureField(StructureFieldDetails structureField) {
        return new StructureFieldBuilder()
                .id(structureField.getFieldId())
                .name(structureField.getName())
                .nameList(StringValueUtils.toEntityList(structureField.getNameList()))
                .tooltipList(StringValueUtils.toEntityList(structureField.getTooltipList()))
                .fieldTypeEnum(structureField.getFieldTypeEnum())
                .structureFieldLink(newStructureFieldLink(structureField.getFieldInfo()))
                .repeatable(structureField.getRepeatable())
                .required(structureField.getRequired())
                .parentField(null)
                .level(null)
                .childStructureFieldList(newStructureFields(structureField.getFieldList()))
                .displayType(structureField.getDisplayType())
                .orderNumber(structureField.getOrderNumber())
                .maxLength(structureField.getMaxLength())
                .visible(structureField.getVisible())
                .allowedExtensionList(structureField.getAllowedExtensionList())
                .valueRegexp(structureField.getValueRegexp())
                .build();
    }

    /**
     * A reduced mapping that keeps only id, name, localized names, type, repeatable, required and
     * children; the rest is filled with defaults by the private helper below.
     */
    public static List<StructureFieldDetails> newStructureDetailsFields(List<StructureField> fieldList) {
        List<StructureFieldDetails> fields = new ArrayList<>();
        if (fieldList != null && !fieldList.isEmpty()) {
            for (StructureField f : fieldList) {
                StructureFieldDetails field = newStructureFieldDetails(f.getId(), f.getName(), f.getNameList(),
                        f.getFieldTypeEnum(), f.getRepeatable(), f.getRequired(), f.getChildStructureFieldList());
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Recurses into the children through newStructureFieldDetails, so the whole subtree gets the
     * same reduced mapping.
     */
    private static StructureFieldDetails newStructureFieldDetails(Integer id, String name,
                                                                  List<StringValue> nameList,
                                                                  StructureFieldTypeEnum fieldTypeEnum,
                                                                  Boolean repeatable, Boolean required,
                                                                  List<StructureField> structureFieldList) {
        // Tooltips become an empty list, visible is forced to true, and link, display type, max
        // length, allowed extensions, order number and regexp are all null.
        return new StructureFieldDetails(id, name, StringValueUtils.toDetailsList(nameList), new ArrayList<>(),
                fieldTypeEnum, null, repeatable, required,
                newStructureDetailsFields(structureFieldList), null,
                null, true, null, null, null);
    }

    /**
     * Referenced document types and display fields become stubs holding only a UUID or field id;
     * the link and the first two constructor arguments stay null. getLink and getLinkDisplayField
     * are read without null checks, so both must be present whenever the details object is not
     * null, while linkType and its display field are optional.
     */
    public static StructureFieldLink newStructureFieldLink(StructureFieldLinkDetails fieldLinkDetails) {
        return fieldLinkDetails == null ? null : new StructureFieldLink(null, null,
                DocumentTypeUtils.newEntity(fieldLinkDetails.getLink().getUuid()),
                newStructureField(fieldLinkDetails.getLinkDisplayField().getFieldId()),
                fieldLinkDetails.getLinkType() != null
                        ? DocumentTypeUtils.newEntity(fieldLinkDetails.getLinkType().getUuid())
                        : null,
                fieldLinkDetails.getLinkTypeDisplayField() != null
                        ? newStructureField(fieldLinkDetails.getLinkTypeDisplayField().getFieldId())
                        : null);
    }

    /**
     * Builds a reference-only field that carries just the id; a null id returns null instead of an
     * empty field, so a display field with no id yields no stub.
     */
    @SuppressWarnings("Duplicates")
    public static StructureField newStructureField(Integer id) {
        return id == null ? null : new StructureFieldBuilder()
                .id(id)
                .name(null)
                .nameList(null)
                .tooltipList(null)
                .fieldTypeEnum(null)
                .structureFieldLink(null)
                .repeatable(null)
                .required(null)
                .parentField(null)
                .level(null)
                .childStructureFieldList(null)
                .displayType(null)
                .orderNumber(null)
                .maxLength(null)
                .visible(null)
                .allowedExtensionList(null)
                .valueRegexp(null)
                .build();
    }


    /**
     * Full conversion of one field, returning null for null input. The child list must not be
     * null, because newStructureFieldDetailsList streams it directly.
     */
    public static StructureFieldDetails newStructureFieldDetails(StructureField structureField) {
        if (structureField == null) return null;

        List<StringValueDetails> nameList = StringValueUtils.toDetailsList(structureField.getNameList());

        List<StringValueDetails> tooltipList = StringValueUtils.toDetailsList(structureField.getTooltipList());

        // Converting the link can pull in the field list of the linked document type's structure,
        // so one call may walk a large graph.
        StructureFieldLinkDetails structureFieldLink =
                newStructureFieldLinkDetails(structureField.getStructureFieldLink());

        List<StructureFieldDetails> childStructureFieldList =
                newStructureFieldDetailsList(structureField.getChildStructureFieldList());

        return new StructureFieldDetails(structureField.getId(), structureField.getName(),
                nameList, tooltipList, structureField.getFieldTypeEnum(), structureFieldLink,
                structureField.getRepeatable(), structureField.getRequired(), childStructureFieldList,
                structureField.getDisplayType(), structureField.getMaxLength(), structureField.getVisible(),
                structureField.getAllowedExtensionList(), structureField.getOrderNumber(),
                structureField.getValueRegexp());
    }

    /**
     * No null check: the list itself must be non-null, and any null elements come back as null
     * entries because newStructureFieldDetails maps null to null.
     */
    public static List<StructureFieldDetails> newStructureFieldDetailsList(List<StructureField> structureFieldList) {
        return structureFieldList.stream().map(StructureUtils::newStructureFieldDetails).collect(Collectors.toList());
    }


    /**
     * Each display field is converted only when its own document type is present, so a display
     * field without its type is dropped.
     */
    private static StructureFieldLinkDetails newStructureFieldLinkDetails(StructureFieldLink structureFieldLink) {
        if (structureFieldLink == null) return null;
        DocumentTypeDetails link = null;
        StructureFieldDetails linkDisplayField = null;
        if (structureFieldLink.getDocumentType() != null) {
            DocumentType l = structureFieldLink.getDocumentType();
            link = DocumentTypeUtils.toDetails(l);
            // A null level number means level 1, so the linked type exposes the fields of the
            // first level of its last structure version; its structure must be non-null.
            link.setStructureFieldList(getStructureFieldDetailsList(l.getStructure(), null));
            linkDisplayField = newStructureFieldDetails(structureFieldLink.getLinkDisplayField());

        }
        DocumentTypeDetails linkType = null;
        StructureFieldDetails linkTypeDisplayField = null;
        if (structureFieldLink.getLinkType() != null) {
            DocumentType lt = structureFieldLink.getLinkType();
            // Unlike the main link, the link type gets no structure field list.
            linkType = DocumentTypeUtils.toDetails(lt);
            linkTypeDisplayField = newStructureFieldDetails(structureFieldLink.getLinkTypeDisplayField());
        }
        return new StructureFieldLinkDetails(structureFieldLink.getId(), link,
                linkDisplayField, linkType, linkTypeDisplayField);
    }


    /**
     * Searches only the given list, not child fields, and returns the first match in list order; a
     * null id never matches, and a field with a null id throws NullPointerException.
     */
    public static StructureField findStructureField(Integer id, List<StructureField> structureFieldList) {
        if (structureFieldList != null) {
            for (StructureField structureField : structureFieldList) {
                if (structureField.getId().equals(id)) {
                    return structureField;
                }
            }
        }
        return null;
    }

    /**
     * Same shallow first-match search by name; a field with a null name throws
     * NullPointerException.
     */
    public static StructureField findStructureField(String sysName, List<StructureField> structureFieldList) {
        if (structureFieldList != null) {
            for (StructureField structureField : structureFieldList) {
                if (structureField.getName().equals(sysName)) {
                    return structureField;
                }
            }
        }
        return null;
    }

    /**
     * Matches when the given name begins with a field's name, so "address_2" matches a field named
     * "address". The first such field in list order wins: if "addr" comes before "address", "addr"
     * is returned. A null sysName throws once the list is non-empty.
     */
    public static StructureField findStructureFieldStartsWith(String sysName, List<StructureField> structureFieldList) {
        if (structureFieldList != null) {
            for (StructureField structureField : structureFieldList) {
                if (sysName.startsWith(structureField.getName())) {
                    return structureField;
                }
            }
        }
        return null;
    }

    public static StructureVersion newStructureVersion(Integer id, Integer version,
                                                       Structure structure,
                                                       List<Level> levelList) {
        return new StructureVersion(id, version, structure, levelList);
    }

    public static Structure newStructure(Integer id, String name, List<StructureVersion> structureVersionList) {
        return new Structure(id, name, structureVersionList);
    }


    /**
     * Picks the level with the lowest level number in the latest version; on ties the earliest in
     * the list stays. The search starts at 1000, so if every level number is 1000 or more, null is
     * returned.
     */
    public static Level getFirstStructureLevel(Structure structure) {
        StructureVersion lastStructureVersion = findLatestStructureVersion(structure);
        if (lastStructureVersion == null) return null;
        Level firstLevel = null;
        int minLevelNo = 1000;
        for (Level level : lastStructureVersion.getLevelList()) {
            if (level.getLevel() < minLevelNo) {
                firstLevel = level;
                minLevelNo = level.getLevel();
            }
        }
        return firstLevel;
    }

    /**
     * levelNo is a 1-based position in level-number order, not a level number: with levels
     * numbered 2, 5 and 9, levelNo 2 returns the level numbered 5. A levelNo above the count gives
     * null, while 0 or below throws IndexOutOfBoundsException from get.
     */
    public static Level getLevel(Structure structure, int levelNo) {
        StructureVersion structureVersion = findLatestStructureVersion(structure);
        if (structureVersion == null) return null;
        List<Level> sortedList = structureVersion.getLevelList()
                .stream().sorted(Comparator.comparingInt(Level::getLevel))
                .collect(Collectors.toList());
        return sortedList.size() < levelNo ? null : sortedList.get(levelNo - 1);
    }

    /**
     * The structure must be non-null; an absent or empty version list gives an empty list.
     */
    public static List<StructureFieldDetails> getStructureFieldDetailsList(Structure structure, Integer levelNumber) {
        if ((structure.getStructureVersionList() == null) || (structure.getStructureVersionList().size() < 1)) {
            return new ArrayList<>();
        }
        levelNumber = levelNumber == null ? 1 : levelNumber;
        int size = structure.getStructureVersionList().size();
        // Takes the last element of the list as the current version, not the highest version
        // number as findLatestStructureVersion does, so the two can disagree if the list is not
        // sorted by version.
        StructureVersion lastVersion = structure.getStructureVersionList().get(size - 1);
        Level level = LevelUtils.findLevel(lastVersion.getLevelList(), levelNumber);
        // A level number not found in that version gives an empty list rather than null.
        if (level == null) return new ArrayList<>();
        return newStructureFieldDetailsList(level.getStructureFieldList());
    }

    /**
     * Builds a new, unsaved field with no id, link, parent, level or children; visible is a
     * primitive, so it is always set explicitly.
     */
    public static StructureField newStructureField(String name, List<StringValue> nameList, List<StringValue> tooltipList,
                                                   StructureFieldTypeEnum fieldTypeEnum,
                                                   DisplayTypeEnum displayTypeEnum, Boolean repeatable, Boolean required,
                                                   Integer orderNumber, boolean visible) {
        return new StructureFieldBuilder()
                .id(null)
                .name(name)
                .nameList(nameList)
                .tooltipList(tooltipList)
                .fieldTypeEnum(fieldTypeEnum)
                .structureFieldLink(null)
                .repeatable(repeatable)
                .required(required)
                .parentField(null)
                .level(null)
                .childStructureFieldList(null)
                .displayType(displayTypeEnum)
                .orderNumber(orderNumber)
                .maxLength(null)
                .visible(visible)
                .allowedExtensionList(null)
                .valueRegexp(null)
                .build();
    }

    /**
     * Sets everything the caller gives, but always leaves max length, allowed extensions and
     * regexp null and forces visible to true.
     */
    @SuppressWarnings("Duplicates")
    public static StructureField newStructureField(Integer id, String name, List<StringValue> nameList,
                                                   List<StringValue> tooltipList,
                                                   StructureFieldTypeEnum fieldTypeEnum,
                                                   StructureFieldLink structureFieldLink, Boolean repeatable,
                                                   Boolean required, StructureField parentField, Level level,
                                                   List<StructureField> structureFieldList,
                                                   DisplayTypeEnum displayTypeEnum,
                                                   Integer orderNumber) {
        return new StructureFieldBuilder()
                .id(id)
                .name(name)
                .nameList(nameList)
                .tooltipList(tooltipList)
                .fieldTypeEnum(fieldTypeEnum)
                .structureFieldLink(structureFieldLink)
                .repeatable(repeatable)
                .required(required)
                .parentField(parentField)
                .level(level)
                .childStructureFieldList(structureFieldList)
                .displayType(displayTypeEnum)
                .orderNumber(orderNumber)
                .maxLength(null)
                .visible(true)
                .allowedExtensionList(null)
                .valueRegexp(null)
                .build();
    }

    /**
     * Returns details sorted at this level. newStructureFieldDetails already converts children
     * unsorted; with cascade and a non-empty child list those children are replaced by a
     * recursively sorted list. Each field's child list must be non-null.
     */
    public static List<StructureFieldDetails> listFields(List<StructureField> structureFieldList, boolean cascade) {
        List<StructureFieldDetails> structureFieldDetailsList = new ArrayList<>();
        boolean isOrderNumberValid = true;
        if (structureFieldList != null && !structureFieldList.isEmpty()) {
            for (StructureField structureField : structureFieldList) {
                if (structureField.getOrderNumber() == null) {
                    isOrderNumberValid = false;
                }
                StructureFieldDetails structureFieldDetails = newStructureFieldDetails(structureField);
                if (cascade && !structureField.getChildStructureFieldList().isEmpty()) {
                    structureFieldDetails.setFieldList(listFields(structureField.getChildStructureFieldList(), cascade));
                }
                structureFieldDetailsList.add(structureFieldDetails);
            }
        }
        // Sort by order number only when every field has one, otherwise by field id
        if (isOrderNumberValid) {
            // Example: order numbers 3, 1 and null fall back to id order, since a single null
            // disables this branch; an empty input keeps the flag true and sorts nothing.
            structureFieldDetailsList.sort(Comparator.comparingInt(StructureFieldDetails::getOrderNumber));
        } else {
            // comparingInt unboxes the id, so any field without an id throws NullPointerException
            // here.
            structureFieldDetailsList.sort(Comparator.comparingInt(StructureFieldDetails::getFieldId));
        }
        return structureFieldDetailsList;
    }

    /**
     * Chooses by highest version number, not list position; the structure must be non-null, a null
     * version number throws on unboxing, and an absent or empty list returns null.
     */
    public static StructureVersion findLatestStructureVersion(Structure structure) {
        if (!CollectionUtils.isEmpty(structure.getStructureVersionList())) {
            return structure.getStructureVersionList()
                    .stream()
                    .max(Comparator.comparingInt(StructureVersion::getVersion))
                    .orElse(null);
        }
        return null;
    }

    /**
     * The structure needs at least one version; otherwise null reaches the overload below and
     * throws NullPointerException.
     */
    public static StructureDetails toDetails(Structure entity) {
        return toDetails(findLatestStructureVersion(entity));
    }

    /**
     * Needs the version's structure back-reference set, because id and name are read from it;
     * versions built by newStructure(StructureDetails) carry null there.
     */
    public static StructureDetails toDetails(StructureVersion structureVersion) {
        return new StructureDetails(
                structureVersion.getStructure().getId(), structureVersion.getId(),
                structureVersion.getVersion(), structureVersion.getStructure().getName(), false,
                LevelUtils.newLevelDetailsList(structureVersion.getLevelList()));
    }

    /**
     * Each structure is described by its highest-numbered version only; the list must be non-null.
     */
    public static List<StructureDetails> toDetailsList(List<Structure> entityList) {
        return entityList.stream().map(StructureUtils::toDetails).collect(Collectors.toList());
    }
}
