/*
 * Converts document type groups between entities and DocumentTypeGroupDetails, checks that details
 * carry a name, and reconciles a stored group list with an incoming one. A group's details hold
 * its child types built by DocumentTypeUtils, and those type details list their own groups without
 * type lists, so the nesting ends after one round trip. Converting details back yields child types
 * that hold only a UUID.
 */
package nc.core.document.impl.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import nc.core.document.impl.entity.document.DocumentType;
import nc.core.document.impl.entity.document.DocumentTypeGroup;
import nc.core.document.util.domain.documentTypeGroup.DocumentTypeGroupDetails;

import org.apache.commons.lang3.StringUtils;

public class DocumentTypeGroupUtils {

	// - - - - - - - - - - - - - - - - - - - - D E T A I L S - - - - - - - - - - - - - - - - - - - - - -

	public static DocumentTypeGroupDetails toDetails(DocumentTypeGroup documentTypeGroup) {
		return new DocumentTypeGroupDetails(
				documentTypeGroup.getId(),
				documentTypeGroup.getName(),
				DocumentTypeUtils.newDocumentTypeList(documentTypeGroup.getChilds())
		);
	}

	public static DocumentTypeGroupDetails newDocumentTypeGroupDetails_WithoutDocumentTypeList(DocumentTypeGroup documentTypeGroup) {
		// Leaving the type list null is what keeps group and type conversions from recursing into
		// each other.
		return new DocumentTypeGroupDetails(
				documentTypeGroup.getId(),
				documentTypeGroup.getName(),
				null
		);
	}

	public static List<DocumentTypeGroupDetails> newDocumentTypeGroupDetailsList_WithoutDocumentTypeList(List<DocumentTypeGroup> entityList) {
		// Null input gives an empty list here, while toDetailsList gives null.
		if (entityList == null) {
			return new ArrayList<>();
		}
		return entityList.stream()
				.map(DocumentTypeGroupUtils::newDocumentTypeGroupDetails_WithoutDocumentTypeList)
				.collect(Collectors.toList());
	}

	public static List<DocumentTypeGroupDetails> toDetailsList(List<DocumentTypeGroup> entityList) {
		if (entityList == null) {
			return null;
		}
		return entityList.stream()
				.map(DocumentTypeGroupUtils::toDetails)
				.collect(Collectors.toList());
	}


	public static boolean verifyRequiredFields(DocumentTypeGroupDetails details) {
		// The id and type list are not checked, and a name made only of whitespace fails.
		if (details == null || StringUtils.isBlank(details.getName())) {
			return false;
		}
		return true;
	}

	// - - - - - - - - - - - - - - - - - - - - E N T I T Y - - - - - - - - - - - - - - - - - - - - - -
	public static DocumentTypeGroup toEntity(DocumentTypeGroupDetails details) {
		return new DocumentTypeGroup(
				details.getId(),
				details.getName(),
				DocumentTypeUtils.newSimpleDocumentTypeList(details.getList())
		);
	}

	/**
	 *  Создает {@link DocumentTypeGroup}
	 */
	public static DocumentTypeGroup newEntity(Integer id, String name, List<DocumentType> childs) {
		return new DocumentTypeGroup(id, name, childs);
	}

	public static List<DocumentTypeGroup> toEntityList(List<DocumentTypeGroupDetails> detailsList) {
		List<DocumentTypeGroup> list = new ArrayList<DocumentTypeGroup>();
		// Null input yields an empty list rather than null.
		if (detailsList != null) {
			list = detailsList.stream()
					.map(DocumentTypeGroupUtils::toEntity)
					.collect(Collectors.toList());
		}
		return list;
	}

	// - - - - - - - - - - - - - - - - - - - - M E R G E - - - - - - - - - - - - - - - - - - - - - - -

	public static List<DocumentTypeGroup> merge(List<DocumentTypeGroup> entityList, List<DocumentTypeGroup> detailsList) {
		List<DocumentTypeGroup> list;
		// The method works in place on entityList, which must then be mutable. A new list is made
		// only when entityList is null and detailsList is not, and two null inputs return null.
		if (entityList != null || detailsList == null) {
			list = entityList;
		} else {
			list = new ArrayList<>();
		}
		if (list != null && detailsList != null) {

			// Example: stored ids [1, 2] and incoming ids [2, 3] give [2, 3]. Id 1 is removed here
			// and id 3 is appended below. Group 2 stays the stored instance, and none of its
			// fields are taken from the incoming one.
			list.removeIf(d -> detailsList.stream().noneMatch(dd -> d.getId().equals(dd.getId())));

			list.addAll(
					detailsList.stream()
							.filter(group -> list.stream().noneMatch(d -> d.getId().equals(group.getId())))
							.collect(Collectors.toList())
			);
		}
		return list;
	}

}
