/*
 * Persistent group of document types, mapped as a JPA entity with a database-generated integer key
 * and a required name. Membership is owned by the other side of a many-to-many link, so the group
 * only mirrors it through childs. Changing childs alone is not written to the database.
 */
package nc.core.document.impl.entity.document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Группа типов документов; состав группы хранит DocumentType.documentTypeGroupList
 */
@Entity
public class DocumentTypeGroup implements Serializable {

	private Integer id;
	private String name;
	private List<DocumentType> childs;

	protected DocumentTypeGroup() {
	}

	public DocumentTypeGroup(final Integer id, final String name, final List<DocumentType> childs) {
		this.id = id;
		this.name = name;
		// A null list becomes a new empty list. A non-null list is kept as given, not copied, so
		// later changes made by the caller show up in this group.
		this.childs = ObjectUtils.defaultIfNull(childs, new ArrayList<DocumentType>());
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

	@ManyToMany(mappedBy = "documentTypeGroupList", fetch = FetchType.LAZY)
	public List<DocumentType> getChilds() {
		return childs;
	}

	public void setChilds(final List<DocumentType> childs) {
		this.childs = childs;
	}
}
