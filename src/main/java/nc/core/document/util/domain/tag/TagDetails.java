/*
 * Mutable bean pairing a tag's numeric id with its name; the no-argument constructor leaves both
 * null.
 */
package nc.core.document.util.domain.tag;

/**
 * Метка документа
 */
public class TagDetails {

	private Integer id;
	private String name;

	public TagDetails() {
	}

	public TagDetails(final Integer id, final String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
