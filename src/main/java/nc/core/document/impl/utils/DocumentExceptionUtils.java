/*
 * Guard helpers that turn a failed lookup or a bad input into an exception, so a caller can fetch
 * an entity and validate it in one line. Every public method returns normally, with no side
 * effects, when its check passes. Otherwise most throw a GeneralException that pairs a
 * DocumentMessagesCodes value with a message naming the id or name that was looked up. Where an
 * entity can be looked up by id or by name, the overloads differ only in the message text, and for
 * document types and groups they share one private thrower. No state is kept; everything is
 * static.
 */
package nc.core.document.impl.utils;

import java.util.UUID;

import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.Tag;
import nc.core.document.impl.entity.structure.Level;
import nc.core.document.impl.entity.structure.Structure;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.impl.entity.structure.StructureFieldLink;
import nc.core.document.util.domain.document.field.FieldTypeNameDetails;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.util.exceptions.GeneralException;

public class DocumentExceptionUtils {

	/**
	 * For id 7 the message reads "Tag not found. Tag id: 7". A null id is formatted as "null"
	 * rather than failing.
	 */
	public static void throwTagNotFoundExceptionIfNull(Tag tag, Integer id) {
		if (tag == null) {
			throw new GeneralException(DocumentMessagesCodes.TAG_NotFound, String.format("Tag not found. Tag id: %s", id));
		}
	}

	public static void throwDocumentVersionNotFoundExceptionIfNull(DocumentVersion documentVersionEntity, Integer documentVersionId) {
		if (documentVersionEntity == null) {
			final String message = String.format("Document version not found. Document version id: %s", documentVersionId);
			throw new GeneralException(DocumentMessagesCodes.DOC_VersionNotFound, message);
		}
	}

	public static void throwDocumentTypeNotFoundExceptionIfNull(DocumentType documentType, UUID documentTypeId) {
		if (documentType == null) {
			// Passing one String selects the private single-argument overload, because both public
			// overloads take two parameters.
			throwDocumentTypeNotFoundExceptionIfNull(String.format("Document type with id '%s' not found", documentTypeId));
		}
	}

	public static void throwDocumentTypeNotFoundExceptionIfNull(DocumentType documentType, String documentTypeName) {
		if (documentType == null) {
			throwDocumentTypeNotFoundExceptionIfNull(String.format("Document type with name '%s' not found", documentTypeName));
		}
	}

	/**
	 * The argument itself must be non-null, or the getter calls fail first. Unlike the other
	 * guards, this throws a plain RuntimeException with no message code.
	 */
	public static void throwIfFilterInvalid(FieldTypeNameDetails d) {
		final boolean invalidFilter = d.getDocTypeName() == null || d.getFieldName() == null;
		if (invalidFilter) {
			throw new RuntimeException("Field type name detail fields null");
		}
	}

	/**
	 * Despite its name, this throws unconditionally. The public overloads must do the null check
	 * before calling it.
	 */
	private static void throwDocumentTypeNotFoundExceptionIfNull(String message) {
		throw new GeneralException(DocumentMessagesCodes.DOCTYPE_DocumentTypeNotFound, message);
	}

	public static void throwLevelNotFoundExceptionIfNull(Level level, Integer id) {
		if (level == null) {
			throw new GeneralException(DocumentMessagesCodes.LEVEL_NotFound, String.format("Level '%s' not found", id));
		}
	}

	public static void throwDocumentNotFoundExceptionIfNull(Document document, UUID documentUuid) {
		if (document == null) {
			throw new GeneralException(DocumentMessagesCodes.DOC_NotFound, String.format("Document '%s' not found", documentUuid));
		}
	}

	public static void throwDocumentTypeGroupNotFoundExceptionIfNull(DocumentTypeGroup documentTypeGroup, Integer id) {
		if (documentTypeGroup == null) {
			throwDocumentTypeGroupNotFoundExceptionIfNull(String.format("Document type group with id '%s' not found", id));
		}
	}

	public static void throwDocumentTypeGroupNotFoundExceptionIfNull(DocumentTypeGroup documentTypeGroup, String name) {
		if (documentTypeGroup == null) {
			throwDocumentTypeGroupNotFoundExceptionIfNull(String.format("Document type group with name '%s' not found", name));
		}
	}

	/**
	 * Throws unconditionally as well, so the two public group overloads differ only in the message
	 * text.
	 */
	private static void throwDocumentTypeGroupNotFoundExceptionIfNull(String message) {
		throw new GeneralException(DocumentMessagesCodes.DOC_DocumentTypeGroupNotFound, message);
	}

	public static void throwDocumentTypeGroupHasChildren(DocumentTypeGroup documentTypeGroup) {
		// A null child collection counts as having no children, the same as an empty one, so only
		// a non-empty collection throws. The group itself must be non-null.
		if (documentTypeGroup.getChilds() != null && !documentTypeGroup.getChilds().isEmpty()) {
			throw new GeneralException(
					DocumentMessagesCodes.DOC_DocumentTypeGroupHasChildren,
					String.format("Document type group with id '%s' has children", documentTypeGroup.getId())
			);
		}
	}

	public static void throwStructureNotFoundIfNull(Structure structure, Integer structureId) {
		if (structure == null) {
			throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureNotFound, String.format("Structure with id '%s' not found", structureId));
		}
	}

	public static void throwStructureNotFoundIfNull(Structure structure, String structureName) {
		if (structure == null) {
			throw new GeneralException(DocumentMessagesCodes.STRUCT_StructureNotFound, String.format("Structure with name '%s' not found", structureName));
		}
	}

	public static void throwStructureFieldLinkNotFoundIfNull(StructureFieldLink structureFieldLink, Integer structureFieldId) {
		if (structureFieldLink == null) {
			// The id placed in the message is the caller's structure field id, not an id of the
			// link itself.
			throw new GeneralException(DocumentMessagesCodes.STRUCT_LinkNotExist, String.format("Structure field link with id '%s' not found", structureFieldId));
		}
	}

	public static void throwStructureDisplayFieldLinkNotFoundIfNull(StructureField structureField, String name, Integer levelId) {
		if(structureField == null){
			// With %d a null levelId still formats as "null", but levelId must be an Integer,
			// never a String.
			throw new GeneralException(DocumentMessagesCodes.STRUCT_DisplayFieldIsNotFound, String.format("Display field '%s' not found in level %d", name, levelId));
		}
	}

	public static void throwStructureFieldNotFoundIfNull(StructureField structureField, Integer id) {
		if (structureField == null) {
			// This uses the same display-field message code as the display-field guard, so callers
			// can tell these two failures apart only by the message text.
			throw new GeneralException(DocumentMessagesCodes.STRUCT_DisplayFieldIsNotFound, String.format("Structure field with id '%s' not found", id));
		}
	}

	public static void throwStructureFieldNotFoundIfNull(StructureField structureField, String name) {
		if (structureField == null) {
			throw new GeneralException(DocumentMessagesCodes.STRUCT_DisplayFieldIsNotFound, String.format("Structure field with name '%s' not found", name));
		}
	}

}
