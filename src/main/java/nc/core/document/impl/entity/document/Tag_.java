/*
 * JPA static metamodel of Tag, giving its id and name as typed attributes and as string constants.
 */
package nc.core.document.impl.entity.document;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Tag.class)
public abstract class Tag_ {

	public static volatile SingularAttribute<Tag, Integer> id;
	public static volatile SingularAttribute<Tag, String> name;

	public static final String ID = "id";
	public static final String NAME = "name";

}
