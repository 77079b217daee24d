/*
 * Collects the values of a StructureField through chained setters and passes them all at once to
 * its constructor. Each setter only stores its argument and returns this builder, so calls may
 * come in any order and a later call overwrites an earlier one. Nothing is checked or defaulted
 * here: any value that is never set reaches the constructor as null.
 */
package nc.core.document.impl.entity.builders;

import java.util.List;

import nc.core.baseDb.entity.StringValue;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureFieldLink;
import nc.core.document.util.enums.DisplayTypeEnum;
import nc.core.document.util.enums.StructureFieldTypeEnum;

public final class StructureFieldBuilder {

	private Integer id;
	private String name;
	/**
	 * This and the other list fields keep the reference they are given and pass that same
	 * reference to the constructor; the builder makes no copy, so changing the list afterwards
	 * changes what build receives.
	 */
	private List<StringValue> nameList;
	private List<StringValue> tooltipList;
	private StructureFieldTypeEnum fieldTypeEnum;
	private StructureFieldLink structureFieldLink;
	/**
	 * Boxed, so a flag that is never set stays null rather than false.
	 */
	private Boolean repeatable;
	private Boolean required;
	private StructureField parentField;
	private Level level;
	private List<StructureField> childStructureFieldList;
	private DisplayTypeEnum displayType;
	private Integer orderNumber;
	private Integer maxLength;
	private Boolean visible;
	private List<String> allowedExtensionList;
	private String valueRegexp;

	public StructureFieldBuilder id(final Integer id) {
		this.id = id;
		return this;
	}

	public StructureFieldBuilder name(final String name) {
		this.name = name;
		return this;
	}

	public StructureFieldBuilder nameList(final List<StringValue> nameList) {
		this.nameList = nameList;
		return this;
	}

	public StructureFieldBuilder tooltipList(final List<StringValue> tooltipList) {
		this.tooltipList = tooltipList;
		return this;
	}

	public StructureFieldBuilder fieldTypeEnum(final StructureFieldTypeEnum fieldTypeEnum) {
		this.fieldTypeEnum = fieldTypeEnum;
		return this;
	}

	public StructureFieldBuilder structureFieldLink(final StructureFieldLink structureFieldLink) {
		this.structureFieldLink = structureFieldLink;
		return this;
	}

	public StructureFieldBuilder repeatable(final Boolean repeatable) {
		this.repeatable = repeatable;
		return this;
	}

	public StructureFieldBuilder required(final Boolean required) {
		this.required = required;
		return this;
	}

	public StructureFieldBuilder parentField(final StructureField parentField) {
		this.parentField = parentField;
		return this;
	}

	public StructureFieldBuilder level(final Level level) {
		this.level = level;
		return this;
	}

	public StructureFieldBuilder childStructureFieldList(final List<StructureField> childStructureFieldList) {
		this.childStructureFieldList = childStructureFieldList;
		return this;
	}

	public StructureFieldBuilder displayType(final DisplayTypeEnum displayType) {
		this.displayType = displayType;
		return this;
	}

	public StructureFieldBuilder orderNumber(final Integer orderNumber) {
		this.orderNumber = orderNumber;
		return this;
	}

	public StructureFieldBuilder maxLength(final Integer maxLength) {
		this.maxLength = maxLength;
		return this;
	}

	public StructureFieldBuilder visible(final Boolean visible) {
		this.visible = visible;
		return this;
	}

	public StructureFieldBuilder allowedExtensionList(final List<String> allowedExtensionList) {
		this.allowedExtensionList = allowedExtensionList;
		return this;
	}

	public StructureFieldBuilder valueRegexp(final String valueRegexp) {
		this.valueRegexp = valueRegexp;
		return this;
	}

	/**
	 * May be called more than once; each call constructs a new StructureField from the current
	 * values, and the results share any list and entity references.
	 */
	public StructureField build() {
		// Arguments are positional and must follow the constructor's parameter order. id,
		// orderNumber and maxLength share the Integer type, and repeatable, required and visible
		// share Boolean, so swapping two of them still compiles.
		return new StructureField(id,
		                          name,
		                          nameList,
		                          tooltipList,
		                          fieldTypeEnum,
		                          structureFieldLink,
		                          repeatable,
		                          required,
		                          parentField,
		                          level,
		                          childStructureFieldList,
		                          displayType,
		                          orderNumber,
		                          maxLength,
		                          visible,
		                          allowedExtensionList,
		                          valueRegexp
		);
	}
}
