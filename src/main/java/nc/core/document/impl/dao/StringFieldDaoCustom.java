/*
 * Declares paged searches of string fields that take a document type, a parent document UUID, a
 * structure field and its name, a query string, a locale, a strict-search flag and a Pageable.
 */
package nc.core.document.impl.dao;

import java.util.Set;
import java.util.UUID;

import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.field.StringField;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.systemutil.enums.LocaleEnum;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface StringFieldDaoCustom {

    /**
     * Same search without the set of document UUIDs.
     */
    Page<StringField> listDocumentFields(DocumentType documentType, UUID parentDocumentId, StructureField structureField, String structureFieldName,
                                         String query, LocaleEnum locale, boolean strictSearch, Pageable pageable);

    /**
     * Overload that adds a set of document UUIDs as its last argument.
     */
    Page<StringField> listDocumentFields(DocumentType documentType, UUID parentDocumentId, StructureField structureField, String structureFieldName,
                                         String query, LocaleEnum locale, boolean strictSearch, Pageable pageable, Set<UUID> documentUuidSet);
}
