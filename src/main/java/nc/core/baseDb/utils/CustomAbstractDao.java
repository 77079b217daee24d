package nc.core.baseDb.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.support.PageableExecutionUtils;

/**
 * Base of the criteria-query DAOs: filter helpers, ordering by property name and paged execution.
 * A null or empty filter value adds no condition.
 */
public abstract class CustomAbstractDao<T> {

    @PersistenceContext
    protected EntityManager entityManager;

    /** The value with "%" wildcards before and/or after it, for LIKE. */
    protected static String like(String value, boolean anyBefore, boolean anyAfter) {
        return (anyBefore ? "%" : "") + value + (anyAfter ? "%" : "");
    }

    /** Adds expression = value, unless the value is null or an empty string. */
    protected void equalValues(List<Predicate> predicates, Expression<?> expression, Object value) {
        if (value != null && !"".equals(value)) {
            predicates.add(entityManager.getCriteriaBuilder().equal(expression, value));
        }
    }

    /** The path of a property, dotted for nested ones; null when it is blank, unknown or a collection. */
    protected Path<?> getOrderBy(String property, Path<?> root) {
        if (StringUtils.isBlank(property)) {
            return null;
        }
        try {
            Path<?> path = root;
            for (String name : property.split("\\.")) {
                path = path.get(name);
            }
            Class<?> type = path.getJavaType();
            return Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type) ? null : path;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Runs the query restricted by the predicates, in the given order (exactly), for the requested page.
     * With countTotal the total comes from a count query when the page does not tell it; otherwise it is what was read so far.
     */
    protected Page<T> getPageResults(CriteriaQuery<T> query, Root<T> root, List<Predicate> predicates, List<Order> orders,
                                     Pageable pageable, boolean countTotal) {
        if (query.getSelection() == null) {
            query.select(root);
        }
        query.where(predicates.toArray(new Predicate[0]));
        query.orderBy(orders);
        TypedQuery<T> typedQuery = entityManager.createQuery(query);
        if (pageable.isPaged()) {
            typedQuery.setFirstResult((int) Math.min(pageable.getOffset(), Integer.MAX_VALUE));
            typedQuery.setMaxResults(pageable.getPageSize());
        }
        List<T> content = typedQuery.getResultList();
        if (!countTotal) {
            return new PageImpl<>(content, pageable, (pageable.isPaged() ? pageable.getOffset() : 0) + content.size());
        }
        return PageableExecutionUtils.getPage(content, pageable, () -> getTotalElements(query, root));
    }

    /** Number of rows that the query's restriction selects (its order and paging ignored). */
    protected long getTotalElements(CriteriaQuery<T> query, Root<T> root) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
        // the count reuses the root with its joins and aliases, so correlated subqueries of the restriction still apply
        countQuery.getRoots().add(root);
        countQuery.select(cb.count(root));
        if (query.getRestriction() != null) {
            countQuery.where(query.getRestriction());
        }
        return entityManager.createQuery(countQuery).getSingleResult();
    }

    /** A single-entity query built step by step; each step changes this query and returns it. */
    public class CustomQuery {

        public final Root<T> root;
        private final CriteriaQuery<T> query;
        private final List<Predicate> predicates = new ArrayList<>();

        public CustomQuery(CustomAbstractDao<T> dao, Class<T> entityClass) {
            query = dao.entityManager.getCriteriaBuilder().createQuery(entityClass);
            root = query.from(entityClass);
        }

        public CustomQuery equalValues(SingularAttribute<? super T, ?> attribute, Object value) {
            return equalValues(root.get(attribute), value);
        }

        public CustomQuery equalValues(Expression<?> expression, Object value) {
            CustomAbstractDao.this.equalValues(predicates, expression, value);
            return this;
        }

        /** Adds "attribute contains value", ignoring case when asked; a blank value adds nothing. */
        public CustomQuery likeStrings(SingularAttribute<? super T, String> attribute, String value, boolean ignoreCase) {
            if (StringUtils.isNotBlank(value)) {
                CriteriaBuilder cb = entityManager.getCriteriaBuilder();
                String pattern = like(value, true, true);
                predicates.add(ignoreCase
                        ? cb.like(cb.lower(root.get(attribute)), pattern.toLowerCase())
                        : cb.like(root.get(attribute), pattern));
            }
            return this;
        }

        /** Adds "attribute in values"; a null or empty collection adds nothing. */
        public CustomQuery in(SingularAttribute<? super T, ?> attribute, Collection<?> values) {
            if (values != null && !values.isEmpty()) {
                predicates.add(root.get(attribute).in(values));
            }
            return this;
        }

        /** The requested page, ordered by the pageable's sort (unknown properties skipped). */
        public Page<T> getPageResult(Pageable pageable) {
            CriteriaBuilder cb = entityManager.getCriteriaBuilder();
            List<Order> orders = new ArrayList<>();
            for (Sort.Order sortOrder : pageable.getSort()) {
                Path<?> path = getOrderBy(sortOrder.getProperty(), root);
                if (path != null) {
                    orders.add(sortOrder.isAscending() ? cb.asc(path) : cb.desc(path));
                }
            }
            return getPageResults(query, root, predicates, orders, pageable, true);
        }
    }
}
