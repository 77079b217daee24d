/*
 * JPA static metamodel of DocumentField; StringField_ extends it, so these attributes also serve
 * string-field queries.
 */
package nc.core.document.impl.entity.document.field;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.StructureField;

@StaticMetamodel(DocumentField.class)
public abstract class DocumentField_ {

	public static volatile SingularAttribute<DocumentField, Integer> id;
	public static volatile SingularAttribute<DocumentField, DocumentVersion> documentVersion;
	public static volatile SingularAttribute<DocumentField, StructureField> structureField;
	/**
	 * parentField and fieldList both refer to DocumentField, linking fields to other fields of the
	 * same type.
	 */
	public static volatile SingularAttribute<DocumentField, DocumentField> parentField;
	/**
	 * Collection attribute, so getOrderBy returns null for it and it cannot be a sort key.
	 */
	public static volatile ListAttribute<DocumentField, DocumentField> fieldList;
	/**
	 * String-typed, so it fits CustomQuery.likeStrings as well as equalValues.
	 */
	public static volatile SingularAttribute<DocumentField, String> value;

	public static final String ID = "id";
	public static final String DOCUMENT_VERSION = "documentVersion";
	public static final String STRUCTURE_FIELD = "structureField";
	public static final String PARENT_FIELD = "parentField";
	public static final String FIELD_LIST = "fieldList";
	public static final String VALUE = "value";

}
