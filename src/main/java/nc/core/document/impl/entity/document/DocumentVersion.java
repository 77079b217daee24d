/*
 * Persistent version of a document: a version number, timestamps, a name, an optional publication
 * window and the tree of field values it carries. The constructor copies the given top-level
 * fields and then walks the whole field tree, so every field points back at this version and at
 * its parent field. Fields cascade with the version, and removing one from the list deletes it.
 * Only root fields, those with no parent, are loaded into fieldList; deeper ones are reached
 * through each field's own list.
 */
package nc.core.document.impl.entity.document;

import java.io.Serializable;
import java.sql.Timestamp;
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

import nc.core.document.impl.entity.document.field.DocumentField;

import org.hibernate.annotations.Where;

/**
 * Версия документа с его полями
 */
@Entity
public class DocumentVersion implements Serializable {

	private Integer id;
	private int version;
	private Timestamp createDate;
	private Timestamp modifyDate;
	private String name;
	private Document document;
	private List<DocumentField> fieldList;
	private Timestamp publishDateFrom;
	private Timestamp publishDateTo;

	protected DocumentVersion() {
	}

	public DocumentVersion(final Integer id,
	                       final int version,
	                       final Timestamp createDate,
	                       final Timestamp modifyDate,
	                       final String name,
	                       final Document document,
	                       final List<DocumentField> fieldList,
	                       final Timestamp publishDateFrom,
	                       final Timestamp publishDateTo) {
		this.id = id;
		this.version = version;
		this.createDate = createDate;
		this.modifyDate = modifyDate;
		this.name = name;
		this.document = document;
		// The list is copied, so the caller's list is never shared with the entity. Null becomes
		// an empty list.
		this.fieldList = fieldList == null ? new ArrayList<>() : new ArrayList<>(fieldList);
		this.publishDateFrom = publishDateFrom;
		this.publishDateTo = publishDateTo;
		// Runs after the copy, so the wiring applies to the list this entity owns. Top-level
		// fields get a null parent, which is exactly what the root-only filter on getFieldList
		// matches.
		attachFields(this.fieldList, null);
	}

	// Wires the new fields (recursively) to this version and to their parent field
	private void attachFields(final List<DocumentField> fields, final DocumentField parentField) {
		// A null child list, such as on a leaf field, ends the recursion. Example: root field A
		// with child B leaves A's parent as null and sets B's parent to A, and both point at this
		// version.
		if (fields == null) {
			return;
		}
		for (DocumentField field : fields) {
			field.setDocumentVersion(this);
			field.setParentField(parentField);
			attachFields(field.getFieldList(), field);
		}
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
	public int getVersion() {
		return version;
	}

	public void setVersion(final int version) {
		this.version = version;
	}

	@Column
	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(final Timestamp createDate) {
		this.createDate = createDate;
	}

	@Column
	public Timestamp getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(final Timestamp modifyDate) {
		this.modifyDate = modifyDate;
	}

	@Column
	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_documentVersion_document"))
	public Document getDocument() {
		return document;
	}

	public void setDocument(final Document document) {
		this.document = document;
	}

	// Only top-level fields: nested ones are reached through DocumentField.fieldList
	@OneToMany(mappedBy = "documentVersion", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	@Where(clause = "parent_field_id is null")
	public List<DocumentField> getFieldList() {
		return fieldList;
	}

	/**
	 * Stores the list as given, without copying it and without wiring the fields to this version.
	 * Callers must set documentVersion and parentField on each field themselves.
	 */
	public void setFieldList(final List<DocumentField> fieldList) {
		this.fieldList = fieldList;
	}

	@Column
	public Timestamp getPublishDateFrom() {
		return publishDateFrom;
	}

	public void setPublishDateFrom(final Timestamp publishDateFrom) {
		this.publishDateFrom = publishDateFrom;
	}

	@Column
	public Timestamp getPublishDateTo() {
		return publishDateTo;
	}

	public void setPublishDateTo(final Timestamp publishDateTo) {
		this.publishDateTo = publishDateTo;
	}
}
