/*
 * Builds a StringField from the common field values plus a list of StringValue entries.
 */
package nc.core.document.impl.entity.builders.field;

import java.util.List;

import nc.core.baseDb.entity.StringValue;
import nc.core.document.impl.entity.document.field.StringField;

public class StringFieldBuilder extends AbstractDocumentFieldBuilder<StringField, StringFieldBuilder> {

	/**
	 * Handed over by reference; null when never set.
	 */
	private List<StringValue> valueList;

	public StringFieldBuilder valueList(final List<StringValue> valueList) {
		this.valueList = valueList;
		return this;
	}

	@Override
	public StringField build() {
		// valueList goes last, after value.
		return new StringField(id, documentVersion, structureField, parentField, fieldList, value, valueList);
	}
}
