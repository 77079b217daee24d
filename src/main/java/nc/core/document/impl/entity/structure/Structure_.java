/*
 * Static JPA metamodel of Structure: provider-filled attributes for typed Criteria queries, plus
 * their names as constants for string paths.
 */
package nc.core.document.impl.entity.structure;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Structure.class)
public abstract class Structure_ {

	public static volatile SingularAttribute<Structure, Integer> id;
	public static volatile SingularAttribute<Structure, String> name;
	/**
	 * A collection attribute; join through it to reach a structure's versions.
	 */
	public static volatile ListAttribute<Structure, StructureVersion> structureVersionList;

	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String STRUCTURE_VERSION_LIST = "structureVersionList";

}
