package nc.core.base.dao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * Entity-manager operations that Spring Data repositories do not offer.
 */
@Repository
public class AbstractDao {

    @PersistenceContext
    private EntityManager entityManager;

    /** Reloads a managed entity from the database, dropping its unflushed changes. */
    public void refresh(Object entity) {
        entityManager.refresh(entity);
    }
}
