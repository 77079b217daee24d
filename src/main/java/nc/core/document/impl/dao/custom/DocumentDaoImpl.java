/*
 * Builds JPA Criteria queries that page documents against a DocumentVersionFilter. list starts
 * from Document, inner-joins its versions and pins that join to the highest version number through
 * the subquery from getLastVersionPredicate. It then adds one predicate for each filter setting
 * that is present, and absent settings add nothing. Field name/value pairs become correlated
 * EXISTS subqueries on the pinned version. An optional field-value order goes ahead of the
 * filter's sort orders, and predicates, orders and the page request all go to getPageResults.
 */
package nc.core.document.impl.dao.custom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import nc.core.base.utils.PageRequestUtils;
import nc.core.baseDb.entity.StringValue;
import nc.core.baseDb.entity.StringValue_;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.DocumentDaoCustom;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentType_;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.DocumentVersion_;
import nc.core.document.impl.entity.document.Document_;
import nc.core.document.impl.entity.document.Tag;
import nc.core.document.impl.entity.document.Tag_;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.impl.entity.document.field.DocumentField_;
import nc.core.document.impl.entity.document.field.StringField;
import nc.core.document.impl.entity.document.field.StringField_;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.Level_;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureField_;
import nc.core.document.impl.utils.DocumentTypeUtils;
import nc.core.document.util.domain.document.DocumentVersionFilter;
import nc.core.document.util.enums.SearchTypeEnum;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.core.util.CronExpression;
import org.hibernate.query.criteria.internal.OrderImpl;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("DocumentDao")
public class DocumentDaoImpl extends CustomAbstractDao<Document> implements DocumentDaoCustom {

