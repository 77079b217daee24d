/*
 * Checks a structure definition before it is used and reports the first problem found by throwing
 * a GeneralException with a message code. The public validate method checks the structure name and
 * that it is unique through StructureDao, then checks levels, then the fields of each level. Field
 * lists are walked recursively through nested field lists. Each level takes its set of required
 * languages from the names of its first field, and every field in that level, nested ones
 * included, is checked against that set. Level numbers are compared pairwise only after every
 * level's fields have passed.
 */
package nc.core.document.impl.components.validators;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import nc.core.document.impl.dao.StructureDao;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.util.domain.level.LevelDetails;
import nc.core.document.util.domain.structure.StructureDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.domain.structure.StructureFieldLinkDetails;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.systemutil.enums.LocaleEnum;
import nc.core.util.domain.stringValue.StringValueDetails;
import nc.core.util.exceptions.GeneralException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class StructureValidator implements Validator<StructureDetails> {

  /**
   * Field injection is used when Spring builds the bean; the public constructor sets the same DAO
   * directly.
   */
  @Autowired
  private StructureDao structureDao;

  protected StructureValidator() {
  }

  public StructureValidator(StructureDao structureDao) {
    this.structureDao = structureDao;
  }

  @Override
  public void validate(StructureDetails structureDetails) {
    if (structureDetails == null || StringUtils.isBlank(structureDetails.getBaseName())) {
      throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureNameIsRequired, "Structure name is required");
    }
    // Another structure with the same base name must not exist
    Structure structure = structureDao.findByName(structureDetails.getBaseName());
    // A name match is allowed only when it is the structure being validated. When the incoming
    // structure has no id yet, equals returns false, so any existing structure with that name is
    // rejected.
    if (structure != null && !(structure.getId().equals(structureDetails.getStructureId()))) {
      throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureNameAlreadyTaken,
          String.format("Structure with name '%s' is already taken", structure.getName()));
    }
    List<LevelDetails> levelList = structureDetails.getLevelList();
    if (CollectionUtils.isEmpty(levelList)) {
      throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureMustHaveAtLeastOneLevel, "Structure must have at least one level");
    }
    // The level name is read from getStructureName; a null entry in the list is reported as a
    // missing name.
    for (LevelDetails level : levelList) {
      if (level == null || StringUtils.isEmpty(level.getStructureName())) {
        throw new GeneralException(DocumentMessagesCodes.STRUCT_LevelNameIsRequired, "Level name is required");
      }
      List<StructureFieldDetails> fieldList = level.getFieldList();
      // Languages are recomputed for each level, so two levels may require different language
      // sets.
      List<LocaleEnum> availableLanguages = getAvailableLanguages(fieldList);
      validate(fieldList, availableLanguages);
    }
    // Compares every level with every other level by reference, so each level's own entry is
    // skipped. Two distinct entries with an equal level value fail, for example levels 1, 2, 1.
    for (LevelDetails level : levelList) {
      for (LevelDetails level1 : levelList) {
        if (level.getLevel().equals(level1.getLevel()) && (level != level1)) {
          throw new GeneralException(DocumentMessagesCodes.STRUCT_LevelIdCanNotMatchWithOtherLevelId, "Level id can not match with other level id");
        }
      }
    }
  }

  /**
   * A link needs a display field with an id. A link type needs its own display field with an id
   * and also a link. The display field is checked before the missing link.
   */
  private void validateFieldLinkDetails(StructureFieldLinkDetails fieldLinkDetails) {
    if (fieldLinkDetails.getLink() != null) {
      StructureFieldDetails linkDisplayField = fieldLinkDetails.getLinkDisplayField();
      if (linkDisplayField == null || linkDisplayField.getFieldId() == null) {
        throw new GeneralException(DocumentMessagesCodes.STRUCT_DisplayFieldIsNotSpecified, "Display field is not specified");
      }
    }
    if (fieldLinkDetails.getLinkType() != null) {
      StructureFieldDetails linkDisplayField = fieldLinkDetails.getLinkTypeDisplayField();
      if (linkDisplayField == null || linkDisplayField.getFieldId() == null) {
        throw new GeneralException(DocumentMessagesCodes.STRUCT_DisplayFieldIsNotSpecified, "Display field is not specified");
      }
      if (fieldLinkDetails.getLink() == null) {
        throw new GeneralException(DocumentMessagesCodes.STRUCT_LinkTypeMustHaveLink, "Link type must have link");
      }
    }
  }

  /**
   * Returns an empty list when the level has no fields. Otherwise it takes the locales of the
   * first field's names that have non-blank values. For example, names EN "Title" and RU "" give
   * [EN].
   */
  private List<LocaleEnum> getAvailableLanguages(List<StructureFieldDetails> fieldList) {
    List<LocaleEnum> availableLanguagesList = new ArrayList<>();
    if (!CollectionUtils.isEmpty(fieldList)) {
      StructureFieldDetails structureFieldDetails = fieldList.get(0);
      availableLanguagesList = structureFieldDetails.getNameList()
          .stream()
          .filter(stringValue -> StringUtils.isNotBlank(stringValue.getValue()))
          .map(StringValueDetails::getLocaleEnum)
          .collect(Collectors.toList());
    }
    return availableLanguagesList;
  }

  /**
   * An empty or null list ends the recursion for leaf fields.
   */
  private void validate(List<StructureFieldDetails> fieldList, List<LocaleEnum> availableLanguages) {
    if (fieldList == null || fieldList.isEmpty()) {
      return;
    }

    // Names are only collected for this list, so a nested field may reuse a name that appears at
    // an outer level. A repeat within one list, such as "a", "b", "a", fails on the second "a".
    List<String> fieldNameList = new ArrayList<>();
    for (StructureFieldDetails structureFieldDetails : fieldList) {
      for (String fieldName : fieldNameList) {
        if (structureFieldDetails.getName().equals(fieldName)) {
          throw new GeneralException(DocumentMessagesCodes.STRUCT_FieldWithSameNameAlreadyExistInStructureLevel,
              String.format("Field with name - '%s' is already exist in structure level", fieldName));
        }
      }
      // The name is recorded before its other checks run, so the duplicate check does not depend
      // on whether the field turns out valid.
      fieldNameList.add(structureFieldDetails.getName());
      validateFieldNames(structureFieldDetails.getNameList(), availableLanguages);
      if (structureFieldDetails.getFieldTypeEnum() == null) {
        throw new GeneralException(DocumentMessagesCodes.STRUCT_FieldTypeIsRequired,
            String.format("Field type is required for field - '%s'", structureFieldDetails.getName()));
      }
      StructureFieldLinkDetails fieldInfo = structureFieldDetails.getFieldInfo();
      if (fieldInfo != null) {
        validateFieldLinkDetails(fieldInfo);
      }
      // Nested fields are checked with the same languages, and their names are compared only among
      // siblings.
      validate(structureFieldDetails.getFieldList(), availableLanguages);
    }
  }

  private void validateFieldNames(List<StringValueDetails> nameList, List<LocaleEnum> availableLanguages) {
    if (nameList == null || nameList.isEmpty()) {
      throw new GeneralException(DocumentMessagesCodes.STRUCT_FieldNameIsRequired, String.format("Must define nameList"));
    }

    // Counts the names whose locale is in the required set. With required [EN, RU], names EN, RU
    // and DE count 2 and pass, but names EN and DE count 1 and fail.
    if (nameList.stream().filter(name -> availableLanguages.contains(name.getLocaleEnum())).count() != availableLanguages.size()) {
      throw new GeneralException(DocumentMessagesCodes.STRUCT_FieldNameIsRequired, String.format("Name list size does not match with available languages size"));
    }

    // Each name in a required language must have a value. A name in any other language must be
    // null or empty.
    for (StringValueDetails name : nameList) {
      boolean correctLanguage = availableLanguages
          .stream()
          .anyMatch(l -> name.getLocaleEnum() == l);
      if (correctLanguage
          && (name.getValue() == null || name.getValue().isEmpty())) {
        throw new GeneralException(DocumentMessagesCodes.STRUCT_FieldNameIsRequired, String.format(""));
      }
      if (!correctLanguage
          && (name.getValue() != null) && !name.getValue().isEmpty()) {
        throw new GeneralException(DocumentMessagesCodes.STRUCT_FieldNameIsRequired, String.format("Field name is required"));
      }
    }
  }
}
