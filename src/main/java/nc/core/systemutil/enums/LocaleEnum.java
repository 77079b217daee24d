package nc.core.systemutil.enums;

/**
 * Languages of multilingual values.
 */
public enum LocaleEnum {
    EN,
    FR;

    public String getValue() {
        return name();
    }
}
