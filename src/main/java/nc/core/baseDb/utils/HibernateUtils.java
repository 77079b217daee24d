package nc.core.baseDb.utils;

import org.hibernate.Hibernate;

public final class HibernateUtils {

    private HibernateUtils() {
    }

    /** The real entity behind a Hibernate proxy (loading it if needed); other objects and null are returned as they are. */
    @SuppressWarnings("unchecked")
    public static <T> T unProxy(T entity) {
        return (T) Hibernate.unproxy(entity);
    }
}
