/*
 * Fluent builder for DocumentType that needs no constructor arguments. Each setter stores one
 * value and returns the builder, and build passes the values, with the uuid, status and permission
 * list held by AbstractResourceBuilder, to the DocumentType constructor. The only setter with a
 * side effect is name, which supplies a default name generator, so the order of calls matters.
 */
package nc.core.document.impl.entity.builders;

import java.util.List;

import nc.core.baseDb.entity.builders.AbstractResourceBuilder;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.util.enums.DocAccessTypeEnum;
import nc.core.document.util.enums.NameGeneratorTypeEnum;

public class DocumentTypeBuilder extends AbstractResourceBuilder<DocumentType, DocumentTypeBuilder> {

	private String name;
	/**
	 * These are boxed, while DocumentType takes primitive booleans. build unboxes versionable and
	 * singleton, so both must be set to non-null values first or build throws
	 * NullPointerException.
	 */
	private Boolean versionable;
	private Boolean singleton;
	private Structure structure;
	private DocAccessTypeEnum accessType;
	private List<DocumentTypeGroup> documentTypeGroupList;
	private boolean documentNameUnique;
	private boolean documentNameAuto;
	private NameGeneratorTypeEnum nameGeneratorType;
	private boolean nameRegenerateOnSave;

	public DocumentTypeBuilder name(final String name) {
		this.name = name;
		// The default applies only when no generator was chosen. name("A") then
		// nameGeneratorType(X) keeps X, and nameGeneratorType(X) then name("A") also keeps X. A
		// builder whose name is never set builds with a null generator.
		if (nameGeneratorType == null) {
			nameGeneratorType = NameGeneratorTypeEnum.DOCUMENT_TYPE_NAME;
		}
		return this;
	}

	public DocumentTypeBuilder versionable(final Boolean versionable) {
		this.versionable = versionable;
		return this;
	}

	public DocumentTypeBuilder singleton(final Boolean singleton) {
		this.singleton = singleton;
		return this;
	}

	public DocumentTypeBuilder structure(final Structure structure) {
		this.structure = structure;
		return this;
	}

	public DocumentTypeBuilder accessType(final DocAccessTypeEnum accessType) {
		this.accessType = accessType;
		return this;
	}

	public DocumentTypeBuilder documentTypeGroupList(final List<DocumentTypeGroup> documentTypeGroupList) {
		this.documentTypeGroupList = documentTypeGroupList;
		return this;
	}

	public DocumentTypeBuilder documentNameUnique(final boolean documentNameUnique) {
		this.documentNameUnique = documentNameUnique;
		return this;
	}

	public DocumentTypeBuilder documentNameAuto(final boolean documentNameAuto) {
		this.documentNameAuto = documentNameAuto;
		return this;
	}

	public DocumentTypeBuilder nameGeneratorType(final NameGeneratorTypeEnum nameGeneratorType) {
		this.nameGeneratorType = nameGeneratorType;
		return this;
	}

	public DocumentTypeBuilder nameRegenerateOnSave(final boolean nameRegenerateOnSave) {
		this.nameRegenerateOnSave = nameRegenerateOnSave;
		return this;
	}

	/**
	 * No owner is passed; the DocumentType constructor gives its base resource a null owner.
	 */
	@Override
	public DocumentType build() {
		return new DocumentType(uuid,
		                        name,
		                        resourceStatusEnum,
		                        permissionList,
		                        versionable,
		                        singleton,
		                        structure,
		                        accessType,
		                        documentTypeGroupList,
		                        documentNameUnique,
		                        documentNameAuto,
		                        nameGeneratorType,
		                        nameRegenerateOnSave
		);
	}
}
