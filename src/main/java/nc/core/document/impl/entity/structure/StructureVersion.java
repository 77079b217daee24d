/*
 * Persistent numbered version of a structure, holding its levels. The constructor copies the level
 * list and sets every level's structure version to this object, because each level row stores that
 * link. Levels load lazily, sorted by level number, and all operations cascade from the version to
 * them. A level removed from the list is not deleted.
 */
package nc.core.document.impl.entity.structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

/**
 * Версия структуры: её уровни
 */
@Entity
public class StructureVersion implements Serializable {

	private Integer id;
	private Integer version;
	private Structure structure;
	private List<Level> levelList;

	protected StructureVersion() {
	}

	/**
	 * Example: two levels passed in both get their structureVersion set to the new object, so
	 * saving the version with cascade writes both rows with the right foreign key.
	 */
	public StructureVersion(final Integer id, final Integer version, final Structure structure, final List<Level> levelList) {
		this.id = id;
		this.version = version;
		this.structure = structure;
		this.levelList = levelList == null ? new ArrayList<>() : new ArrayList<>(levelList);
		this.levelList.forEach(level -> level.setStructureVersion(this));
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	@Column(nullable = false)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(final Integer version) {
		this.version = version;
	}

	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_structureVersion_structure"))
	public Structure getStructure() {
		return structure;
	}

	public void setStructure(final Structure structure) {
		this.structure = structure;
	}

	@OneToMany(mappedBy = "structureVersion", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@OrderBy("level ASC")
	public List<Level> getLevelList() {
		return levelList;
	}

	public void setLevelList(final List<Level> levelList) {
		this.levelList = levelList;
	}
}