    @Override
    public Page<Document> list(DocumentVersionFilter filter) {

        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<Document> query = cb.createQuery(Document.class);
        Root<Document> rootDocument = query.from(Document.class);
        List<Predicate> predicateList = new ArrayList<>();

        // The version join must exist before getLastVersionPredicate and the field subqueries,
        // because both refer to it. Being an inner join, it drops documents that have no versions.
        Join<Document, DocumentVersion> versionJoin = rootDocument.join(Document_.versionList, JoinType.INNER);
        predicateList.add(getLastVersionPredicate(query, rootDocument, versionJoin));

        UUID docTypeId = filter.getDocTypeId();
        String documentTypeName = filter.getDocumentTypeName();
        Integer level = filter.getLevel();
        filter.getDocumentName();

        // A type id takes precedence over a type name. The name is only compared when the id is
        // null, and it then needs a join to DocumentType. The id is compared through an entity
        // built by DocumentTypeUtils.newEntity.
        if (docTypeId != null) {
            predicateList.add(cb.equal(rootDocument.get(Document_.type), DocumentTypeUtils.newEntity(docTypeId)));
        } else if (documentTypeName != null) {
            Join<Document, DocumentType> dtJoin = rootDocument.join(Document_.type);
            predicateList.add(cb.equal(dtJoin.get(DocumentType_.name), documentTypeName));
        }

        // This is an inner join, so when a level is set, documents without a level are excluded.
        if (level != null) {
            Join<Document, Level> lvlJoin = rootDocument.join(Document_.level, JoinType.INNER);
            predicateList.add(cb.equal(lvlJoin.get(Level_.level), level));
        }

        // Matches documents whose tag list holds any of the given tag ids.
        if (!CollectionUtils.isEmpty(filter.getTagIdList())) {
            Join<Document, Tag> tagJoin = rootDocument.join(Document_.tagList);
            predicateList.add(tagJoin.get(Tag_.id).in(filter.getTagIdList()));
        }

        Collection<String> docNameList = filter.getDocumentNameList();
        // The search type only matters when names are given. EXACT matches any name in the
        // collection, while LIKE and WORD_START read just its first element.
        if (!CollectionUtils.isEmpty(docNameList)) {
            SearchTypeEnum type = filter.getSearchType();
            if (type == SearchTypeEnum.EXACT) {
                predicateList.add(rootDocument.get(Document_.name).in(docNameList));
            } else if (type == SearchTypeEnum.LIKE) {
                // Both the name column and the pattern are lower-cased, so the match ignores case.
                String cleanName = docNameList.iterator().next();
                String equalQuery = like(cleanName, true, true);
                predicateList.add(
                        cb.like(cb.lower(rootDocument.get(Document_.name)), equalQuery.toLowerCase())
                );
            } else if (type == SearchTypeEnum.WORD_START) {
                // The term is trimmed and lower-cased. The second pattern is built from a space
                // plus the term, so it can hit a later word, such as "rep" in "annual report". The
                // first pattern covers a word at the start of the name.
                String cleanName = docNameList.iterator().next().trim().toLowerCase();
                String wordStartQuery = like(cleanName, false, true);
                String containQuery = like(" " + cleanName, true, true);
                Expression<String> docName = cb.lower(rootDocument.get(Document_.name));
                predicateList.add(
                        cb.or(cb.like(docName, wordStartQuery), cb.like(docName, containQuery))
                );
            } else {
                // Any other search type, null included, makes the whole listing fail with
                // NotImplementedException.
                throw new NotImplementedException(String.format("Unknown type '%s'", type));
            }
        }

        Set<UUID> docUidList = filter.getDocumentUuidList();

        // A single document uuid is merged into the uuid set, and a set is created when the filter
        // has none. Both settings thus end up in one IN predicate.
        if (filter.getDocumentUuid() != null) {
            if (docUidList == null) docUidList = new HashSet<>();
            docUidList.add(filter.getDocumentUuid());
        }

        if (!CollectionUtils.isEmpty(docUidList)) {
            predicateList.add(rootDocument.get(Document_.uuid).in(docUidList));

        }

        // The exclusion applies independently of the uuid set, so a uuid that is both listed and
        // excluded matches nothing.
        if (filter.getExcludeDocumentUuid() != null) {
            predicateList.add(cb.notEqual(rootDocument.get(Document_.uuid), filter.getExcludeDocumentUuid()));
        }

        if (!CollectionUtils.isEmpty(filter.getResourceStatusEnumList())) {
            predicateList.add(rootDocument.get(Document_.resourceStatusEnum).in(filter.getResourceStatusEnumList()));
        }

        // The four date bounds are inclusive and independent: a from and a to bound on
        // publishDateFrom and on publishDateTo, each added only when set.
        if (filter.getPublishDateFromFrom() != null)
            predicateList.add(cb.greaterThanOrEqualTo(rootDocument.get(Document_.publishDateFrom), filter.getPublishDateFromFrom()));

        if (filter.getPublishDateFromTo() != null)
            predicateList.add(cb.lessThanOrEqualTo(rootDocument.get(Document_.publishDateFrom), filter.getPublishDateFromTo()));

        if (filter.getPublishDateToFrom() != null)
            predicateList.add(cb.greaterThanOrEqualTo(rootDocument.get(Document_.publishDateTo), filter.getPublishDateToFrom()));

        if (filter.getPublishDateToTo() != null)
            predicateList.add(cb.lessThanOrEqualTo(rootDocument.get(Document_.publishDateTo), filter.getPublishDateToTo()));

        // Navigating the parentDocument path makes an inner join, so documents without a parent
        // never match this filter.
        if (filter.getParentDocumentId() != null)
            predicateList.add(cb.equal(rootDocument.get(Document_.parentDocument).get(Document_.uuid), filter.getParentDocumentId()));

        if (!CollectionUtils.isEmpty(filter.getFieldNameValueList())) {
            // documentField filter... must use subquery because of one to many relation
            filter.getFieldNameValueList().forEach(fieldNameValue -> {
                // Pairs with an empty name or value are skipped. Each remaining pair adds its own
                // EXISTS, so the version must satisfy every pair.
                if (StringUtils.isNotEmpty(fieldNameValue.getFieldValue()) && StringUtils.isNotEmpty(fieldNameValue.getFieldName())) {
                    Subquery<DocumentField> documentFieldSubquery = query.subquery(DocumentField.class);
                    Root<DocumentField> documentFieldRoot = documentFieldSubquery.from(DocumentField.class);
                    Join<DocumentField, StructureField> joinSubqueryFieldName = documentFieldRoot.join(DocumentField_.structureField);
                    // treat narrows the field root to StringField so that its valueList can be
                    // joined. The left join keeps fields without StringValue rows, whose own value
                    // can still match.
                    final Root<StringField> stringSubqueryJoin = cb.treat(documentFieldRoot, StringField.class);
                    final ListJoin<StringField, StringValue> valueSubqueryJoin = stringSubqueryJoin.join(StringField_.valueList, JoinType.LEFT);
                    // Non-exact matching wraps the value as a contains pattern, so "abc" becomes
                    // "%abc%". No lower-casing is applied here, unlike the document name search.
                    final Predicate valuePredicate = fieldNameValue.getIsExact()
                            ? cb.equal(documentFieldRoot.get(DocumentField_.value), fieldNameValue.getFieldValue())
                            : cb.like(documentFieldRoot.get(DocumentField_.value), String.format("%%%s%%", fieldNameValue.getFieldValue()));
                    final Predicate fieldValuelistPredicate = fieldNameValue.getIsExact()
                            ? cb.equal(valueSubqueryJoin.get(StringValue_.value), fieldNameValue.getFieldValue())
                            : cb.like(valueSubqueryJoin.get(StringValue_.value), String.format("%%%s%%", fieldNameValue.getFieldValue()));
                    Predicate fieldNamePredicate = cb.equal(joinSubqueryFieldName.get(StructureField_.name), fieldNameValue.getFieldName());

                    // The subquery correlates through the version id, so only fields of the latest
                    // version chosen above count.
                    documentFieldSubquery.select(documentFieldRoot)
                            .where(fieldNamePredicate, cb.or(valuePredicate, fieldValuelistPredicate),
                                    cb.equal(documentFieldRoot.get(DocumentField_.documentVersion).get(DocumentVersion_.id), versionJoin.get(DocumentVersion_.id))
                            );
                    predicateList.add(cb.exists(documentFieldSubquery));
                }
            });
        }

        // order
        final List<Order> orders = new ArrayList<>();
        if (StringUtils.isNotBlank(filter.getOrderFieldName())) {
            // will make sure, that the list of documentField is a left join
            Join<DocumentVersion, DocumentField> fieldListJoin = versionJoin.join(DocumentVersion_.fieldList, JoinType.LEFT);
            // With isOrderFieldInt, the text value is cast to Integer so values sort as numbers: 9
            // comes before 10, where as text "10" would come before "9". This order is ascending
            // and precedes all sort orders.
            Order order = filter.isOrderFieldInt()
                    ? new OrderImpl(fieldListJoin.get(DocumentField_.value).as(Integer.class))
                    : new OrderImpl(fieldListJoin.get(DocumentField_.value));

            orders.add(order);
            // The field name condition sits in the ON clause, not in the predicate list. A version
            // without that field therefore keeps a null order value instead of being dropped.
            fieldListJoin.on(cb.like(fieldListJoin.get(DocumentField_.structureField).get(StructureField_.name), filter.getOrderFieldName()));
        }

        // Each sort property is resolved against the document root by getOrderBy, and properties
        // that give a null path are skipped.
        Sort sort = PageRequestUtils.newSort(filter);
        if (sort != null) {
            for (Sort.Order sortOrder : sort) {
                Path path = getOrderBy(sortOrder.getProperty(), rootDocument);
                if (path != null) {
                    // For descending publishDateFrom, a null date is replaced by
                    // CronExpression.MIN_DATE. Documents without a date therefore sort as the
                    // earliest date and land last.
                    if (sortOrder.getProperty().equals("publishDateFrom") && sortOrder.getDirection().equals(Sort.Direction.DESC)) {
                        Order dateDescOrderNullsLast = cb.desc(cb.coalesce(rootDocument.get(Document_.publishDateFrom), CronExpression.MIN_DATE));
                        orders.add(dateDescOrderNullsLast);
                    } else {
                        orders.add(new OrderImpl(path, sortOrder.getDirection().equals(Sort.Direction.ASC)));
                    }
                }
            }
        }

        return getPageResults(query, rootDocument, predicateList, orders, PageRequestUtils.newPageRequest(filter), true);
    }

    /**
     * Keeps only the joined version whose number equals the highest version of the same document,
     * found by a correlated subquery. A document with versions 1, 2 and 3 matches only through
     * version 3.
     */
    private Predicate getLastVersionPredicate(CriteriaQuery<Document> query, Root<Document> rootDocument, Join<Document, DocumentVersion> versionJoin) {

        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        Subquery<Integer> subquery = query.subquery(Integer.class);
        Root<DocumentVersion> subqueryRootVersion = subquery.from(DocumentVersion.class);

        subquery.select(cb.greatest(subqueryRootVersion.get(DocumentVersion_.version)));
        subquery.where(cb.equal(rootDocument, subqueryRootVersion.get(DocumentVersion_.document)));

        return cb.equal(versionJoin.get(DocumentVersion_.version), subquery);
    }
}
