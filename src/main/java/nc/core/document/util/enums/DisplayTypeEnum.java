package nc.core.document.util.enums;

/** How a client renders a structure field; DEFAULT is the widget implied by the field type. */
public enum DisplayTypeEnum {
    DEFAULT,
    DROPDOWN,
    AUTOCOMPLETE,
    RADIO,
    CHECKBOX
}
