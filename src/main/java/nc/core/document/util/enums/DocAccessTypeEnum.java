package nc.core.document.util.enums;

/** Access kind of a document type: CLASSIFICATOR (reference data) documents are viewable with VIEW on the type. */
public enum DocAccessTypeEnum {
    DOCUMENT,
    /**
     * The field tests use this with a VIEW grant on the type.
     */
    CLASSIFICATOR
}
