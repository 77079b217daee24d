/*
 * JPA static metamodel of DocumentTypeGroup; the provider fills the volatile attributes at
 * startup, and the constants give the same names as strings.
 */
package nc.core.document.impl.entity.document;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DocumentTypeGroup.class)
public abstract class DocumentTypeGroup_ {

	public static volatile SingularAttribute<DocumentTypeGroup, Integer> id;
	public static volatile SingularAttribute<DocumentTypeGroup, String> name;
	/**
	 * List attribute, so CustomAbstractDao.getOrderBy returns null for it and a sort by childs is
	 * skipped.
	 */
	public static volatile ListAttribute<DocumentTypeGroup, DocumentType> childs;

	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String CHILDS = "childs";

}
