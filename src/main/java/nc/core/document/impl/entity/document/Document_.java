/*
 * JPA static metamodel of Document on top of Resource_. It gives typed Criteria paths and matching
 * name constants for the attributes listed here.
 */
package nc.core.document.impl.entity.document;

import java.sql.Timestamp;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.baseDb.entity.Resource_;
import nc.core.document.impl.entity.structure.Level;

@StaticMetamodel(Document.class)
public abstract class Document_ extends Resource_ {

	/**
	 * Collections are ListAttribute, so Criteria code reaches tags, versions and child documents
	 * through joins. Singular references such as level or type are navigated with get.
	 */
	public static volatile ListAttribute<Document, Tag> tagList;
	public static volatile SingularAttribute<Document, Integer> orderNumber;
	public static volatile SingularAttribute<Document, Level> level;
	public static volatile SingularAttribute<Document, String> name;
	public static volatile ListAttribute<Document, DocumentVersion> versionList;
	public static volatile SingularAttribute<Document, Timestamp> publishDateFrom;
	public static volatile SingularAttribute<Document, Timestamp> publishDateTo;
	public static volatile SingularAttribute<Document, DocumentType> type;
	public static volatile ListAttribute<Document, Document> childDocumentList;
	/**
	 * parentDocument and childDocumentList both point back to Document, so one join walks one
	 * level of the document tree, and deeper levels need further joins.
	 */
	public static volatile SingularAttribute<Document, Document> parentDocument;


	public static final String TAG_LIST = "tagList";
	public static final String ORDER_NUMBER = "orderNumber";
	public static final String LEVEL = "level";
	public static final String NAME = "name";
	public static final String VERSION_LIST = "versionList";
	public static final String PUBLISH_DATE_FROM = "publishDateFrom";
	public static final String PUBLISH_DATE_TO = "publishDateTo";
	public static final String TYPE = "type";
	public static final String CHILD_DOCUMENT_LIST = "childDocumentList";
	public static final String PARENT_DOCUMENT = "parentDocument";


}
