/*
 * JPA static metamodel of Level, with typed attributes plus their names as strings.
 */
package nc.core.document.impl.entity.structure;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Level.class)
public abstract class Level_ {

	public static volatile SingularAttribute<Level, Integer> id;
	public static volatile SingularAttribute<Level, String> name;
	/**
	 * level and structureVersion are the two properties that
	 * LevelDao.findByStructureVersionAndLevel matches on.
	 */
	public static volatile SingularAttribute<Level, Integer> level;
	public static volatile SingularAttribute<Level, StructureVersion> structureVersion;
	/**
	 * Collection attribute, so getOrderBy returns null for it and a sort by it is skipped.
	 */
	public static volatile ListAttribute<Level, StructureField> structureFieldList;

	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String LEVEL = "level";
	public static final String STRUCTURE_VERSION = "structureVersion";
	public static final String STRUCTURE_FIELD_LIST = "structureFieldList";

}
