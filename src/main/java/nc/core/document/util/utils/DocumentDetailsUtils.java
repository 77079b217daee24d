package nc.core.document.util.utils;

import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.field.DocumentFieldDetails;

/** Helpers on DocumentDetails; extended by the impl DocumentUtils. */
public class DocumentDetailsUtils {

    protected DocumentDetailsUtils() {
    }

    /** Finds a top-level field of the document by its structure field name, or null. */
    public static DocumentFieldDetails findDocumentFieldDetails(DocumentDetails document, String fieldName) {
        if (document == null || document.getFieldList() == null) {
            return null;
        }
        return document.getFieldList().stream()
                .filter(field -> field.getStructureField() != null
                        && fieldName != null && fieldName.equals(field.getStructureField().getName()))
                .findFirst()
                .orElse(null);
    }
}
