package nc.core.document.util.enums;

/** Value type of a structure field. */
public enum StructureFieldTypeEnum {
    TXT,
    TXT_AREA,
    TXT_MONOLINGUAL,
    INT,
    FLOAT,
    BOOL,
    DATE,
    OPTION_SELECT,
    DOCUMENT_TYPE,
    /**
     * Its value is a list of document links rather than one link.
     */
    DOCUMENT_TYPE_HIERARCHICAL,
    FILE_CONTENT
}
