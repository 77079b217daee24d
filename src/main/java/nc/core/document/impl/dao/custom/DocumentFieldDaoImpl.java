/*
 * Pages DocumentField rows matching a document type and a structure field. Results can be narrowed
 * by a text value, a parent document and a set of document uuids, and are ordered by document
 * name. Each field is inner-joined to its structure field and, through its version, to the
 * document and its type, so fields lacking any of these links never appear. A non-empty value
 * matches a monolingual field's own value, or, for other field types, a StringValue in the
 * requested locale found by the subquery from multilingualPredicate.
 */
package nc.core.document.impl.dao.custom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import nc.core.baseDb.entity.StringValue;
import nc.core.baseDb.entity.StringValue_;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.DocumentFieldDaoCustom;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.DocumentVersion_;
import nc.core.document.impl.entity.document.Document_;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.impl.entity.document.field.DocumentField_;
import nc.core.document.impl.entity.document.field.StringField;
import nc.core.document.impl.entity.document.field.StringField_;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureField_;
import nc.core.document.util.enums.StructureFieldTypeEnum;
import nc.core.systemutil.enums.LocaleEnum;

import org.hibernate.query.criteria.internal.OrderImpl;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class DocumentFieldDaoImpl extends CustomAbstractDao<DocumentField> implements DocumentFieldDaoCustom {

    @Override
    public Page<DocumentField> list(DocumentType documentType, UUID parentDocumentId, StructureField structureField, String structureFieldName, String value, LocaleEnum locale, boolean strictSearch, Pageable pageable, Set<UUID> documentUuidSet) {
        final CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        final CriteriaQuery<DocumentField> criteriaQuery = criteriaBuilder.createQuery(DocumentField.class);
        final Root<DocumentField> root = criteriaQuery.from(DocumentField.class);
        final Join<DocumentField, StructureField> structureFieldJoin = root.join(StringField_.structureField);
        final Join<DocumentVersion, Document> documentVersionDocumentJoin = root.join(StringField_.documentVersion).join(DocumentVersion_.document);
        final Join<Document, DocumentType> documentDocumentTypeJoin = documentVersionDocumentJoin.join(Document_.type);
        final List<Predicate> predicateList = new ArrayList<>();

        // A structure field entity wins over a structure field name. The name is only compared
        // when no entity is passed.
        equalValues(predicateList, documentDocumentTypeJoin, documentType);
        if (structureField != null)
            equalValues(predicateList, root.get(DocumentField_.structureField), structureField);
        else
            equalValues(predicateList, structureFieldJoin.get(StructureField_.name), structureFieldName);

        // The two branches split on TXT_MONOLINGUAL, so each field is tested by at most one of
        // them. Both branches lower-case the column and the value, so matching ignores case.
        // strictSearch false passes true for both like flags, and strictSearch true passes false
        // for both.
        if (value != null && !value.isEmpty()) {
            predicateList.add(
                    criteriaBuilder.or(
                            // multilingual predicate
                            multilingualPredicate(criteriaQuery, criteriaBuilder, root, structureFieldJoin, value, locale, strictSearch),
                            // monolingual predicate
                            criteriaBuilder.and(
                                    criteriaBuilder.equal(structureFieldJoin.get(StructureField_.fieldTypeEnum), StructureFieldTypeEnum.TXT_MONOLINGUAL),
                                    criteriaBuilder.like(criteriaBuilder.lower(root.get(DocumentField_.value)), like(value.toLowerCase(), !strictSearch, !strictSearch)))
                    )
            );
        }

        if (parentDocumentId != null) {
            // This is an inner join, so when a parent id is given, documents without a parent drop
            // out.
            final Join<Document, Document> parentJoin = documentVersionDocumentJoin.join(Document_.parentDocument);
            equalValues(predicateList, parentJoin.get(Document_.uuid), parentDocumentId);
        }

        // A null or empty set leaves the result unrestricted by uuid.
        if (documentUuidSet != null && !documentUuidSet.isEmpty()) {
            predicateList.add(documentVersionDocumentJoin.get(Document_.uuid).in(documentUuidSet));
        }

        // Results are ordered ascending by document name only, so fields of the same document have
        // no defined order among themselves.
        final List<Order> orderList = Arrays.asList(new OrderImpl(documentVersionDocumentJoin.get(Document_.name)));
        return getPageResults(criteriaQuery, root, predicateList, orderList, pageable, true);
    }

    /**
     * Matches fields that are not monolingual and whose id appears among StringFields having a
     * StringValue in the given locale that matches the value, ignoring case. The subquery is not
     * correlated to the outer row: it collects every matching StringField, and the IN test links
     * the row back by id.
     */
    private Predicate multilingualPredicate(CriteriaQuery<DocumentField> query, CriteriaBuilder criteriaBuilder, Root<DocumentField> root, Join<DocumentField, StructureField> structureFieldJoin, String value, LocaleEnum locale, boolean strictSearch) {
        final Subquery<StringField> stringFieldSubQuery = query.subquery(StringField.class);
        final Root<StringField> stringFieldRoot = stringFieldSubQuery.from(StringField.class);
        stringFieldSubQuery.select(stringFieldRoot);
        final ListJoin<StringField, StringValue> stringValueJoin = stringFieldRoot.join(StringField_.valueList);
        stringFieldSubQuery.where(
                criteriaBuilder.and(
                        criteriaBuilder.like(criteriaBuilder.lower(stringValueJoin.get(StringValue_.value)), like(value.toLowerCase(), !strictSearch, !strictSearch)),
                        criteriaBuilder.equal(stringValueJoin.get(StringValue_.localeEnum), locale)
                )
        );
        return criteriaBuilder.and(
                criteriaBuilder.notEqual(structureFieldJoin.get(StructureField_.fieldTypeEnum), StructureFieldTypeEnum.TXT_MONOLINGUAL),
                root.get(DocumentField_.id).in(stringFieldSubQuery)
        );
    }
}
