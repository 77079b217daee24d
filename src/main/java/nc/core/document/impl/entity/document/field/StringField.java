/*
 * Document field holding a list of StringValue rows, linked through a join table between field ids
 * and value ids. The values belong to the field: they are cascaded and orphan-removed, so dropping
 * a value from the list deletes its row on flush.
 */
package nc.core.document.impl.entity.document.field;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;

import nc.core.baseDb.entity.StringValue;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.StructureField;

/**
 * Поле документа с многоязычным значением (по значению на локаль)
 */
@Entity
public class StringField extends DocumentField {

	private List<StringValue> valueList;

	protected StringField() {
	}

	public StringField(final Integer id,
	                   final DocumentVersion documentVersion,
	                   final StructureField structureField,
	                   final DocumentField parentField,
	                   final List<DocumentField> fieldList,
	                   final String value,
	                   final List<StringValue> valueList) {
		super(id, documentVersion, structureField, parentField, fieldList, value);
		// Copies the list so the entity owns it, and turns null into an empty list. The inherited
		// value argument is passed to DocumentField separately from this list.
		this.valueList = valueList == null ? new ArrayList<>() : new ArrayList<>(valueList);
	}

	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	@JoinTable(name = "stringField_stringValue",
	           joinColumns = @JoinColumn(name = "stringField_id",
	                                     foreignKey = @ForeignKey(name = "fk_stringFieldStringValue_stringField")),
	           inverseJoinColumns = @JoinColumn(name = "stringValue_id",
	                                            foreignKey = @ForeignKey(name = "fk_stringFieldStringValue_stringValue")))
	public List<StringValue> getValueList() {
		return valueList;
	}

	/**
	 * Stores the list as given, not copied.
	 */
	public void setValueList(final List<StringValue> valueList) {
		this.valueList = valueList;
	}
}
