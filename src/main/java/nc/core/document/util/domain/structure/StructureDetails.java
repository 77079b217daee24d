/*
 * Mutable bean for one structure version. It holds the structure id, the version's id and number,
 * a base name, a newVersion flag and the levels, filled by setters or by the six-argument
 * constructor in declaration order.
 */
package nc.core.document.util.domain.structure;

import java.util.List;

import nc.core.document.util.domain.level.LevelDetails;

/**
 * Версия структуры с её уровнями; newVersion при сохранении требует создать новую версию
 */
public class StructureDetails {

	/**
	 * The constructor takes three Integers in a row and cannot tell them apart by type. For
	 * example, StructureDetails(7, 12, 3, ...) means structureId 7, versionId 12, version 3.
	 */
	private Integer structureId;
	private Integer versionId;
	private Integer version;
	private String baseName;
	/**
	 * Primitive flag, false after the no-argument constructor.
	 */
	private boolean newVersion;
	/**
	 * Each LevelDetails carries its own fieldList, which gives a hierarchy of structure, levels,
	 * fields and nested fields.
	 */
	private List<LevelDetails> levelList;

	public StructureDetails() {
	}

	public StructureDetails(final Integer structureId, final Integer versionId, final Integer version,
	                        final String baseName, final boolean newVersion, final List<LevelDetails> levelList) {
		this.structureId = structureId;
		this.versionId = versionId;
		this.version = version;
		this.baseName = baseName;
		this.newVersion = newVersion;
		this.levelList = levelList;
	}

	public Integer getStructureId() {
		return structureId;
	}

	public void setStructureId(final Integer structureId) {
		this.structureId = structureId;
	}

	public Integer getVersionId() {
		return versionId;
	}

	public void setVersionId(final Integer versionId) {
		this.versionId = versionId;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(final Integer version) {
		this.version = version;
	}

	public String getBaseName() {
		return baseName;
	}

	public void setBaseName(final String baseName) {
		this.baseName = baseName;
	}

	public boolean isNewVersion() {
		return newVersion;
	}

	public void setNewVersion(final boolean newVersion) {
		this.newVersion = newVersion;
	}

	public List<LevelDetails> getLevelList() {
		return levelList;
	}

	public void setLevelList(final List<LevelDetails> levelList) {
		this.levelList = levelList;
	}
}
