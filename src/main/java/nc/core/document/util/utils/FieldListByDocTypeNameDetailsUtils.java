/*
 * A static factory that fills a FieldListByDocTypeNameDetails in one call, paging included.
 */
package nc.core.document.util.utils;

import java.util.Set;
import java.util.UUID;

import nc.core.document.util.domain.document.field.FieldListByDocTypeNameDetails;
import nc.core.systemutil.enums.LocaleEnum;

/** Factory of FieldListByDocTypeNameDetails. */
public final class FieldListByDocTypeNameDetailsUtils {

    /**
     * Private, so the class is never instantiated; it holds only the static factory.
     */
    private FieldListByDocTypeNameDetailsUtils() {
    }

    /**
     * Passes every argument through unchanged, with no checks: nulls stay null, and the given set
     * is kept by reference, so later changes to it show in the request.
     */
    public static FieldListByDocTypeNameDetails newFieldListByDocTypeNameDetails(Integer page, Integer pageSize,
                                                                                 String docTypeName, String displayFieldName,
                                                                                 String query, LocaleEnum localeEnum,
                                                                                 Set<UUID> documentUuidSet) {
        FieldListByDocTypeNameDetails details = new FieldListByDocTypeNameDetails();
        details.setPage(page);
        details.setPageSize(pageSize);
        details.setDocTypeName(docTypeName);
        details.setDisplayFieldName(displayFieldName);
        details.setQuery(query);
        details.setLocaleEnum(localeEnum);
        details.setDocumentUuidSet(documentUuidSet);
        return details;
    }
}
