/*
 * Typed handles to the id, value and locale of StringValue for criteria queries. The JPA provider
 * fills them at startup.
 */
package nc.core.baseDb.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.systemutil.enums.LocaleEnum;

@SuppressWarnings("WeakerAccess")
@StaticMetamodel(StringValue.class)
public abstract class StringValue_ {

	public static volatile SingularAttribute<StringValue, Integer> id;
	public static volatile SingularAttribute<StringValue, String> value;
	public static volatile SingularAttribute<StringValue, LocaleEnum> localeEnum;

}
