package nc.core.document.util.enums;

/** How a document's name is generated: from its type name (default) or from the string values of its fields. */
public enum NameGeneratorTypeEnum {
    DOCUMENT_TYPE_NAME,
    /**
     * Values are joined with a space, so title "abc" and color "red" give "abc red".
     */
    FIELD_STRING_VALUES
}
