package nc.core.util.domain.stringValue;

import nc.core.systemutil.enums.LocaleEnum;

/**
 * A text in one language; the id is that of the stored value, null for a new one.
 */
public class StringValueDetails {

    private Integer id;
    private String value;
    private LocaleEnum localeEnum;

    public StringValueDetails() {
    }

    public StringValueDetails(Integer id, String value, LocaleEnum localeEnum) {
        this.id = id;
        this.value = value;
        this.localeEnum = localeEnum;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LocaleEnum getLocaleEnum() {
        return localeEnum;
    }

    public void setLocaleEnum(LocaleEnum localeEnum) {
        this.localeEnum = localeEnum;
    }
}
