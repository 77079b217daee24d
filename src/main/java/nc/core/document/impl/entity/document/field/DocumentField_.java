package nc.core.document.impl.entity.document.field;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.StructureField;

@StaticMetamodel(DocumentField.class)
public abstract class DocumentField_ {

	public static volatile SingularAttribute<DocumentField, Integer> id;
	public static volatile SingularAttribute<DocumentField, DocumentVersion> documentVersion;
	public static volatile SingularAttribute<DocumentField, StructureField> structureField;
	public static volatile SingularAttribute<DocumentField, String> value;

}
