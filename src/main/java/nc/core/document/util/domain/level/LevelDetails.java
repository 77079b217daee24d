/*
 * Mutable bean for one level of a structure version. It holds two separate integers (levelId and
 * level), a name and that level's fields, set through setters or through the four-argument
 * constructor in declaration order.
 */
package nc.core.document.util.domain.level;

import java.util.List;

import nc.core.document.util.domain.structure.StructureFieldDetails;

/**
 * Уровень версии структуры: номер, имя (structureName) и поля
 */
public class LevelDetails {

	/**
	 * Two Integers side by side, so passing levelId and level to the constructor in the wrong
	 * order still compiles.
	 */
	private Integer levelId;
	private Integer level;
	private String structureName;
	/**
	 * Stored by reference; each StructureFieldDetails can nest further fields through its own
	 * fieldList.
	 */
	private List<StructureFieldDetails> fieldList;

	public LevelDetails() {
	}

	public LevelDetails(final Integer levelId, final Integer level, final String structureName,
	                    final List<StructureFieldDetails> fieldList) {
		this.levelId = levelId;
		this.level = level;
		this.structureName = structureName;
		this.fieldList = fieldList;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(final Integer levelId) {
		this.levelId = levelId;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(final Integer level) {
		this.level = level;
	}

	public String getStructureName() {
		return structureName;
	}

	public void setStructureName(final String structureName) {
		this.structureName = structureName;
	}

	public List<StructureFieldDetails> getFieldList() {
		return fieldList;
	}

	public void setFieldList(final List<StructureFieldDetails> fieldList) {
		this.fieldList = fieldList;
	}
}
