/*
 * Persistent tag with a database-generated integer key and a required name; it has no links of its
 * own.
 */
package nc.core.document.impl.entity.document;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Метка (тег) документа
 */
@Entity
public class Tag implements Serializable {

	private Integer id;
	private String name;

	protected Tag() {
	}

	/**
	 * TagUtils.newTag uses this constructor to rebuild a tag from its details, including the id if
	 * there is one.
	 */
	public Tag(final Integer id, final String name) {
		this.id = id;
		this.name = name;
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
}
