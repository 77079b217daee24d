/*
 * Describes one field of a structure as a mutable bean, built by setters or by a fifteen-argument
 * constructor that copies each argument into the same-named field. Fields form a tree: fieldList
 * holds child StructureFieldDetails, so the full set of a structure's fields is reached by
 * recursing through getFieldList. A single name sits beside the nameList and tooltipList of
 * StringValueDetails. The limits maxLength, allowedExtensionList and valueRegexp are stored as
 * given, with no checks in this class.
 */
package nc.core.document.util.domain.structure;

import java.util.List;

import nc.core.document.util.enums.DisplayTypeEnum;
import nc.core.document.util.enums.StructureFieldTypeEnum;
import nc.core.util.domain.stringValue.StringValueDetails;

/**
 * Поле структуры: тип, подписи на разных языках, ограничения значения и вложенные поля
 */
public class StructureFieldDetails {

	private Integer fieldId;
	private String name;
	private List<StringValueDetails> nameList;
	private List<StringValueDetails> tooltipList;
	private StructureFieldTypeEnum fieldTypeEnum;
	private StructureFieldLinkDetails fieldInfo;
	/**
	 * Boolean wrappers rather than primitives, so repeatable, required and visible each have three
	 * states: true, false and null when not given. Unboxing a null one into a boolean throws
	 * NullPointerException.
	 */
	private Boolean repeatable;
	private Boolean required;
	/**
	 * Child fields of the same type; a null or empty list gives a recursive walk no children to
	 * visit, while a list that contains one of its own ancestors would make such a walk loop.
	 */
	private List<StructureFieldDetails> fieldList;
	private DisplayTypeEnum displayType;
	/**
	 * Boxed, so null stays distinct from 0; nothing here checks that the value is positive.
	 */
	private Integer maxLength;
	private Boolean visible;
	private List<String> allowedExtensionList;
	/**
	 * Boxed position value that may be null, so any ordering by orderNumber must decide where
	 * nulls go.
	 */
	private Integer orderNumber;
	/**
	 * Kept as a raw String and not compiled here, so a pattern error only surfaces where it is
	 * later compiled.
	 */
	private String valueRegexp;

	public StructureFieldDetails() {
	}

	/**
	 * Neighbouring parameters share types: nameList and tooltipList are both
	 * List<StringValueDetails>, and repeatable and required are both Boolean, so swapping either
	 * pair compiles without error.
	 */
	public StructureFieldDetails(final Integer fieldId,
	                             final String name,
	                             final List<StringValueDetails> nameList,
	                             final List<StringValueDetails> tooltipList,
	                             final StructureFieldTypeEnum fieldTypeEnum,
	                             final StructureFieldLinkDetails fieldInfo,
	                             final Boolean repeatable,
	                             final Boolean required,
	                             final List<StructureFieldDetails> fieldList,
	                             final DisplayTypeEnum displayType,
	                             final Integer maxLength,
	                             final Boolean visible,
	                             final List<String> allowedExtensionList,
	                             final Integer orderNumber,
	                             final String valueRegexp) {
		this.fieldId = fieldId;
		this.name = name;
		this.nameList = nameList;
		this.tooltipList = tooltipList;
		this.fieldTypeEnum = fieldTypeEnum;
		this.fieldInfo = fieldInfo;
		this.repeatable = repeatable;
		this.required = required;
		this.fieldList = fieldList;
		this.displayType = displayType;
		this.maxLength = maxLength;
		this.visible = visible;
		this.allowedExtensionList = allowedExtensionList;
		this.orderNumber = orderNumber;
		this.valueRegexp = valueRegexp;
	}

	public Integer getFieldId() {
		return fieldId;
	}

	public void setFieldId(final Integer fieldId) {
		this.fieldId = fieldId;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public List<StringValueDetails> getNameList() {
		return nameList;
	}

	public void setNameList(final List<StringValueDetails> nameList) {
		this.nameList = nameList;
	}

	public List<StringValueDetails> getTooltipList() {
		return tooltipList;
	}

	public void setTooltipList(final List<StringValueDetails> tooltipList) {
		this.tooltipList = tooltipList;
	}

	public StructureFieldTypeEnum getFieldTypeEnum() {
		return fieldTypeEnum;
	}

	public void setFieldTypeEnum(final StructureFieldTypeEnum fieldTypeEnum) {
		this.fieldTypeEnum = fieldTypeEnum;
	}

	public StructureFieldLinkDetails getFieldInfo() {
		return fieldInfo;
	}

	public void setFieldInfo(final StructureFieldLinkDetails fieldInfo) {
		this.fieldInfo = fieldInfo;
	}

	public Boolean getRepeatable() {
		return repeatable;
	}

	public void setRepeatable(final Boolean repeatable) {
		this.repeatable = repeatable;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(final Boolean required) {
		this.required = required;
	}

	public List<StructureFieldDetails> getFieldList() {
		return fieldList;
	}

	public void setFieldList(final List<StructureFieldDetails> fieldList) {
		this.fieldList = fieldList;
	}

	public DisplayTypeEnum getDisplayType() {
		return displayType;
	}

	public void setDisplayType(final DisplayTypeEnum displayType) {
		this.displayType = displayType;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(final Integer maxLength) {
		this.maxLength = maxLength;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(final Boolean visible) {
		this.visible = visible;
	}

	public List<String> getAllowedExtensionList() {
		return allowedExtensionList;
	}

	public void setAllowedExtensionList(final List<String> allowedExtensionList) {
		this.allowedExtensionList = allowedExtensionList;
	}

	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getValueRegexp() {
		return valueRegexp;
	}

	public void setValueRegexp(final String valueRegexp) {
		this.valueRegexp = valueRegexp;
	}
}
