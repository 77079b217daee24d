/*
 * Holds one piece of text together with its locale. Lists of these rows form the multilingual
 * names and tooltips of other entities. The id can be set publicly, so a caller can clear it to
 * make the row be saved as a new one.
 */
package nc.core.baseDb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import nc.core.systemutil.enums.LocaleEnum;

/**
 * A text in one language, an element of the multilingual values of other entities.
 */
@SuppressWarnings("unused")
@Entity
public class StringValue implements Serializable {

	private Integer id;
	private String value;
	private LocaleEnum localeEnum;

	protected StringValue() {
	}

	public StringValue(final Integer id, final String value, final LocaleEnum localeEnum) {
		this.id = id;
		this.value = value;
		this.localeEnum = localeEnum;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	/**
	 * The column is sized for very long texts, not only short labels.
	 */
	@Column(length = 1000000)
	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * May be null, because the column has no not-null rule.
	 */
	@Column
	public LocaleEnum getLocaleEnum() {
		return localeEnum;
	}

	public void setLocaleEnum(final LocaleEnum localeEnum) {
		this.localeEnum = localeEnum;
	}
}
