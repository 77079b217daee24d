/*
 * Spring Data repository of StringField entities that also carries the StringFieldDaoCustom
 * searches.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.field.StringField;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StringFieldDao extends JpaRepository<StringField, Integer>, StringFieldDaoCustom {
}
