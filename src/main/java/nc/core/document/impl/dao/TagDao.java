/*
 * Spring Data repository for Tag entities keyed by Integer, with lookup by name.
 */
package nc.core.document.impl.dao;

import nc.core.document.impl.entity.document.Tag;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TagDao extends JpaRepository<Tag, Integer>, TagDaoCustom {

    Tag findByName(String name);
}
