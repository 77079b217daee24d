/*
 * Builds and prunes document field trees. newDocumentFieldDetailsList aligns saved fields with a
 * structure's field list recursively and gives a structure field with no saved match an empty
 * field; removeEmptyFields prunes fields with no value and no children, using isEmptyFieldValue to
 * test every kind of value. The newFieldValue overloads all delegate to the six-argument form and
 * pass null for the arguments they do not take.
 */
package nc.core.document.util.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.document.field.DocumentFieldLinkDetails;
import nc.core.document.util.domain.document.field.FieldValue;
import nc.core.document.util.domain.document.field.FileContentDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.util.domain.stringValue.StringValueDetails;

import org.apache.commons.lang3.StringUtils;

/** Helpers on document field details; extended by the impl DocumentFieldUtils. */
public class DocumentFieldDetailsUtils {

    protected DocumentFieldDetailsUtils() {
    }

    /**
     * Lays the saved fields over the structure fields of a level, in structure order: every structure field gets its
     * saved fields (all of them, for repeatable ones) or one empty field. Saved fields of other structure fields are dropped.
     */
    public static List<DocumentFieldDetails> newDocumentFieldDetailsList(List<DocumentFieldDetails> documentFieldList,
                                                                         List<StructureFieldDetails> structureFieldList) {
        // With no structure, the saved fields come back as a new list in their own order,
        // unfiltered; null becomes an empty list.
        if (structureFieldList == null) {
            return documentFieldList == null ? new ArrayList<>() : new ArrayList<>(documentFieldList);
        }
        List<DocumentFieldDetails> result = new ArrayList<>();
        // Example: structure [A, B] and saved [B1, X, B2] give [empty A, B1, B2]; X matches no
        // structure field and is dropped.
        for (StructureFieldDetails structureField : structureFieldList) {
            // Only a structure field with a non-empty child list gets the children of its matching
            // saved fields realigned.
            boolean hasChildren = structureField.getFieldList() != null && !structureField.getFieldList().isEmpty();
            boolean found = false;
            if (documentFieldList != null) {
                for (DocumentFieldDetails documentField : documentFieldList) {
                    // Matching uses Objects.equals on fieldId, so two null ids match; saved fields
                    // without a structure field are skipped.
                    if (documentField.getStructureField() == null
                            || !Objects.equals(documentField.getStructureField().getFieldId(), structureField.getFieldId())) {
                        continue;
                    }
                    if (hasChildren) {
                        // Replaces the saved field's children in place, so the caller's field
                        // objects are changed, not copied.
                        documentField.setFieldList(newDocumentFieldDetailsList(documentField.getFieldList(), structureField.getFieldList()));
                    }
                    // There is no break, so every saved field with this id is added, in saved
                    // order.
                    result.add(documentField);
                    found = true;
                }
            }
            if (!found) {
                // The empty value gets an empty value list rather than null; its other parts are
                // null.
                FieldValue emptyValue = newFieldValue(null, new ArrayList<>(), null, null, null, null);
                DocumentFieldDetails emptyField = new DocumentFieldDetails(null, emptyValue, structureField);
                // Built from no saved fields, a group becomes a tree of empty fields and a leaf
                // gets an empty child list.
                emptyField.setFieldList(newDocumentFieldDetailsList(null, structureField.getFieldList()));
                result.add(emptyField);
            }
        }
        return result;
    }

    public static FieldValue newFieldValue(String stringValue) {
        return newFieldValue(stringValue, null, null, null, null, null);
    }

    public static FieldValue newFieldValue(List<StringValueDetails> valueList) {
        return newFieldValue(null, valueList, null, null, null, null);
    }

    public static FieldValue newFieldValue(List<StringValueDetails> valueList, DocumentFieldLinkDetails linkField,
                                           DocumentFieldLinkDetails linkTypeField,
                                           List<DocumentFieldLinkDetails> documentFieldLinkDetailsList) {
        return newFieldValue(null, valueList, linkField, linkTypeField, documentFieldLinkDetailsList, null);
    }

    public static FieldValue newFieldValue(String stringValue, List<StringValueDetails> valueList,
                                           DocumentFieldLinkDetails linkField, DocumentFieldLinkDetails linkTypeField,
                                           List<DocumentFieldLinkDetails> documentFieldLinkDetailsList,
                                           FileContentDetails fileContent) {
        FieldValue fieldValue = new FieldValue();
        fieldValue.setStringValue(stringValue);
        fieldValue.setValueList(valueList);
        fieldValue.setLinkField(linkField);
        fieldValue.setLinkTypeField(linkTypeField);
        fieldValue.setDocumentFieldLinkDetailsList(documentFieldLinkDetailsList);
        fieldValue.setFileContent(fileContent);
        return fieldValue;
    }

    /** Removes, depth first, the fields that hold no value and no remaining child field; mutates and returns the list. */
    public static List<DocumentFieldDetails> removeEmptyFields(List<DocumentFieldDetails> fieldList) {
        // Children are pruned first, so a group whose children were all empty has none left and
        // can be removed below.
        for (DocumentFieldDetails field : fieldList) {
            if (field.getFieldList() != null) {
                // The child list is copied before pruning, so an unmodifiable or shared child list
                // is not changed; the field gets the pruned copy.
                field.setFieldList(removeEmptyFields(new ArrayList<>(field.getFieldList())));
            }
        }
        // The top-level list is changed in place, so it must be non-null and modifiable; a field
        // stays if it has any child left or any non-empty value.
        fieldList.removeIf(field -> (field.getFieldList() == null || field.getFieldList().isEmpty())
                && isEmptyFieldValue(field.getValue()));
        return fieldList;
    }

    private static boolean isEmptyFieldValue(FieldValue value) {
        // A missing value counts as empty.
        if (value == null) {
            return true;
        }
        // Entries that are null or blank count as empty; an empty list also passes, since allMatch
        // over no elements is true.
        boolean emptyValueList = value.getValueList() == null
                || value.getValueList().stream().allMatch(x -> x == null || StringUtils.isBlank(x.getValue()));
        // A link counts as set when it has either a document id or loaded document details.
        boolean emptyLinkField = value.getLinkField() == null
                || (value.getLinkField().getDocumentId() == null && value.getLinkField().getDocumentDetails() == null);
        boolean emptyLinkList = value.getDocumentFieldLinkDetailsList() == null || value.getDocumentFieldLinkDetailsList().isEmpty();
        FileContentDetails file = value.getFileContent();
        // isEmpty, unlike the isBlank used for text, treats whitespace as a value, so a filename
        // of spaces keeps the file.
        boolean emptyFile = file == null || (StringUtils.isEmpty(file.getContent()) && StringUtils.isEmpty(file.getBase64String())
                && StringUtils.isEmpty(file.getFilename()) && StringUtils.isEmpty(file.getFileUuid()));
        // The link type is tested only for null, so any link type object, even one with nothing in
        // it, keeps the field.
        return StringUtils.isBlank(value.getStringValue()) && emptyValueList && emptyLinkField
                && value.getLinkTypeField() == null && emptyLinkList && emptyFile;
    }
}
