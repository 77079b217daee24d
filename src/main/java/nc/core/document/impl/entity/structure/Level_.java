package nc.core.document.impl.entity.structure;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Level.class)
public abstract class Level_ {

	public static volatile SingularAttribute<Level, Integer> level;
	public static volatile SingularAttribute<Level, StructureVersion> structureVersion;

}
