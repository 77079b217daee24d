/*
 * Declares one paged lookup of document fields that takes a document type, a parent document UUID,
 * a structure field and its name, a value, a locale, a strict-search flag, the Pageable and a set
 * of document UUIDs.
 */
package nc.core.document.impl.dao;

import java.util.Set;
import java.util.UUID;

import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.systemutil.enums.LocaleEnum;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface DocumentFieldDaoCustom {

    Page<DocumentField> list(DocumentType documentType, UUID parentDocumentId, StructureField structureField, String structureFieldName,
                             String value, LocaleEnum locale, boolean strictSearch, Pageable pageable, Set<UUID> documentUuidSet);
}
