/*
 * A JPA entity for a document that belongs to a required type and level, may sit under a parent
 * document, and owns its versions, tags and child documents. Mapping annotations are on the
 * getters, not the fields. The public constructor turns null collections into empty lists and sets
 * the back-reference on each version and child. This matters because those relations are mapped
 * from the other side, so only those back-references are stored. With JOINED inheritance,
 * subclasses keep their own columns in separate tables joined to this one.
 */
package nc.core.document.impl.entity.document;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import nc.core.baseDb.entity.Permission;
import nc.core.baseDb.entity.Resource;
import nc.core.document.impl.entity.structure.Level;
import nc.core.util.enums.ResourceStatusEnum;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Класс, описывающий сущность "документ с подчиненными документами"
 */
@SuppressWarnings("unused")
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public class Document extends Resource implements Serializable {

	private String name;
	private DocumentType type;
	private Level level;
	private Document parentDocument;
	private List<DocumentVersion> versionList;
	private List<Tag> tagList;
	private List<Document> childDocumentList;
	private Timestamp publishDateFrom;
	private Timestamp publishDateTo;
	private Integer orderNumber;

	/**
	 * No-argument constructor that JPA needs to create instances when loading rows.
	 */
	protected Document() {
	}

	public Document(final UUID uuid,
		            final UUID ownerUuid,
		            final ResourceStatusEnum resourceStatusEnum,
		            final List<Permission> permissionList,
		            final String name,
		            final DocumentType type,
		            final Level level,
		            final Document parentDocument,
		            final List<DocumentVersion> versionList,
		            final List<Tag> tagList,
		            final List<Document> childDocumentList,
		            final Timestamp publishDateFrom,
		            final Timestamp publishDateTo,
		            final Integer orderNumber) {
		super(uuid, ownerUuid, resourceStatusEnum, permissionList);
		this.name = name;
		this.type = type;
		this.level = level;
		this.parentDocument = parentDocument;
		// Goes through the setter so that a null list becomes empty and every version points back
		// to this document.
		this.setVersionList(versionList);
		this.setTagList(tagList);
		this.setChildDocumentList(childDocumentList);
		// Replaces the list just stored with a new one and sets this document as each child's
		// parent; for example null gives an empty list, and [a, b] gives a new list [a, b] whose
		// entries both have this as parent.
		this.childDocumentList = ObjectUtils.defaultIfNull(this.childDocumentList, new ArrayList<Document>())
			.stream()
			.peek(cd -> cd.setParentDocument(this))
			.collect(Collectors.toList());
		this.publishDateFrom = publishDateFrom;
		this.publishDateTo = publishDateTo;
		this.orderNumber = orderNumber;
	}


	/**
	 * The join column is NOT NULL, so a document without a type cannot be saved.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_document_documentType"))
	public DocumentType getType() {
		return type;
	}

	public void setType(final DocumentType type) {
		this.type = type;
	}

	/**
	 * The version table holds the foreign key through its "document" field; with CascadeType.ALL,
	 * persisting or removing a document does the same to its versions.
	 */
	@OneToMany(mappedBy = "document", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public List<DocumentVersion> getVersionList() {
		return versionList;
	}

	/**
	 * Collects into a fresh list rather than keeping the caller's list, and links each version
	 * back to this document.
	 */
	protected void setVersionList(final List<DocumentVersion> versionList) {
		this.versionList = ObjectUtils.defaultIfNull(versionList, new ArrayList<DocumentVersion>())
			.stream()
			.peek(dv -> dv.setDocument(this))
			.collect(Collectors.toList());
	}

	@Column(nullable = false)
	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@ManyToOne(optional = false)
	@JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_document_level"))
	public Level getLevel() {
		return level;
	}

	public void setLevel(final Level level) {
		this.level = level;
	}

	/**
	 * The parent is optional, so top-level documents have a null parent column.
	 */
	@ManyToOne
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_document_parent"))
	public Document getParentDocument() {
		return parentDocument;
	}

	public void setParentDocument(final Document parentDocument) {
		this.parentDocument = parentDocument;
	}

	/**
	 * No mappedBy here, so this side owns the join table linking documents and tags.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	public List<Tag> getTagList() {
		return tagList;
	}

	protected void setTagList(final List<Tag> tagList) {
		// Keeps the caller's list reference when it is not null.
		this.tagList = ObjectUtils.defaultIfNull(tagList, new ArrayList<Tag>());
	}

	/**
	 * With CascadeType.ALL, removing a document also removes its whole subtree of children.
	 */
	@OneToMany(mappedBy = "parentDocument", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public List<Document> getChildDocumentList() {
		return childDocumentList;
	}

	/**
	 * Unlike the constructor, this stores the list as given and sets no parent on its entries, so
	 * callers must set each child's parent for the link to be saved.
	 */
	public void setChildDocumentList(final List<Document> childDocumentList) {
		this.childDocumentList = childDocumentList;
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

	/**
	 * Nullable Integer column, so documents may have no order number.
	 */
	@Column
	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final Integer orderNumber) {
		this.orderNumber = orderNumber;
	}
}
