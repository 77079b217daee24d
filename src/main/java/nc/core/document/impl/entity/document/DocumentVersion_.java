package nc.core.document.impl.entity.document;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.document.impl.entity.document.field.DocumentField;

@StaticMetamodel(DocumentVersion.class)
public abstract class DocumentVersion_ {

	public static volatile SingularAttribute<DocumentVersion, Integer> id;
	public static volatile SingularAttribute<DocumentVersion, Integer> version;
	public static volatile SingularAttribute<DocumentVersion, Document> document;
	public static volatile ListAttribute<DocumentVersion, DocumentField> fieldList;

}
