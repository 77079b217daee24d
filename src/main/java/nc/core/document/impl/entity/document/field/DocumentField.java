/*
 * Persists one field value of a document version and links it to the structure field that defines
 * it. Fields can nest: each field may have a parent field and a list of child fields. Because the
 * JPA annotations sit on the getters, the provider uses property access, so every mapped getter
 * needs a matching setter. The joined inheritance strategy keeps the columns shared by all fields
 * in this table, while subclass columns go in their own tables joined on the id.
 */
package nc.core.document.impl.entity.document.field;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.structure.StructureField;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public class DocumentField implements Serializable {

    private Integer id;

    private DocumentVersion documentVersion;
    private StructureField structureField;

    private DocumentField parentField;
    private List<DocumentField> fieldList;

    private String value;

    /**
     * JPA needs a no-argument constructor to create instances when loading rows, and making it
     * protected keeps other code on the full constructor.
     */
    protected DocumentField() {
    }

    /**
     * The id is normally left null for new fields because the database assigns it on insert. The
     * given child list is stored by reference, so later changes to the caller's list show up in
     * this entity.
     */
    public DocumentField(Integer id,
                         DocumentVersion documentVersion,
                         StructureField structureField,
                         DocumentField parentField,
                         List<DocumentField> fieldList,
                         String value) {
        this.id = id;
        this.documentVersion = documentVersion;
        this.structureField = structureField;
        this.parentField = parentField;
        this.fieldList = fieldList;
        this.value = value;
    }

    /**
     * The id comes from an identity column, so it stays null until the row is inserted and
     * flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * This link is required at both the JPA and column level, so a field without a document
     * version fails on insert. It is loaded lazily, on first access.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_documentField_documentVersion"))
    public DocumentVersion getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(DocumentVersion documentVersion) {
        this.documentVersion = documentVersion;
    }

    /**
     * The defining structure field is mandatory in the same way as the document version and is
     * also loaded lazily.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(nullable = false, foreignKey = @ForeignKey(name = "fk_documentField_structureField"))
    public StructureField getStructureField() {
        return structureField;
    }

    public void setStructureField(StructureField structureField) {
        this.structureField = structureField;
    }

    /**
     * The parent is optional, so its join column allows null, which is how top-level fields are
     * stored.
     */
    @ManyToOne(fetch = FetchType.LAZY, targetEntity = DocumentField.class)
    @JoinColumn(foreignKey = @ForeignKey(name = "fk_documentField_parentDocumentField"))
    public DocumentField getParentField() {
        return parentField;
    }

    public void setParentField(DocumentField parentField) {
        this.parentField = parentField;
    }

    /**
     * The parentField side owns this relation, so adding a child here without also setting its
     * parent does not store the link. All operations cascade to the children, and removing a child
     * from this list deletes its row when the context is flushed.
     */
    @OneToMany(mappedBy = "parentField", cascade = CascadeType.ALL, orphanRemoval = true, targetEntity = DocumentField.class, fetch = FetchType.LAZY)
    public List<DocumentField> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<DocumentField> fieldList) {
        this.fieldList = fieldList;
    }

    /**
     * The large length lets the column hold long values such as large text, and the provider uses
     * it when it generates the schema.
     */
    @Column(length = 1000000)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
