package nc.core.document.impl.entity.structure;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.document.util.enums.StructureFieldTypeEnum;

@StaticMetamodel(StructureField.class)
public abstract class StructureField_ {

	public static volatile SingularAttribute<StructureField, String> name;
	public static volatile SingularAttribute<StructureField, StructureFieldTypeEnum> fieldTypeEnum;
	public static volatile SingularAttribute<StructureField, Level> level;

}
