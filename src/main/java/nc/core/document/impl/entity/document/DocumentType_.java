/*
 * JPA static metamodel of DocumentType. It extends Resource_, so the inherited attributes are
 * reachable from the same class. The provider fills the volatile attribute fields at startup for
 * typed Criteria queries, and the constants repeat the attribute names as strings. Boolean
 * attributes use the wrapper type even though the entity exposes primitive booleans.
 */
package nc.core.document.impl.entity.document;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.baseDb.entity.Resource_;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.util.enums.DocAccessTypeEnum;
import nc.core.document.util.enums.NameGeneratorTypeEnum;

@SuppressWarnings("WeakerAccess")
@StaticMetamodel(DocumentType.class)
public abstract class DocumentType_ extends Resource_ {

	public static volatile SingularAttribute<DocumentType, Boolean> singleton;
	public static volatile SingularAttribute<DocumentType, DocAccessTypeEnum> accessType;
	public static volatile ListAttribute<DocumentType, DocumentTypeGroup> documentTypeGroupList;
	public static volatile SingularAttribute<DocumentType, NameGeneratorTypeEnum> nameGeneratorType;
	public static volatile SingularAttribute<DocumentType, String> name;
	public static volatile SingularAttribute<DocumentType, Boolean> nameRegenerateOnSave;
	public static volatile SingularAttribute<DocumentType, Boolean> versionable;
	public static volatile SingularAttribute<DocumentType, Structure> structure;
	public static volatile SingularAttribute<DocumentType, Boolean> documentNameUnique;
	public static volatile SingularAttribute<DocumentType, Boolean> documentNameAuto;

	/**
	 * Each constant must equal the property name JPA derives from the entity getter; for example,
	 * isNameRegenerateOnSave gives nameRegenerateOnSave. A mismatch fails only when a query
	 * resolves the path at run time.
	 */
	public static final String SINGLETON = "singleton";
	public static final String ACCESS_TYPE = "accessType";
	public static final String DOCUMENT_TYPE_GROUP_LIST = "documentTypeGroupList";
	public static final String NAME_GENERATOR_TYPE = "nameGeneratorType";
	public static final String NAME = "name";
	public static final String NAME_REGENERATE_ON_SAVE = "nameRegenerateOnSave";
	public static final String VERSIONABLE = "versionable";
	public static final String STRUCTURE = "structure";
	public static final String DOCUMENT_NAME_UNIQUE = "documentNameUnique";
	public static final String DOCUMENT_NAME_AUTO = "documentNameAuto";

}
