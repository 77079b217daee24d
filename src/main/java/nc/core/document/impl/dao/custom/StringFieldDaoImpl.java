/*
 * Finds a page of string fields that belong to documents of a given type, picking the field either
 * by a StructureField entity or by a name pattern. The short overload passes a null document uuid
 * set to the full method. The full method joins each field to its version, document, document type
 * and structure level, adds a predicate per supplied criterion, and hands them to the inherited
 * getPageResults with no sort orders. documentType must not be null, since its structure is read
 * to find the latest structure version.
 */
package nc.core.document.impl.dao.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import nc.core.baseDb.entity.StringValue;
import nc.core.baseDb.entity.StringValue_;
import nc.core.baseDb.utils.CustomAbstractDao;
import nc.core.document.impl.dao.StringFieldDaoCustom;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentType_;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.DocumentVersion_;
import nc.core.document.impl.entity.document.Document_;
import nc.core.document.impl.entity.document.field.StringField;
import nc.core.document.impl.entity.document.field.StringField_;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.Level_;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureField_;
import nc.core.document.impl.entity.structure.StructureVersion;
import nc.core.document.impl.utils.StructureUtils;
import nc.core.systemutil.enums.LocaleEnum;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

@Repository("StringFieldDao")
public class StringFieldDaoImpl extends CustomAbstractDao<StringField> implements StringFieldDaoCustom {

    @Override
    public Page<StringField> listDocumentFields(DocumentType documentType, UUID parentDocumentId, StructureField structureField, String structureFieldName, String query, LocaleEnum locale, boolean strictSearch, Pageable pageable) {
        return listDocumentFields(documentType, parentDocumentId, structureField, structureFieldName, query, locale, strictSearch, pageable, null);
    }


    @Override
    public Page<StringField> listDocumentFields(DocumentType documentType, UUID parentDocumentId, StructureField structureField, String structureFieldName, String query, LocaleEnum locale, boolean strictSearch, Pageable pageable, Set<UUID> documentUuidSet) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<StringField> criteriaQuery = criteriaBuilder.createQuery(StringField.class);
        Root<StringField> root = criteriaQuery.from(StringField.class);

        List<Predicate> predicateList = new ArrayList<>();

        //champ StructureField
        if(structureField != null) {
            // A given StructureField takes precedence; structureFieldName is used only when it is
            // null, and then as a LIKE pattern.
            predicateList.add(criteriaBuilder.equal(root.get(StringField_.structureField), structureField));

        } else {
            Join<StringField, StructureField> structureFieldJoin = root.join(StringField_.structureField);
            predicateList.add(criteriaBuilder.like(structureFieldJoin.get(StructureField_.name), structureFieldName));
        }


        // Inner joins, so fields whose version or document is missing never match.
        Join<DocumentVersion, Document> documentVersionDocumentJoin = root.join(StringField_.documentVersion).join(DocumentVersion_.document);


        Join<Document, DocumentType> documentDocumentTypeJoin = documentVersionDocumentJoin.join(Document_.type);
        // Inner join to the type's structure, so rows whose type has no structure are left out.
        documentDocumentTypeJoin.join(DocumentType_.structure);
        StructureVersion latestStructureVersion = StructureUtils.findLatestStructureVersion(documentType.getStructure());

        // A second join path from the field to its structure version, inner in both branches, so
        // even a given StructureField must sit in a level that has a structure version.
        Join<Level, StructureVersion> structureVersionJoin = root.join(StringField_.structureField).join(StructureField_.level).join(Level_.structureVersion);
        if (structureField == null) { // a field found by name: the one of the latest structure version
            predicateList.add(criteriaBuilder.equal(structureVersionJoin, latestStructureVersion));
        }

        predicateList.add(criteriaBuilder.equal(documentDocumentTypeJoin, documentType));

        //Document Parent
        if(parentDocumentId != null){
            // Inner join, so once a parent id is supplied, documents without a parent are
            // excluded.
            Join<Document, Document> parentJoin = documentVersionDocumentJoin.join(Document_.parentDocument);
            predicateList.add(criteriaBuilder.equal(parentJoin.get(Document_.uuid), parentDocumentId));
        }

        //valeur
        if(StringUtils.isNoneEmpty(query)){
            // Both sides are lowercased, so matching ignores case. The value must also be stored
            // under the requested locale, so a match in another locale does not count.
            // strictSearch switches off both flags passed to like.
            ListJoin<StringField, StringValue> join = root.join(StringField_.valueList);
            predicateList.add(criteriaBuilder.like(criteriaBuilder.lower(join.get(StringValue_.value)), like(query.toLowerCase(),!strictSearch, !strictSearch)));
            predicateList.add(criteriaBuilder.equal(join.get(StringValue_.localeEnum), locale));
        }

        if(documentUuidSet != null && !documentUuidSet.isEmpty()){
            // A null or empty set adds no restriction, rather than excluding everything.
            predicateList.add(documentVersionDocumentJoin.get(Document_.uuid).in(documentUuidSet));
        }

        // An empty order list is passed, so no explicit sort is added here.
        return getPageResults(criteriaQuery, root, predicateList, new ArrayList<>(), pageable, true);
    }
}
