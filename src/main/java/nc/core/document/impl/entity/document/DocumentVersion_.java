/*
 * JPA static metamodel of DocumentVersion, with typed attributes for criteria queries and string
 * constants for property names. The attributes stay null until the provider initializes the
 * persistence unit.
 */
package nc.core.document.impl.entity.document;

import java.sql.Timestamp;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.document.impl.entity.document.field.DocumentField;

@StaticMetamodel(DocumentVersion.class)
public abstract class DocumentVersion_ {

	public static volatile SingularAttribute<DocumentVersion, Integer> id;
	public static volatile SingularAttribute<DocumentVersion, Integer> version;
	public static volatile SingularAttribute<DocumentVersion, Timestamp> createDate;
	public static volatile SingularAttribute<DocumentVersion, Timestamp> modifyDate;
	public static volatile SingularAttribute<DocumentVersion, String> name;
	/**
	 * Singular association, so getOrderBy can walk a dotted sort property that starts with
	 * document.
	 */
	public static volatile SingularAttribute<DocumentVersion, Document> document;
	/**
	 * Collection attribute; getOrderBy rejects collection paths, so a sort on fieldList is dropped
	 * rather than failing.
	 */
	public static volatile ListAttribute<DocumentVersion, DocumentField> fieldList;
	public static volatile SingularAttribute<DocumentVersion, Timestamp> publishDateFrom;
	public static volatile SingularAttribute<DocumentVersion, Timestamp> publishDateTo;

	/**
	 * Each constant must equal its attribute name; an unknown name makes getOrderBy return null,
	 * and the sort on it is silently skipped.
	 */
	public static final String ID = "id";
	public static final String VERSION = "version";
	public static final String CREATE_DATE = "createDate";
	public static final String MODIFY_DATE = "modifyDate";
	public static final String NAME = "name";
	public static final String DOCUMENT = "document";
	public static final String FIELD_LIST = "fieldList";
	public static final String PUBLISH_DATE_FROM = "publishDateFrom";
	public static final String PUBLISH_DATE_TO = "publishDateTo";

}
