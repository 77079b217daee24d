/*
 * Persistent structure with a required name and its list of versions. The constructor copies the
 * version list and points every version back at this structure, because the version row stores the
 * link. Versions load lazily in ascending version order, and all operations cascade from the
 * structure to them.
 */
package nc.core.document.impl.entity.structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

/**
 * Структура типа документа: список её версий
 */
@Entity
public class Structure implements Serializable {

	private Integer id;
	private String name;
	private List<StructureVersion> structureVersionList;

	protected Structure() {
	}

	public Structure(final Integer id, final String name, final List<StructureVersion> structureVersionList) {
		this.id = id;
		this.name = name;
		this.structureVersionList = structureVersionList == null ? new ArrayList<>() : new ArrayList<>(structureVersionList);
		this.structureVersionList.forEach(structureVersion -> structureVersion.setStructure(this));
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

	/**
	 * There is no orphan removal, so removing a version from this list leaves its row in place.
	 */
	@OneToMany(mappedBy = "structure", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@OrderBy("version ASC")
	public List<StructureVersion> getStructureVersionList() {
		return structureVersionList;
	}

	/**
	 * Takes the list as given and does not set the back-reference on its versions.
	 */
	public void setStructureVersionList(final List<StructureVersion> structureVersionList) {
		this.structureVersionList = structureVersionList;
	}
}
