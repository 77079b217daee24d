/*
 * Static JPA metamodel of StructureField, used to build typed Criteria queries. The provider fills
 * the volatile attribute fields when the persistence unit starts, so they are null before that,
 * while the string constants are usable at any time. Each name must match a property of
 * StructureField, or the attribute stays unset and string paths fail.
 */
package nc.core.document.impl.entity.structure;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import nc.core.baseDb.entity.StringValue;
import nc.core.document.util.enums.DisplayTypeEnum;
import nc.core.document.util.enums.StructureFieldTypeEnum;

@StaticMetamodel(StructureField.class)
public abstract class StructureField_ {

	/**
	 * Volatile so that the values written during bootstrap are visible to every thread that builds
	 * queries later.
	 */
	public static volatile SingularAttribute<StructureField, Integer> id;
	public static volatile SingularAttribute<StructureField, String> name;
	public static volatile ListAttribute<StructureField, StringValue> nameList;
	public static volatile ListAttribute<StructureField, StringValue> tooltipList;
	public static volatile SingularAttribute<StructureField, StructureFieldTypeEnum> fieldTypeEnum;
	public static volatile SingularAttribute<StructureField, StructureFieldLink> structureFieldLink;
	public static volatile SingularAttribute<StructureField, Boolean> repeatable;
	public static volatile SingularAttribute<StructureField, Boolean> required;
	public static volatile SingularAttribute<StructureField, StructureField> parentField;
	public static volatile SingularAttribute<StructureField, Level> level;
	/**
	 * A ListAttribute because the property is a collection; queries join through it rather than
	 * reading it as a path value.
	 */
	public static volatile ListAttribute<StructureField, StructureField> childStructureFieldList;
	public static volatile SingularAttribute<StructureField, DisplayTypeEnum> displayType;
	public static volatile SingularAttribute<StructureField, Integer> orderNumber;
	public static volatile SingularAttribute<StructureField, Integer> maxLength;
	public static volatile SingularAttribute<StructureField, Boolean> visible;
	/**
	 * Refers to the element collection table, so a join through it yields single String values.
	 */
	public static volatile ListAttribute<StructureField, String> allowedExtensionList;
	public static volatile SingularAttribute<StructureField, String> valueRegexp;

	/**
	 * Plain property names for string-based paths such as root.get("orderNumber"); they must stay
	 * equal to the attribute names above.
	 */
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String NAME_LIST = "nameList";
	public static final String TOOLTIP_LIST = "tooltipList";
	public static final String FIELD_TYPE_ENUM = "fieldTypeEnum";
	public static final String STRUCTURE_FIELD_LINK = "structureFieldLink";
	public static final String REPEATABLE = "repeatable";
	public static final String REQUIRED = "required";
	public static final String PARENT_FIELD = "parentField";
	public static final String LEVEL = "level";
	public static final String CHILD_STRUCTURE_FIELD_LIST = "childStructureFieldList";
	public static final String DISPLAY_TYPE = "displayType";
	public static final String ORDER_NUMBER = "orderNumber";
	public static final String MAX_LENGTH = "maxLength";
	public static final String VISIBLE = "visible";
	public static final String ALLOWED_EXTENSION_LIST = "allowedExtensionList";
	public static final String VALUE_REGEXP = "valueRegexp";

}
