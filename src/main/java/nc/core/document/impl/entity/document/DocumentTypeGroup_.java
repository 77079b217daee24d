package nc.core.document.impl.entity.document;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DocumentTypeGroup.class)
public abstract class DocumentTypeGroup_ {

	public static volatile SingularAttribute<DocumentTypeGroup, Integer> id;
	public static volatile SingularAttribute<DocumentTypeGroup, String> name;

}
