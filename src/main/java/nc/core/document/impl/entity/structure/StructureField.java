/*
 * A JPA entity for one field of a structure. It is mapped through its getters because @Id sits on
 * getId, so the provider reads and writes every column through the accessors below. Fields form a
 * tree: each child points back through parentField, which owns the foreign key, and the parent's
 * childStructureFieldList is only the inverse view of it. The public constructor copies the
 * incoming lists and points the children and the optional link back at the new instance.
 * Persisting the field then cascades to its children, its link and its name and tooltip lists.
 */
package nc.core.document.impl.entity.structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;

import nc.core.baseDb.entity.StringValue;
import nc.core.document.util.enums.DisplayTypeEnum;
import nc.core.document.util.enums.StructureFieldTypeEnum;

/**
 * Поле структуры: поле уровня (level задан) или вложенное поле (parentField задан)
 */
@Entity
public class StructureField implements Serializable {

	/**
	 * Database identity; it stays null until the first flush assigns it from the identity column.
	 */
	private Integer id;
	private String name;
	private List<StringValue> nameList;
	private List<StringValue> tooltipList;
	private StructureFieldTypeEnum fieldTypeEnum;
	private StructureFieldLink structureFieldLink;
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

	/**
	 * Needed by JPA to instantiate loaded rows; the collections stay null here until the provider
	 * sets them.
	 */
	protected StructureField() {
	}

