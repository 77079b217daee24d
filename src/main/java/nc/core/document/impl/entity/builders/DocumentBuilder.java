/*
 * Fluent builder for Document. The constructor takes name, type and level, and the other setters
 * fill optional fields and return the same builder for chaining. build hands these, together with
 * the uuid, owner, status and permission list kept by AbstractResourceBuilder, to the Document
 * constructor. Fields that are never set reach that constructor as null.
 */
package nc.core.document.impl.entity.builders;

import java.sql.Timestamp;
import java.util.List;

import nc.core.baseDb.entity.builders.AbstractResourceBuilder;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.Tag;
import nc.core.document.impl.entity.structure.Level;

public final class DocumentBuilder extends AbstractResourceBuilder<Document, DocumentBuilder> {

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
	 * These are starting values only; name, type and level can still be replaced through their own
	 * setters before build is called.
	 */
	public DocumentBuilder(final String name, final DocumentType type, final Level level) {
		this.name = name;
		this.type = type;
		this.level = level;
	}

	public DocumentBuilder name(final String name) {
		this.name = name;
		return this;
	}

	public DocumentBuilder type(final DocumentType type) {
		this.type = type;
		return this;
	}

	public DocumentBuilder level(final Level level) {
		this.level = level;
		return this;
	}

	public DocumentBuilder parentDocument(final Document parentDocument) {
		this.parentDocument = parentDocument;
		return this;
	}

	public DocumentBuilder versionList(final List<DocumentVersion> versionList) {
		this.versionList = versionList;
		return this;
	}

	public DocumentBuilder tagList(final List<Tag> tagList) {
		this.tagList = tagList;
		return this;
	}

	public DocumentBuilder childDocumentList(final List<Document> childDocumentList) {
		this.childDocumentList = childDocumentList;
		return this;
	}

	public DocumentBuilder publishDateFrom(final Timestamp publishDateFrom) {
		this.publishDateFrom = publishDateFrom;
		return this;
	}

	public DocumentBuilder publishDateTo(final Timestamp publishDateTo) {
		this.publishDateTo = publishDateTo;
		return this;
	}

	public DocumentBuilder orderNumber(final Integer orderNumber) {
		this.orderNumber = orderNumber;
		return this;
	}


	/**
	 * Arguments are positional and must follow the Document constructor's parameter order;
	 * publishDateFrom and publishDateTo are both Timestamp, so swapping them would still compile.
	 * Each call creates a new Document from the builder's current values, so one builder can be
	 * changed and built again.
	 */
	@Override
	public Document build() {
		return new Document(uuid,
		                    ownerUuid,
		                    resourceStatusEnum,
		                    permissionList,
		                    name,
		                    type,
		                    level,
		                    parentDocument,
		                    versionList,
		                    tagList,
		                    childDocumentList,
		                    publishDateFrom,
		                    publishDateTo,
		                    orderNumber
		);
	}
}
