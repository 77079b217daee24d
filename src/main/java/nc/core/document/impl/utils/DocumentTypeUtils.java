/*
 * Builds DocumentTypeDetails from DocumentType entities and back, creates entities with default
 * flags, and wraps lists or Spring Data pages into DocumentTypeList. Converting to details can add
 * the type's groups, through DocumentTypeGroupUtils and without their own type lists. It can also
 * add the fields of the first level of the structure version returned by
 * StructureUtils.findLatestStructureVersion. Converting to an entity rebuilds groups through
 * DocumentTypeGroupUtils and refers to the structure by id only. newSimpleDocumentTypeList reduces
 * details to entities that hold only a UUID, for use as group children.
 */
package nc.core.document.impl.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureVersion;
import nc.core.document.util.domain.documentType.DocumentTypeDetails;
import nc.core.document.util.domain.documentType.DocumentTypeList;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.enums.DocAccessTypeEnum;
import nc.core.document.util.enums.NameGeneratorTypeEnum;
import nc.core.document.util.utils.DocumentTypeDetailsUtils;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;

public class DocumentTypeUtils extends DocumentTypeDetailsUtils {


	// - - - - - - - - - - - - - - - - - - - - D E T A I L S - - - - - - - - - - - - - - - - - - - - - -
	/**
	 * Создает DocumentTypeDetails с группами документов, без структуры
	 */
	public static DocumentTypeDetails toDetails(DocumentType documentType) {
		return toDetails(documentType, true, false);
	}

	/**
	 * Создает DocumentTypeDetails
	 *
	 * @param documentType  Входная сущность
	 * @param loadDocGroups заполнять ли DocumentGroups в выходной DocumentTypeDetails
	 * @param loadStructure подгружать ли структуру
	 * @return DocumentTypeDetails
	 */
	public static DocumentTypeDetails toDetails(DocumentType documentType, boolean loadDocGroups, boolean loadStructure) {
		// This stays an empty list, not null, when the structure is not requested or the type has
		// none.
		List<StructureFieldDetails> structureFieldDetails = Collections.emptyList();
		final Structure structure = documentType.getStructure();
		if (loadStructure && structure != null) {
			// Only the first level is read, so the chosen version must have at least one level;
			// fields on any other level are not included.
			final List<StructureField> structureFields = StructureUtils.findLatestStructureVersion(structure).getLevelList().get(0).getStructureFieldList();
			structureFieldDetails = StructureUtils.newStructureDetailsFields(structureFields);
		}
		// The structure id is filled whenever a structure exists, even when loadStructure is
		// false. Group details become an empty list when loadDocGroups is false.
		return new DocumentTypeDetails(
				documentType.getUuid(),
				documentType.getOwnerUuid(),
				documentType.getCreatedDate(),
				documentType.getLastModifiedDate(),
				documentType.getResourceStatusEnum(),
				documentType.getName(),
				documentType.isVersionable(),
				documentType.isSingleton(),
				(structure == null) ? null : structure.getId(),
				structureFieldDetails,
				documentType.getAccessType(),
				loadDocGroups ? DocumentTypeGroupUtils.newDocumentTypeGroupDetailsList_WithoutDocumentTypeList(documentType.getDocumentTypeGroupList()) : Collections.emptyList(),
				documentType.isDocumentNameUnique(),
				documentType.isDocumentNameAuto(),
				documentType.getNameGeneratorType(),
				documentType.isNameRegenerateOnSave()
		);
	}

	/**
	 * Создает полную {@link DocumentType}
	 */
	public static DocumentType toEntity(DocumentTypeDetails details) {
		// The fourth argument is null, and the structure comes from StructureUtils.newStructure
		// with only the id, so the field list in the details is ignored. Each group becomes an
		// entity whose child types carry only a UUID, and a null group list gives an empty list.
		return new DocumentType(
				details.getUuid(),
				details.getName(),
				details.getResourceStatusEnum(),
				null,
				details.isVersionable(),
				details.isSingleton(),
				StructureUtils.newStructure(details.getStructureId(), null, null),
				details.getDocAccessTypeEnum(),
				DocumentTypeGroupUtils.toEntityList(details.getDocumentTypeGroupDetailsList()),
				details.isDocumentNameUnique(), details.isDocumentNameAuto(),
				details.getNameGeneratorType(), details.isNameRegenerateOnSave()
		);
	}

	/**
	 * Создает {@link DocumentType}
	 */
	public static DocumentType newEntity(UUID uuid) {
		// All flags are false, and name, status, structure, access type and groups are unset. The
		// name generator defaults to DOCUMENT_TYPE_NAME, as in the other two newEntity overloads.
		return new DocumentType(uuid, null, null, null, false, false, null, null, null, false, false, NameGeneratorTypeEnum.DOCUMENT_TYPE_NAME, false);
	}

	/**
	 * Создает {@link DocumentType} с заданной {@link Structure}
	 *
	 * @return {@link DocumentType}
	 */
	public static DocumentType newEntity(UUID uuid, String name, Structure structure) {
		return new DocumentType(uuid, name, null, null, false, false, structure, null, null, false, false, NameGeneratorTypeEnum.DOCUMENT_TYPE_NAME, false);
	}

	/**
	 * Создает {@link DocumentType} с заданным {@link DocAccessTypeEnum}
	 */
	public static DocumentType newEntity(UUID uuid, String name, DocAccessTypeEnum accessType) {
		return new DocumentType(uuid, name, null, null, false, false, null, accessType, null, false, false, NameGeneratorTypeEnum.DOCUMENT_TYPE_NAME, false);
	}

	/**
	 * Конвертирует страницу entity списка {@link DocumentType} в детали {@link DocumentTypeList}
	 *
	 * @return {@link DocumentTypeList}
	 */
	public static DocumentTypeList newDocumentTypeList(Page<DocumentType> documentTypePage) {
		final List<DocumentTypeDetails> documentTypeDetailsList = documentTypePage.getContent().stream()
				.map(DocumentTypeUtils::toDetails)
				.collect(Collectors.toList());
		// The size is the page's requested size and the total counts all pages, for example 20 and
		// 57 for the first page of 57 types. Each entry comes from toDetails with groups and
		// without structure.
		return new DocumentTypeList(
				documentTypePage.getSize(),
				documentTypePage.getTotalElements(),
				documentTypeDetailsList
		);
	}

	/**
	 * Конвертирует список entity списка {@link DocumentType} в детали {@link DocumentTypeDetails}
	 *
	 * @return {@link DocumentTypeDetails}
	 */
	public static List<DocumentTypeDetails> toDetailsList(List<DocumentType> documentTypeList) {
		return newDocumentTypeList(documentTypeList).getDocumentTypeList();
	}

	/**
	 * Создает деталезированный набор данных с пагинацией для списка {@link DocumentType}
	 *
	 * @return обертка {@link DocumentTypeList}
	 */
	public static DocumentTypeList newDocumentTypeList(List<DocumentType> documentTypeList) {
		// An unpaged PageImpl over the list reports both size and total as the list length, for
		// example 3 and 3 for three types.
		return newDocumentTypeList(new PageImpl<>(documentTypeList));
	}

	public static List<DocumentType> newSimpleDocumentTypeList(DocumentTypeList list) {
		// Null input gives an empty list. Each entry keeps only its UUID; name, structure and
		// groups are left unset and the flags take the newEntity defaults.
		final List<DocumentType> documentTypeList = new ArrayList<>();
		if (list != null) {
			list.getDocumentTypeList().stream()
					.forEach(dtd -> documentTypeList.add(newEntity(dtd.getUuid())));
		}
		return documentTypeList;
	}


}
