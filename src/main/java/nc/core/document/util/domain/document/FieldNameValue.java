/*
 * Mutable holder for one field condition. A new instance has a null name and value and isExact
 * false, so matching is non-exact until setIsExact(true) is called.
 */
package nc.core.document.util.domain.document;

/**
 * Условие фильтра документов на значение поля: точное совпадение или вхождение подстроки
 */
public class FieldNameValue {

	private String fieldName;
	private String fieldValue;
	private boolean isExact;

	public FieldNameValue() {
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(final String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(final String fieldValue) {
		this.fieldValue = fieldValue;
	}

	/**
	 * Named getIsExact rather than isExact, so JavaBeans introspection sees the property as
	 * isExact.
	 */
	public boolean getIsExact() {
		return isExact;
	}

	public void setIsExact(final boolean isExact) {
		this.isExact = isExact;
	}
}
