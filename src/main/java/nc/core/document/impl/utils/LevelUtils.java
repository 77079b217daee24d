/*
 * Converts structure levels to and from level details and attaches structure fields to a level.
 * Building a level takes two steps in order. First, fields are given order numbers where needed.
 * Then each field gets a back-reference to the new level, and the level takes that same list.
 */
package nc.core.document.impl.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureVersion;
import nc.core.document.util.domain.level.LevelDetails;

public class LevelUtils {
  /**
   * The details get the level's fields only when loadFields is set, otherwise an empty list.
   */
  public static LevelDetails newLevelDetails(Level level, boolean loadFields) {
    return new LevelDetails(level.getId(), level.getLevel(), level.getName(),
            loadFields ? StructureUtils.newStructureFieldDetailsList(level.getStructureFieldList()) : Collections.emptyList());
  }

  /**
   * The rebuilt level has no structure version and no fields, and its name comes from the details'
   * structure name.
   */
  public static Level newLevel(LevelDetails levelDetails) {
    return new Level(levelDetails.getLevelId(), levelDetails.getStructureName(),
            levelDetails.getLevel(), null, Collections.emptyList());
  }

  /**
   * The passed list itself becomes the level's field list, after any renumbering.
   */
  public static Level newLevel(Integer id, String name, int level, List<StructureField> structureFieldList, StructureVersion structureVersion) {
    Level returnLevel = new Level(id, name, level, structureVersion, Collections.emptyList());
    structureFieldList = setOrderNumber(structureFieldList);
    return setStructureFieldListLevel(structureFieldList, returnLevel);
  }

  public static LevelDetails newLevelDetails(Integer levelId, String structureName, Integer level) {
    return new LevelDetails(levelId, level, structureName, Collections.emptyList());
  }

  /**
   * Sets both sides of the relation: each field points to the level, and the level holds that same
   * list.
   */
  public static Level setStructureFieldListLevel(List<StructureField> structureFieldList, Level level) {
    for (StructureField field : structureFieldList) {
      field.setLevel(level);
    }
    level.setStructureFieldList(structureFieldList);
    return level;
  }

  /**
   * Returns the first level whose number equals the given one, or null when none does.
   */
  public static Level findLevel(List<Level> levelList, Integer level) {
    return levelList.stream().filter(l -> l.getLevel().equals(level)).findFirst().orElse(null);
  }

  // Renumbers the fields only if any field lacks an order number; each list of children likewise
  private static List<StructureField> setOrderNumber(List<StructureField> structureFieldList) {
    // Child lists are handled before this list's own decision, so each list is renumbered
    // independently. For example, orders 3, null, 1 become 1, 2, 3 by list position, while a list
    // with every number set keeps its numbers.
    boolean resetOrderNumber = false;
    for (StructureField field : structureFieldList) {
      if (field.getOrderNumber() == null) {
        resetOrderNumber = true;
      }
      if (field.getChildStructureFieldList() != null) {
        field.setChildStructureFieldList(setOrderNumber(field.getChildStructureFieldList()));
      }
    }
    if (resetOrderNumber) {
      Integer i = 1;
      for (StructureField field : structureFieldList) {
        field.setOrderNumber(i++);
      }
    }
    return structureFieldList;
  }

  /**
   * A null input gives an empty list; otherwise each level is converted with its fields loaded.
   */
  public static List<LevelDetails> newLevelDetailsList(List<Level> levelList) {
    List<LevelDetails> levelDetailsList = new ArrayList<>();

    if (levelList != null) {
      levelDetailsList = levelList.stream().map(l -> LevelUtils.newLevelDetails(l, true)).collect(Collectors.toList());
    }

    return levelDetailsList;
  }

}
