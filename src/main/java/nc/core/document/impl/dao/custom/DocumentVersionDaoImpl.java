/*
 * Builds and runs a JPA Criteria query that returns a page of document versions, keeping only the
 * highest version of each document and narrowing the results by whichever criteria of a
 * DocumentVersionFilter are set. The list method joins each version to its Document and collects
 * one predicate per filter value present. It then gathers sort orders, first from an optional
 * document field and then from the filter's sort. The correlated subquery from
 * getLastVersionPredicate is always the first predicate. With a page size of zero only the match
 * count is computed; otherwise the predicates, orders and page request go to the inherited
 * getPageResults.
 */
package nc.core.document.impl.dao.custom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import nc.core.base.utils.PageRequestUtils;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.DocumentVersionDaoCustom;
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
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.Level_;
import nc.core.document.impl.entity.structure.StructureField_;
import nc.core.document.impl.utils.DocumentTypeUtils;
import nc.core.document.util.domain.document.DocumentVersionFilter;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.query.criteria.internal.OrderImpl;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

@Repository("DocumentVersionDao")
public class DocumentVersionDaoImpl extends CustomAbstractDao<DocumentVersion> implements DocumentVersionDaoCustom {
    @Override
    public Page<DocumentVersion> list(DocumentVersionFilter filter) {

        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<DocumentVersion> criteriaQuery = criteriaBuilder.createQuery(DocumentVersion.class);
        Root<DocumentVersion> root = criteriaQuery.from(DocumentVersion.class);

        List<Predicate> predicateList = new ArrayList<>();

        // Inner join, so versions without a document never match; every document filter below
        // reads from this join.
        Join<DocumentVersion, Document> documentJoin = root.join(DocumentVersion_.document, JoinType.INNER);


        // Added unconditionally, so older versions of a document never appear, whatever the other
        // filters say.
        predicateList.add(getLastVersionPredicate(criteriaQuery, root));


        UUID docTypeId = filter.getDocTypeId();
        String documentTypeName = filter.getDocumentTypeName();
        Integer level = filter.getLevel();
        String documentName = filter.getDocumentName();

        //filtres relatifs à l'entité Document
        if(docTypeId != null) {
            // The type id wins over the type name: when both are set the name is ignored, and no
            // join to DocumentType is built in this branch, unlike the name branch.
            predicateList.add(criteriaBuilder.equal(documentJoin.get(Document_.type), DocumentTypeUtils.newEntity(docTypeId)));

        } else if(documentTypeName != null) {
            Join<Document, DocumentType> documentDocumentTypeJoin = documentJoin.join(Document_.type);
            predicateList.add(criteriaBuilder.equal(documentDocumentTypeJoin.get(DocumentType_.name), documentTypeName));
        }

        if(level != null) {
            // Inner join, so once a level is requested, documents without a level are dropped.
            Join<Document, Level> documentLevelJoin = documentJoin.join(Document_.level, JoinType.INNER);
            predicateList.add(criteriaBuilder.equal(documentLevelJoin.get(Level_.level), level));
        }

        if(filter.getTagIdList() != null && filter.getTagIdList().size()>0) {
            Join<Document, Tag> tagJoin = documentJoin.join(Document_.tagList);
            // A version matches if its document carries at least one of the listed tags.
            predicateList.add(tagJoin.get(Tag_.id).in(filter.getTagIdList()));

        }

        if(StringUtils.isNotEmpty(documentName)){
            // Exact matching compares the name as stored; the other branch lowercases both the
            // column and the pattern built by like, so it ignores case.
            if(filter.isExactName()) {
                predicateList.add(criteriaBuilder.equal(documentJoin.get(Document_.name), documentName));

            } else {
                String documentNameQuery = like(documentName,true, true);
                predicateList.add(criteriaBuilder.like(criteriaBuilder.lower(documentJoin.get(Document_.name)), documentNameQuery.toLowerCase()));

            }
        }

        Set<UUID> documentUuidList = filter.getDocumentUuidList();
        // The single uuid is merged into the filter's own set when one exists, so that set object
        // gains the entry; e.g. set {A} plus uuid B gives IN (A, B). Without a set, a new one
        // holds just the uuid.
        if(filter.getDocumentUuid() != null) {
            if(documentUuidList == null){
                documentUuidList = new HashSet<>();
            }
            documentUuidList.add(filter.getDocumentUuid());
        }
        if(documentUuidList != null && documentUuidList.size() > 0) {
            predicateList.add(documentJoin.get(Document_.uuid).in(documentUuidList));

        }
        // Both conditions apply together, so a uuid that is both included and excluded yields no
        // row.
        if(filter.getExcludeDocumentUuid() != null){
            predicateList.add(criteriaBuilder.notEqual(documentJoin.get(Document_.uuid), filter.getExcludeDocumentUuid()));
        }
        if(filter.getResourceStatusEnumList() != null && filter.getResourceStatusEnumList().size() > 0) {
            predicateList.add(documentJoin.get(Document_.resourceStatusEnum).in(filter.getResourceStatusEnumList()));
        }


        List<Order> orderList = new ArrayList<>();


        //filtres relatifs à l'entité DocumentField
        if(StringUtils.isNotBlank(filter.getOrderFieldName())) {
            // Left join so versions lacking the named field still appear, with a null sort value;
            // the ON clause added below limits the join to fields whose structure-field name
            // matches.
            Join<DocumentVersion, DocumentField> fieldListJoin = root.join(DocumentVersion_.fieldList, JoinType.LEFT);

            Order order;
            // Casting to Integer orders numerically, e.g. "9" before "10", where a text comparison
            // would put "10" first.
            if(filter.isOrderFieldInt()){
                order = new OrderImpl(fieldListJoin.get(DocumentField_.value).as(Integer.class));
            } else {
                order = new OrderImpl(fieldListJoin.get(DocumentField_.value));
            }
            // Added before the filter's sort orders, so the field value is the primary sort key;
            // the single-argument OrderImpl sorts ascending.
            orderList.add(order);

            // LIKE rather than equals, so wildcard characters in the order field name take effect.
            fieldListJoin.on(criteriaBuilder.like(fieldListJoin.get(DocumentField_.structureField).get(StructureField_.name), filter.getOrderFieldName()));

        }
        Sort sort = PageRequestUtils.newSort(filter);
        if(sort != null){
            for (Sort.Order order : sort) {
                // When getOrderBy returns null, that sort property is skipped.
                Path orderBy = getOrderBy(order.getProperty(), root);
                if(orderBy != null){
                    // true means ascending; any other direction sorts descending.
                    orderList.add(new OrderImpl(orderBy, order.getDirection().equals(Sort.Direction.ASC)));
                }
            }
        }

        // A page size of zero is a count-only request. The where clause is set here because
        // getTotalElements receives the query directly, and the returned page has no content but
        // carries the total.
        if(filter.getPageSize() == 0) {
            criteriaQuery.where(predicateList.toArray(new Predicate[0]));


            long totalElements = getTotalElements(criteriaQuery, root);

            return new PageImpl<DocumentVersion>(new ArrayList<>(), PageRequestUtils.newPageRequest(1, 1), totalElements);

        } else {
            return getPageResults(criteriaQuery, root, predicateList, orderList, PageRequestUtils.newPageRequest(filter), true);
        }
    }

    /**
     * Correlated subquery: for each outer row it takes the greatest version among all rows sharing
     * the same document, and the outer row passes only if its own version equals that maximum;
     * e.g. versions 1, 2 and 3 of one document leave only 3.
     */
    private Predicate getLastVersionPredicate(CriteriaQuery<DocumentVersion> criteriaQuery, Root<DocumentVersion> root) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        Subquery<Integer> versionSubquery = criteriaQuery.subquery(Integer.class);
        Root<DocumentVersion> innerRoot = versionSubquery.from(DocumentVersion.class);
        versionSubquery.select(criteriaBuilder.greatest(innerRoot.get(DocumentVersion_.version)));
        versionSubquery.where(criteriaBuilder.equal(root.get(DocumentVersion_.document), innerRoot.get(DocumentVersion_.document)));
        return criteriaBuilder.equal(root.get(DocumentVersion_.version), versionSubquery);
    }
}
