package nc.core.document.util.enums;

/** How document names are matched: exactly, as a case-insensitive substring, or at a word start. */
public enum SearchTypeEnum {
    EXACT,
    LIKE,
    /**
     * LIKE finds "ETA" in "beta two", and WORD_START finds "tw" in it.
     */
    WORD_START
}
