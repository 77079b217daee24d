/*
 * Persistent level within a structure version, holding a name, a required level number and the
 * structure fields that sit at that level. Operations cascade from the level to its fields, but
 * the link itself is stored on each field. For that reason the constructor sets every field's
 * level to this object. Fields come back sorted by order number and then by id, so fields with
 * equal order numbers still keep a stable order.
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
 * Уровень версии структуры с полями верхнего уровня
 */
@Entity
public class Level implements Serializable {

	private Integer id;
	private String name;
	private Integer level;
	private StructureVersion structureVersion;
	private List<StructureField> structureFieldList;

	protected Level() {
	}

	public Level(final Integer id,
	             final String name,
	             final Integer level,
	             final StructureVersion structureVersion,
	             final List<StructureField> structureFieldList) {
		this.id = id;
		this.name = name;
		this.level = level;
		this.structureVersion = structureVersion;
		// Copying detaches the entity from the caller's list; null becomes empty.
		this.structureFieldList = structureFieldList == null ? new ArrayList<>() : new ArrayList<>(structureFieldList);
		// The mapped-by side reads the level from each field. Without this back-reference the
		// fields would be saved with no level.
		this.structureFieldList.forEach(structureField -> structureField.setLevel(this));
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
	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Column(nullable = false)
	public Integer getLevel() {
		return level;
	}

	public void setLevel(final Integer level) {
		this.level = level;
	}

	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_level_structureVersion"))
	public StructureVersion getStructureVersion() {
		return structureVersion;
	}

	public void setStructureVersion(final StructureVersion structureVersion) {
		this.structureVersion = structureVersion;
	}

	/**
	 * Cascades all operations but without orphan removal. A field dropped from this list is not
	 * deleted; its own level link decides where it belongs.
	 */
	@OneToMany(mappedBy = "level", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@OrderBy("orderNumber ASC, id ASC")
	public List<StructureField> getStructureFieldList() {
		return structureFieldList;
	}

	public void setStructureFieldList(final List<StructureField> structureFieldList) {
		this.structureFieldList = structureFieldList;
	}
}
