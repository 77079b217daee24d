/*
 * Spring Data repository for DocumentField keyed by integer id, plus the methods of
 * DocumentFieldDaoCustom.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.field.DocumentField;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DocumentFieldDao extends JpaRepository<DocumentField, Integer>, DocumentFieldDaoCustom {
}
