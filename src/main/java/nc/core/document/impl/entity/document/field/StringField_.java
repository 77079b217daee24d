/*
 * JPA static metamodel of StringField; by extending DocumentField_ it exposes the inherited
 * attributes too.
 */
package nc.core.document.impl.entity.document.field;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.baseDb.entity.StringValue;

@StaticMetamodel(StringField.class)
public abstract class StringField_ extends DocumentField_ {

	/**
	 * List of StringValue entries; getOrderBy does not sort by it.
	 */
	public static volatile ListAttribute<StringField, StringValue> valueList;

	public static final String VALUE_LIST = "valueList";

}