	public StructureField(final Integer id,
	                      final String name,
	                      final List<StringValue> nameList,
	                      final List<StringValue> tooltipList,
	                      final StructureFieldTypeEnum fieldTypeEnum,
	                      final StructureFieldLink structureFieldLink,
	                      final Boolean repeatable,
	                      final Boolean required,
	                      final StructureField parentField,
	                      final Level level,
	                      final List<StructureField> childStructureFieldList,
	                      final DisplayTypeEnum displayType,
	                      final Integer orderNumber,
	                      final Integer maxLength,
	                      final Boolean visible,
	                      final List<String> allowedExtensionList,
	                      final String valueRegexp) {
		this.id = id;
		this.name = name;
		// Each list is copied into a fresh ArrayList, so later changes to the caller's list do not
		// reach the entity, and a null list becomes empty rather than null.
		this.nameList = nameList == null ? new ArrayList<>() : new ArrayList<>(nameList);
		this.tooltipList = tooltipList == null ? new ArrayList<>() : new ArrayList<>(tooltipList);
		this.fieldTypeEnum = fieldTypeEnum;
		this.structureFieldLink = structureFieldLink;
		this.repeatable = repeatable;
		// callers unbox it (filter(StructureField::getRequired), required && ...): unset means not required
		this.required = Boolean.TRUE.equals(required);
		this.parentField = parentField;
		this.level = level;
		this.childStructureFieldList =
			childStructureFieldList == null ? new ArrayList<>() : new ArrayList<>(childStructureFieldList);
		this.displayType = displayType;
		this.orderNumber = orderNumber;
		this.maxLength = maxLength;
		this.visible = visible;
		this.allowedExtensionList = allowedExtensionList == null ? new ArrayList<>() : new ArrayList<>(allowedExtensionList);
		this.valueRegexp = valueRegexp;
		// Runs after the copy, so the children in this entity's own list get this field as their
		// parent. Since parentField is the owning side of the mapping, children left without it
		// would be saved with no parent link.
		this.childStructureFieldList.forEach(child -> child.setParentField(this));
		// The link is optional; when one is given, it is pointed back at this field so both ends
		// of the one-to-one refer to each other.
		if (structureFieldLink != null) {
			structureFieldLink.setStructureField(this);
		}
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	@Column(nullable = false)
	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Cascade ALL with orphanRemoval: saving the field saves its localized names, and a
	 * StringValue dropped from this list is deleted, not just unlinked. The join table
	 * structureField_name holds the pairs.
	 */
	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	@JoinTable(name = "structureField_name",
	           joinColumns = @JoinColumn(name = "structureField_id",
	                                     foreignKey = @ForeignKey(name = "fk_structureFieldName_structureField")),
	           inverseJoinColumns = @JoinColumn(name = "stringValue_id",
	                                            foreignKey = @ForeignKey(name = "fk_structureFieldName_stringValue")))
	public List<StringValue> getNameList() {
		return nameList;
	}

	public void setNameList(final List<StringValue> nameList) {
		this.nameList = nameList;
	}

	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	@JoinTable(name = "structureField_tooltip",
	           joinColumns = @JoinColumn(name = "structureField_id",
	                                     foreignKey = @ForeignKey(name = "fk_structureFieldTooltip_structureField")),
	           inverseJoinColumns = @JoinColumn(name = "stringValue_id",
	                                            foreignKey = @ForeignKey(name = "fk_structureFieldTooltip_stringValue")))
	public List<StringValue> getTooltipList() {
		return tooltipList;
	}

	public void setTooltipList(final List<StringValue> tooltipList) {
		this.tooltipList = tooltipList;
	}

	@Column(nullable = false)
	public StructureFieldTypeEnum getFieldTypeEnum() {
		return fieldTypeEnum;
	}

	public void setFieldTypeEnum(final StructureFieldTypeEnum fieldTypeEnum) {
		this.fieldTypeEnum = fieldTypeEnum;
	}

	/**
	 * The foreign key to the link lives in this entity's table; with orphanRemoval, replacing or
	 * clearing the link deletes the old StructureFieldLink row.
	 */
	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_structureField_structureFieldLink"))
	public StructureFieldLink getStructureFieldLink() {
		return structureFieldLink;
	}

	public void setStructureFieldLink(final StructureFieldLink structureFieldLink) {
		this.structureFieldLink = structureFieldLink;
	}

	@Column
	public Boolean getRepeatable() {
		return repeatable;
	}

	public void setRepeatable(final Boolean repeatable) {
		this.repeatable = repeatable;
	}

	@Column
	public Boolean getRequired() {
		return required;
	}

	/**
	 * The provider also calls this when a row loads, so a null column comes back as FALSE and the
	 * unboxing callers never see null.
	 */
	public void setRequired(final Boolean required) {
		this.required = Boolean.TRUE.equals(required);
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_structureField_parentStructureField"))
	public StructureField getParentField() {
		return parentField;
	}

	public void setParentField(final StructureField parentField) {
		this.parentField = parentField;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(name = "fk_structureField_level"))
	public Level getLevel() {
		return level;
	}

	public void setLevel(final Level level) {
		this.level = level;
	}

	/**
	 * Children cascade all operations but have no orphanRemoval, so removing one from this list
	 * alone leaves its row in place. They load sorted by orderNumber, ties broken by id: children
	 * (order 2, id 5), (1, 9) and (1, 3) come back as ids 3, 9, 5.
	 */
	@OneToMany(mappedBy = "parentField", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@OrderBy("orderNumber ASC, id ASC")
	public List<StructureField> getChildStructureFieldList() {
		return childStructureFieldList;
	}

	/**
	 * Stores the given list as is, unlike the constructor, and does not set parentField on its
	 * elements.
	 */
	public void setChildStructureFieldList(final List<StructureField> childStructureFieldList) {
		this.childStructureFieldList = childStructureFieldList;
	}

	@Column
	public DisplayTypeEnum getDisplayType() {
		return displayType;
	}

	public void setDisplayType(final DisplayTypeEnum displayType) {
		this.displayType = displayType;
	}

	@Column
	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	@Column
	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(final Integer maxLength) {
		this.maxLength = maxLength;
	}

	@Column
	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(final Boolean visible) {
		this.visible = visible;
	}

	// also holds the option values of OPTION_SELECT fields
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "structureField_allowedExtension",
	                 joinColumns = @JoinColumn(name = "structureField_id",
	                                           foreignKey = @ForeignKey(name = "fk_structureFieldAllowedExtension_structureField")))
	@Column(name = "allowedExtension", length = 1000)
	public List<String> getAllowedExtensionList() {
		// Loaded eagerly from its own table with every StructureField; each entry holds at most
		// 1000 characters.
		return allowedExtensionList;
	}

	public void setAllowedExtensionList(final List<String> allowedExtensionList) {
		this.allowedExtensionList = allowedExtensionList;
	}

	@Column
	public String getValueRegexp() {
		return valueRegexp;
	}

	public void setValueRegexp(final String valueRegexp) {
		this.valueRegexp = valueRegexp;
	}
}
