package nc.core.document.impl.utils;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import nc.core.baseDb.entity.StringValue;
import nc.core.baseDb.utils.entity.StringValueUtils;
import nc.core.document.impl.entity.FileContent;
import nc.core.document.impl.entity.builders.field.DocumentFieldBuilder;
import nc.core.document.impl.entity.builders.field.DocumentListFieldBuilder;
import nc.core.document.impl.entity.builders.field.FileContentFieldBuilder;
import nc.core.document.impl.entity.builders.field.LinkedDocumentFieldBuilder;
import nc.core.document.impl.entity.builders.field.StringFieldBuilder;
import nc.core.document.impl.entity.document.Document;
import nc.core.document.impl.entity.document.DocumentVersion;
import nc.core.document.impl.entity.document.field.DocumentField;
import nc.core.document.impl.entity.document.field.DocumentListField;
import nc.core.document.impl.entity.document.field.FileContentField;
import nc.core.document.impl.entity.document.field.LinkedDocumentField;
import nc.core.document.impl.entity.document.field.StringField;
import nc.core.document.impl.entity.structure.StructureField;
import nc.core.document.util.domain.document.DocumentDetails;
import nc.core.document.util.domain.document.field.DocumentFieldDetails;
import nc.core.document.util.domain.document.field.DocumentFieldLinkDetails;
import nc.core.document.util.domain.document.field.FieldValue;
import nc.core.document.util.domain.document.field.FileContentDetails;
import nc.core.document.util.domain.structure.StructureFieldDetails;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.document.util.enums.StructureFieldTypeEnum;
import nc.core.document.util.utils.DocumentDetailsUtils;
import nc.core.document.util.utils.DocumentFieldDetailsUtils;
import nc.core.systemutil.enums.LocaleEnum;
import nc.core.systemutil.utils.NumberUtils;
import nc.core.util.domain.stringValue.StringValueDetails;
import nc.core.util.exceptions.GeneralException;
import nc.core.util.utils.stringValue.StringValueDetailsUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only; the unqualified newFieldValue calls below resolve to overloads inherited
 * from DocumentFieldDetailsUtils.
 */
public class DocumentFieldUtils extends DocumentFieldDetailsUtils {

  private static final Logger logger = LoggerFactory.getLogger(DocumentFieldUtils.class);
  
  /**
   * Builds a StringField tied to a version, a parent and child fields, with one StringValue per
   * language. Unlike the other factories here, it never calls id(...) on the builder.
   */
  public static StringField newStringField(
      DocumentVersion documentVersion, StructureField structureField, DocumentField parentField, List<DocumentField> fieldList,
      List<StringValue> valueList) {
    return new StringFieldBuilder()
        .documentVersion(documentVersion)
        .structureField(structureField)
        .parentField(parentField)
        .fieldList(fieldList)
        .valueList(valueList)
        .build();
  }

  /**
   * Shorthand for the three-argument overload with a null version, for a field not yet attached to
   * any version.
   */
  public static DocumentField newDocumentFieldAbstract(StructureField structureField, String value) {
    return newDocumentFieldAbstract(null, structureField, value);
  }
  
  /**
   * Builds a detached StringField from localized values only: id, version, parent and children are
   * all passed as null, so the caller attaches it later.
   */
  public static DocumentField newDocumentFieldString(StructureField structureField, List<StringValue> stringValueList) {
	    return new StringFieldBuilder().id(null)
	        .documentVersion(null)
	        .structureField(structureField)
	        .parentField(null)
	        .fieldList(null)
	        .valueList(stringValueList)
	        .build();
	  }
  
  /**
   * Builds a plain DocumentField holding one string. newDocumentField uses the same field class
   * for the BOOL, INT, FLOAT, DATE, TXT_MONOLINGUAL and OPTION_SELECT types.
   */
  public static DocumentField newDocumentFieldAbstract(DocumentVersion newVersion, StructureField structureField, String value) {
	    return new DocumentFieldBuilder().id(null)
	        .documentVersion(newVersion)
	        .structureField(structureField)
	        .parentField(null)
	        .fieldList(null)
	        .value(value)
	        .build();
  }
  
  /**
   * Builds a FileContentField with no parent. No child list is set through the builder.
   */
  public static FileContentField newFileContentField(
      DocumentVersion newVersion, StructureField structureField, FileContent fileContent) {
    return new FileContentFieldBuilder().id(null)
        .documentVersion(newVersion)
        .structureField(structureField)
        .parentField(null)
        .fileContent(fileContent)
        .build();
  }
  /**
   * Null or empty input gives an empty list, never null. Entries for which newDocumentField
   * returns null are dropped. Example: three details, one of them DOCUMENT_TYPE with no linkField,
   * give a two-element list.
   */
  public static List<DocumentField> newDocumentFieldList(List<DocumentFieldDetails> fieldList){
    List<DocumentField> documentFields = new ArrayList<>();
    // The null check also ends the recursion started by newDocumentField for leaf fields, whose
    // child list may be null.
    if (fieldList != null && !fieldList.isEmpty()) {
      for (DocumentFieldDetails documentFieldDetails : fieldList) {
        DocumentField field = newDocumentField(documentFieldDetails);
        if (field != null) {
          documentFields.add(field);
        }
      }
    }

    return documentFields;
  }

  /**
   * The structure field is referenced by its id alone, through StructureUtils.newStructureField,
   * so its other data is not carried over. None of the built fields gets a document version or
   * parent here. Returns null for DOCUMENT_TYPE_HIERARCHICAL with a null link list and for
   * DOCUMENT_TYPE with a null linkField.
   */
  public static DocumentField newDocumentField(DocumentFieldDetails documentFieldDetails) {
    StructureFieldDetails sf = documentFieldDetails.getStructureField();
    // Precondition: the structure field and its type must be present, and every case below
    // dereferences getValue(), so the value must also be non-null.
    StructureFieldTypeEnum fieldTypeEnum = documentFieldDetails.getStructureField().getFieldTypeEnum();
    StructureField structureField = StructureUtils.newStructureField(sf.getFieldId());
    DocumentField field = null;
    // Children are converted before the switch. This happens even when the field itself turns out
    // null and is later dropped by newDocumentFieldList.
    List<DocumentField> childDocumentFields = DocumentFieldUtils.newDocumentFieldList(documentFieldDetails.getFieldList());

    switch (fieldTypeEnum) {
    case DOCUMENT_TYPE_HIERARCHICAL:
		// Each linked document becomes a Document built from its id only. An empty link list still
		// gives a field with an empty documentList; only a null list gives no field.
		List<DocumentFieldLinkDetails> documentList =
		documentFieldDetails.getValue().getDocumentFieldLinkDetailsList();
		if (documentList != null) {
		    List<Document> documentLinkList = documentList.stream()
		            .map(linkDetails -> DocumentUtils.newDocument(linkDetails.getDocumentId()))
		            .collect(Collectors.toList());
		
		    field = new DocumentListFieldBuilder()
		            .id(documentFieldDetails.getDocumentFieldId())
		            .structureField(structureField)
		            .fieldList(childDocumentFields)
		            .documentList(documentLinkList)
		            .build();
		}
		break;
	case DOCUMENT_TYPE:
		// The link type is optional and is only added when present; a missing main link means no
		// field at all.
		DocumentFieldLinkDetails linkField = documentFieldDetails.getValue().getLinkField();
		DocumentFieldLinkDetails linkTypeField = documentFieldDetails.getValue().getLinkTypeField();
		
		if (linkField != null) {
		    LinkedDocumentFieldBuilder fieldBuilder = new LinkedDocumentFieldBuilder()
		          .id(documentFieldDetails.getDocumentFieldId())
		          .structureField(structureField)
		          .fieldList(childDocumentFields)
		          .linkDocument(DocumentUtils.newDocument(linkField.getDocumentId()));
		
		    if (linkTypeField != null)
		        fieldBuilder.linkTypeDocument(DocumentUtils.newDocument(linkTypeField.getDocumentId()));
		
		    field = fieldBuilder.build();
		}
		break;
	// Scalar types keep their value as one string, so only getStringValue is read and any
	// localized list is ignored.
	case BOOL:
	case INT:
	case FLOAT:
	case DATE:
	case TXT_MONOLINGUAL:
	case OPTION_SELECT:
		field = new DocumentFieldBuilder()
		          .id(documentFieldDetails.getDocumentFieldId())
		          .structureField(structureField)
		          .fieldList(childDocumentFields)
		          .value(documentFieldDetails.getValue().getStringValue())
		          .build();
		break;
	case FILE_CONTENT:
	    FileContent fileContent = null;
		FileContentDetails contentDetails = documentFieldDetails.getValue().getFileContent();
		// When both are sent, a non-empty base64 string wins over plain content. Only the
		// decoded-bytes path sets the file flag; the plain path leaves the flag to the FileContent
		// constructor.
		if (contentDetails == null) { // no file sent: an empty one
		  contentDetails = new FileContentDetails();
		}
		if(!StringUtils.isEmpty(contentDetails.getBase64String())){
		  fileContent = new FileContent(Base64.getDecoder().decode(contentDetails.getBase64String()));
		  fileContent.setFile(true);
		} else {
		  fileContent = new FileContent(contentDetails.getContent());
		}
		// The name and uuid are copied in both paths, so an empty details object yields a
		// FileContent with null name and null uuid.
		fileContent.setFileName(contentDetails.getFilename());
		fileContent.setFileUuid(contentDetails.getFileUuid());
		field = new FileContentFieldBuilder()
		          .id(documentFieldDetails.getDocumentFieldId())
		          .structureField(structureField)
		          .fieldList(childDocumentFields)
		          .fileContent(fileContent)
		          .build();
		break;
	// TXT, TXT_AREA and every type not listed above become a StringField holding one StringValue
	// per language.
	default:
		List<StringValue> valueList = StringValueUtils.toEntityList(documentFieldDetails.getValue().getValueList());
		field = new StringFieldBuilder()
		          .id(documentFieldDetails.getDocumentFieldId())
		          .structureField(structureField)
		          .fieldList(childDocumentFields)
		          .valueList(valueList)
		          .build();
    }

    return field;
  }
  

  /**
   * Throws GeneralException at the first rule broken. The clearing step changes the caller's
   * FieldValue before any check, so that change stays even when validation fails.
   */
  public static void validateFieldValue (FieldValue fieldValue, Set<LocaleEnum> availableLanguages, StructureField structureField) {
    StructureFieldTypeEnum typeEnum = structureField.getFieldTypeEnum();
    clearFieldByStructureFieldTypeEnum(fieldValue, typeEnum);

    // This Boolean is unboxed by the checks below, so required must be non-null for every type
    // that reads it.
    Boolean required = structureField.getRequired();
    boolean correctLanguage;
    // For scalar types the checks run in this order: length, then required, then integer format,
    // then float format. Example: with max length 3, the value "1234" fails on length even if the
    // field is also required.
    if (typeEnum == StructureFieldTypeEnum.BOOL || typeEnum == StructureFieldTypeEnum.DATE
        || typeEnum == StructureFieldTypeEnum.TXT_MONOLINGUAL|| typeEnum == StructureFieldTypeEnum.INT
        || typeEnum == StructureFieldTypeEnum.FLOAT || typeEnum == StructureFieldTypeEnum.OPTION_SELECT) {
      if (structureField.getMaxLength() != null &&
          fieldValue.getStringValue() != null &&
          fieldValue.getStringValue().length() > structureField.getMaxLength())
        throw new GeneralException(DocumentMessagesCodes.DOC_FieldValueTooLong,
            String.format("Field '%s' value is too long (max length: %d)",
                structureField.getName(),
                structureField.getMaxLength()));

      if (required && StringUtils.isEmpty(fieldValue.getStringValue())) {
        throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
            String.format("Field '%s' value is empty", structureField.getName()));
      }
      // Format is checked through NumberUtils on the raw string. The check also runs for a
      // non-required field, so its outcome on an empty value rests on NumberUtils.
      if (typeEnum == StructureFieldTypeEnum.INT &&
          !NumberUtils.validInteger(fieldValue.getStringValue())) {
        throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsCorrupted,
            String.format("Could not convert field '%s' value to integer",
                structureField.getName()));
      }

      if (typeEnum == StructureFieldTypeEnum.FLOAT &&
          !NumberUtils.validFloat(fieldValue.getStringValue())) {
        throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsCorrupted,
            String.format("Could not convert field '%s' value to float",
                structureField.getName()));
      }

    } else if (typeEnum == StructureFieldTypeEnum.TXT_AREA || typeEnum == StructureFieldTypeEnum.TXT) {
      // Precondition: for TXT and TXT_AREA the value list must be non-null. An empty list is
      // rejected whether or not the field is required.
      List<StringValueDetails> valueList = fieldValue.getValueList();
      if (valueList.isEmpty()) {
        throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
            String.format("Field '%s' value is empty", structureField.getName()));
      }

      // Only the count is compared here. Example: with two available languages and one value, this
      // throws; three values for two languages pass this check.
      if (valueList.size() < availableLanguages.size()) {
        throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
            String.format("Field '%s' values list size is less than languages available",
                structureField.getName()));
      }

      // For each value the order is: length, then required, then language. correctLanguage is
      // computed before the required check but is only thrown on after it.
      for (StringValueDetails value : valueList) {
        if (structureField.getMaxLength() != null &&
            value.getValue() != null &&
            value.getValue().length() > structureField.getMaxLength())
          throw new GeneralException(DocumentMessagesCodes.DOC_FieldValueTooLong,
              String.format("Field '%s' value is too long (max length: %d)",
                  structureField.getName(),
                  structureField.getMaxLength()));

        // A value's locale counts as available when its enum name equals getValue() of one of the
        // available LocaleEnum entries.
        correctLanguage = availableLanguages.stream()
            .anyMatch(x -> value.getLocaleEnum().name().equals(x.getValue()));

        if (required && StringUtils.isEmpty(value.getValue())) {
          throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
              String.format("Field '%s' value is not filled", structureField.getName()));
        }

        if (!correctLanguage) {
          throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
              String.format("Field '%s' is filled with unknown language '%s'",
                  structureField.getName(), value.getLocaleEnum()));
        }
      }
    } else if (typeEnum == StructureFieldTypeEnum.DOCUMENT_TYPE_HIERARCHICAL) {
      // A hierarchical field is only checked when required; then a null or empty link list is
      // rejected.
      if (required) {
        if (fieldValue.getDocumentFieldLinkDetailsList() == null ||
            fieldValue.getDocumentFieldLinkDetailsList().size() == 0) {
          throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
              String.format("Field '%s' value is empty", structureField.getName()));
        }
      }
    } else if (typeEnum == StructureFieldTypeEnum.DOCUMENT_TYPE) {
      if (required) {
        // && binds tighter than ||, so this fails when there is no linkField, or when the
        // linkField has neither a documentId nor documentDetails.
        if (fieldValue.getLinkField() == null ||
            fieldValue.getLinkField().getDocumentId() == null &&
                fieldValue.getLinkField().getDocumentDetails() == null) {
          throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
              String.format("Field '%s' value is empty", structureField.getName()));
        }
      }
    } else if (typeEnum == StructureFieldTypeEnum.FILE_CONTENT) {
      if (required) {
        // Only the presence of file content is checked. An empty FileContentDetails passes and is
        // later stored as an empty FileContent by newDocumentField.
        if (fieldValue.getFileContent() == null) {
          throw new GeneralException(DocumentMessagesCodes.DOC_FieldMustHaveFileContent,
              String.format("Field '%s' must have file content", structureField.getName()));
        }
      }
    } else {
      // Types not listed above are rejected even when not required, although newDocumentField
      // would still build them as StringFields through its default branch.
      throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired,
          String.format("Unknown field '%s' value type",
              structureField.getName()));
    }
  }

  /**
   * Nulls every FieldValue slot that the type does not use. DOCUMENT_TYPE keeps both linkField and
   * linkTypeField. Any type not listed is left untouched.
   */
  public static void clearFieldByStructureFieldTypeEnum(FieldValue fieldValue, StructureFieldTypeEnum typeEnum) {
    if (typeEnum == StructureFieldTypeEnum.BOOL || typeEnum == StructureFieldTypeEnum.DATE
        || typeEnum == StructureFieldTypeEnum.TXT_MONOLINGUAL|| typeEnum == StructureFieldTypeEnum.INT
        || typeEnum == StructureFieldTypeEnum.FLOAT || typeEnum == StructureFieldTypeEnum.OPTION_SELECT) {
      fieldValue.setValueList(null);
      fieldValue.setLinkField(null);
      fieldValue.setLinkTypeField(null);
      fieldValue.setDocumentFieldLinkDetailsList(null);
      fieldValue.setFileContent(null);
    } else if (typeEnum == StructureFieldTypeEnum.TXT_AREA || typeEnum == StructureFieldTypeEnum.TXT) {
      fieldValue.setStringValue(null);
      fieldValue.setLinkField(null);
      fieldValue.setLinkTypeField(null);
      fieldValue.setDocumentFieldLinkDetailsList(null);
      fieldValue.setFileContent(null);
    } else if (typeEnum == StructureFieldTypeEnum.DOCUMENT_TYPE_HIERARCHICAL) {
      fieldValue.setStringValue(null);
      fieldValue.setValueList(null);
      fieldValue.setLinkField(null);
      fieldValue.setLinkTypeField(null);
      fieldValue.setFileContent(null);
    } else if (typeEnum == StructureFieldTypeEnum.DOCUMENT_TYPE) {
      fieldValue.setStringValue(null);
      fieldValue.setValueList(null);
      fieldValue.setDocumentFieldLinkDetailsList(null);
      fieldValue.setFileContent(null);
    } else if (typeEnum == StructureFieldTypeEnum.FILE_CONTENT) {
      fieldValue.setStringValue(null);
      fieldValue.setValueList(null);
      fieldValue.setLinkField(null);
      fieldValue.setLinkTypeField(null);
      fieldValue.setDocumentFieldLinkDetailsList(null);
    }
  }

  /**
   * Each StringField becomes link details keyed by the UUID of the document that owns its version,
   * carrying its localized values and its single value. Precondition: every field must have a
   * version with a document.
   */
  public static List<DocumentFieldLinkDetails> newDocumentFieldLinkDetailsList(
      List<StringField> stringFields,
      boolean checkForChildren) {
    List<DocumentFieldLinkDetails> documentFieldLinkDetailsList = new ArrayList<>();
    for (StringField stringField : stringFields) {
      UUID documentId = stringField.getDocumentVersion().getDocument().getUuid();
      List<StringValueDetails> stringValueDetailsList =
          StringValueUtils.toDetailsList(stringField.getValueList());
      DocumentFieldLinkDetails documentFieldLinkDetails =
          new DocumentFieldLinkDetails(documentId, stringValueDetailsList);
      documentFieldLinkDetails.setValue(stringField.getValue());
      // The child flag is only set when asked for, because it needs the document's child list.
      // When checkForChildren is false, haveChildDocuments is left at whatever
      // DocumentFieldLinkDetails starts with.
      if(checkForChildren) {
        boolean haveChildren = !stringField
            .getDocumentVersion().getDocument().getChildDocumentList().isEmpty();
        documentFieldLinkDetails.setHaveChildDocuments(haveChildren);
      }
      documentFieldLinkDetailsList.add(documentFieldLinkDetails);
    }
    return documentFieldLinkDetailsList;
  }

  /**
   * Private overload that always deep-loads, since it passes true for every field.
   */
  private static List<DocumentFieldDetails> newDocumentFieldDetailsList(
      List<DocumentField> documentFields) {
    List<DocumentFieldDetails> documentFieldDetailsList = new ArrayList<>();
    if (documentFields != null && !documentFields.isEmpty()) {
      for (DocumentField documentField: documentFields) {
        documentFieldDetailsList.add(toDocumentFieldDetails(documentField, true));
      }
    }
    return documentFieldDetailsList;
  }

  /**
   * Null or empty input gives an empty list. deepLoad is passed unchanged to each field.
   */
  public static List<DocumentFieldDetails> newDocumentFieldDetailsList(
      List<DocumentField> documentFields, boolean deepLoad) {
    List<DocumentFieldDetails> documentFieldDetailsList = new ArrayList<>();
    if (documentFields != null && !documentFields.isEmpty()) {
      for (DocumentField documentField: documentFields) {
        documentFieldDetailsList.add(toDocumentFieldDetails(documentField, deepLoad));
      }
    }
    return documentFieldDetailsList;
  }

  /**
   * Builds details from the field's value, its structure field and its converted child list.
   * deepLoad only reaches the LinkedDocumentField conversion and the recursion into children.
   */
  public static DocumentFieldDetails toDocumentFieldDetails(DocumentField documentField, boolean deepLoad) {
    StructureField structureField = documentField.getStructureField();
    FieldValue fieldValue = null;
    // Hibernate.getClass resolves a lazy proxy to its entity class, so the exact-class comparisons
    // below match proxied fields too. A class that matches none of them leaves the FieldValue
    // null.
    Class documentFieldClass = Hibernate.getClass(documentField);
    
    if (documentFieldClass.equals(StringField.class)) {
      fieldValue = toFieldValue((StringField) documentField);
    } else if (documentFieldClass.equals(LinkedDocumentField.class)) {
      fieldValue = toFieldValue((LinkedDocumentField) documentField, structureField, deepLoad);
    } else if (documentFieldClass.equals(DocumentListField.class)) {
      fieldValue = toFieldValue((DocumentListField) documentField, structureField);
    }else if (documentFieldClass.equals(FileContentField.class)) {
      fieldValue = toFieldValue((FileContentField) documentField);
    }else if (documentFieldClass.equals(DocumentField.class)) {
      // A plain DocumentField holds one string, so it is wrapped through the single-string
      // newFieldValue overload.
      fieldValue = DocumentFieldDetailsUtils.newFieldValue(documentField.getValue());
    }

    StructureFieldDetails structureFieldDetails = StructureUtils.newStructureFieldDetails(structureField);
    DocumentFieldDetails documentFieldDetails = new DocumentFieldDetails(documentField.getId(), fieldValue, structureFieldDetails);
    // Children go back through the public overload with the same deepLoad. The recursion ends at
    // fields whose child list is null or empty.
    documentFieldDetails.setFieldList(DocumentFieldUtils.newDocumentFieldDetailsList(documentField.getFieldList(), deepLoad));
    return documentFieldDetails;
  }

  /**
   * method used to display linked document details
   * */
  public static FieldValue toFieldValue(DocumentListField documentField, StructureField structureField) {
      // Precondition: the document list, the structure field's link and its display field must be
      // non-null. Each linked document gives its UUID plus the display field's values from its
      // last version, and the result holds only that link list.
      List<Document> documentList = documentField.getDocumentList();

      List<DocumentFieldLinkDetails> documentIdList = new ArrayList<>();

      for (Document document : documentList) {
          StructureField displayStructureField = structureField.getStructureFieldLink().getLinkDisplayField();
          documentIdList.add(newDocumentFieldLinkDetails(document, displayStructureField.getName()));
      }

      return DocumentFieldDetailsUtils.newFieldValue(null, null, null, documentIdList);
  }
  
  /**
   * Only BOOL, DATE, TXT_MONOLINGUAL, INT and FLOAT are checked as one string, and TXT and
   * TXT_AREA as each localized value; OPTION_SELECT, link and file types are never checked here.
   * For TXT types the value list must be non-null.
   */
  public static void validateValueRegexp(FieldValue fieldValue, StructureFieldTypeEnum typeEnum, String valueRegexp) {

    if (typeEnum == StructureFieldTypeEnum.BOOL || typeEnum == StructureFieldTypeEnum.DATE
        || typeEnum == StructureFieldTypeEnum.TXT_MONOLINGUAL|| typeEnum == StructureFieldTypeEnum.INT
        || typeEnum == StructureFieldTypeEnum.FLOAT) {
      validateValueWithRegexp(fieldValue.getStringValue(), valueRegexp);
    } else if (typeEnum == StructureFieldTypeEnum.TXT || typeEnum == StructureFieldTypeEnum.TXT_AREA) {
      List<StringValueDetails> valueList = fieldValue.getValueList();
      if(!valueList.isEmpty()) {
        for (StringValueDetails value : valueList) {
          validateValueWithRegexp(value.getValue(), valueRegexp);
        }
      }
    }
  }
  
  /**
   * Runs only if the target already has a field with that name. The target's field is removed
   * first, so if the source has none, the target simply loses the field.
   */
  public static void copyFieldValue(DocumentDetails toDocument, DocumentDetails fromDocument, String fieldName) {
    DocumentFieldDetails toDocumentFieldDetails = DocumentDetailsUtils.findDocumentFieldDetails(toDocument, fieldName);
    if (toDocumentFieldDetails != null) {
      DocumentFieldDetails fromDocumentFieldDetails = DocumentDetailsUtils.findDocumentFieldDetails(fromDocument, fieldName);
      toDocument.getFieldList().remove(toDocumentFieldDetails);
      if (fromDocumentFieldDetails != null) {
        toDocument.getFieldList().add(fromDocumentFieldDetails);
      }
    } 
  }
  
  /**
   * Copies each name in list order through the single-name overload.
   */
  public static void copyFieldValue(DocumentDetails toDocument, DocumentDetails fromDocument, List<String> fieldNameList) {
    for (String fieldName : fieldNameList) {
      copyFieldValue(toDocument, fromDocument, fieldName);
    }
  }
  /**
   * Null or empty values always pass. String.matches needs the whole value to match: with pattern
   * \d+, "12" passes but "12a" throws.
   */
  private static void validateValueWithRegexp (String value, String valueRegexp) {
    if(StringUtils.isNotEmpty(value) && !value.matches(valueRegexp)){
      throw new GeneralException(DocumentMessagesCodes.DOC_DocumentFieldValueIsCorrupted,
          String.format("Field value %s does not matches regular expression %s", value, valueRegexp));
    }
  }

  /**
   * Builds a FieldValue holding only file details. File bytes are not included, because the
   * one-argument newFileContentDetails passes includeFile false.
   */
  public static FieldValue toFieldValue(FileContentField documentField) {
    return newFieldValue(null, null, null, null, null, newFileContentDetails(documentField));
  }

  /**
   * Text content comes back as a String decoded with the platform charset. File bytes are
   * base64-encoded only when includeFile is true. Otherwise both strings stay "", for example for
   * a file flagged FileContent read with includeFile false.
   */
  public static FileContentDetails newFileContentDetails(FileContentField documentField, boolean includeFile){
    String decodedString = "";
    String base64String = "";
    String fileUuid = "";
    if(documentField.getFileContent() != null && documentField.getFileContent().getContent() != null) {
      if(!documentField.getFileContent().isFile()) {
        decodedString = new String(documentField.getFileContent().getContent());
      }
      else if(includeFile){
        base64String = new String(Base64.getEncoder().encode(documentField.getFileContent().getContent()));
      }
    }
    // This dereferences getFileContent() outside the null check above, so the field must carry a
    // FileContent. A null uuid is returned as "".
    if(documentField.getFileContent().getFileUuid() !=  null) {
      fileUuid = documentField.getFileContent().getFileUuid();
    }
	return new FileContentDetails(decodedString, base64String, documentField.getFileContent().isFile(), documentField.getFileContent().getFileName(), fileUuid);
  	  
  }

  /**
   * Returns the first field whose structure field has this name, or null. A null list gives null.
   * name must be non-null, because equals is called on it.
   */
  public static DocumentField findDocumentField(List<DocumentField> documentFieldList, String name) {
    if(documentFieldList != null) {
      return documentFieldList.stream()
          .filter(df -> name.equals(df.getStructureField().getName()))
          .findFirst().orElse(null);
    }
    return null;
  }

  /**
   * Returns every field with this structure field name. A null list gives an empty list instead of
   * null.
   */
  public static List<DocumentField> findAllDocumentField(List<DocumentField> documentFieldList, String structureFieldName) {
    return documentFieldList == null ? new ArrayList<>() : documentFieldList.stream()
        .filter(d -> d.getStructureField().getName().equals(structureFieldName))
        .collect(Collectors.toList());
  }

  /**
   * Matches on structure field id; structureFieldId must be non-null. A null list gives null.
   */
  public static DocumentField findDocumentField(List<DocumentField> documentFieldList, Integer structureFieldId) {
    return documentFieldList == null ? null : documentFieldList.stream()
        .filter(d -> structureFieldId.equals(d.getStructureField().getId()))
        .findFirst().orElse(null);
  }

  /**
   * Only the version picked by DocumentVersionUtils.getLastVersion is searched, so fields in older
   * versions are not found.
   */
  public static DocumentField findDocumentField(Document document, String structureFieldName){
    DocumentVersion documentVersion = DocumentVersionUtils.getLastVersion(document);
    return findDocumentField(documentVersion, structureFieldName);
  }

  /**
   * A null version gives null instead of throwing.
   */
  public static DocumentField findDocumentField(DocumentVersion documentVersion, String structureFieldName){
    if(documentVersion != null){
      return findDocumentField(documentVersion.getFieldList(), structureFieldName);
    }
    return  null;
  }

  /**
   * Excludes file bytes, so base64String stays "" for file content.
   */
  public static FileContentDetails newFileContentDetails(FileContentField documentField) {
    return DocumentFieldUtils.newFileContentDetails(documentField, false);
  }
  /**
   * A StringField maps to a FieldValue holding only its localized value list.
   */
  private static FieldValue toFieldValue(StringField documentField) {
    List<StringValueDetails> valueList = StringValueUtils.toDetailsList(documentField.getValueList());
    return newFieldValue(valueList);
  }

  /**
   * Variant without deep loading. The link document is found through the display field's name,
   * which is passed as null when no display field is set, and the link type document through the
   * type display field's id.
   */
  private static FieldValue toFieldValue(LinkedDocumentField documentField, StructureField structureField) {
    DocumentFieldLinkDetails linkField = null;
    Document linkDocument = documentField.getLinkDocument();
    if (linkDocument != null) {
      linkField = newDocumentFieldLinkDetails(linkDocument,
          structureField.getStructureFieldLink().getLinkDisplayField() == null ? null : structureField.getStructureFieldLink().getLinkDisplayField().getName());
    }

    Document linkTypeDocument = documentField.getLinkTypeDocument();
    DocumentFieldLinkDetails linkTypeField = null;
    if (linkTypeDocument != null) {
      Integer linkTypeStructureFieldId = structureField.getStructureFieldLink().getLinkTypeDisplayField().getId();
      linkTypeField = newDocumentFieldLinkDetails(linkTypeDocument, linkTypeStructureFieldId);
    }

    return newFieldValue(null, linkField, linkTypeField, null);
  }

  /**
   * Same as the variant above, but the display field must be set here, and deepLoad lets the
   * linked document be attached as full details.
   */
  private static FieldValue toFieldValue(LinkedDocumentField documentField, StructureField structureField, boolean deepLoad) {
    DocumentFieldLinkDetails linkField = null;
    Document linkDocument = documentField.getLinkDocument();
    if (linkDocument != null) {
      linkField = newDocumentFieldLinkDetails(linkDocument,
          structureField.getStructureFieldLink().getLinkDisplayField().getName(), deepLoad);
    }

    Document linkTypeDocument = documentField.getLinkTypeDocument();
    DocumentFieldLinkDetails linkTypeField = null;
    if (linkTypeDocument != null) {
      Integer linkTypeStructureFieldId = structureField.getStructureFieldLink().getLinkTypeDisplayField().getId();
      linkTypeField = newDocumentFieldLinkDetails(linkTypeDocument, linkTypeStructureFieldId);
    }

    return newFieldValue(null, linkField, linkTypeField, null);
  }

  private static DocumentFieldLinkDetails newDocumentFieldLinkDetails(Document document, Integer structureFieldId){
    // Reads the last version of the linked document. A field found by id is cast to StringField,
    // so the type display field must be a localized text field. A field that is not found leaves
    // the values null.
    DocumentField documentField = findDocumentField(DocumentVersionUtils.getLastVersion(document).getFieldList(), structureFieldId);
    List<StringValueDetails> valueDetailsList = null;
    if (documentField != null) {
      valueDetailsList = StringValueUtils.toDetailsList(((StringField)documentField).getValueList());
    }
    return new DocumentFieldLinkDetails(document.getUuid(), valueDetailsList);
  }

  private static DocumentFieldLinkDetails newDocumentFieldLinkDetails(Document document,  String structureFieldName){
    DocumentField documentField = findDocumentField(DocumentVersionUtils.getLastVersion(document).getFieldList(), structureFieldName);
    List<StringValueDetails> valueDetailsList = null;
    if (documentField != null) {
      // A plain DocumentField holds one string, so a value list is built from that string, passed
      // twice to StringValueDetailsUtils. Any other class is cast to StringField.
      if(Hibernate.getClass(documentField).equals(DocumentField.class)) { // a single value, as toDocumentFieldDetails reads it
        String value = documentField.getValue();
        valueDetailsList = StringValueDetailsUtils.newStringValueDetailsList(value, value);
      }
      else {
        valueDetailsList = StringValueUtils.toDetailsList(((StringField) documentField).getValueList());
      }
    }
    return new DocumentFieldLinkDetails(document.getUuid(), valueDetailsList);
  }
  /**
   * This method can load lower levels of document hierarchy
   * Hierarchy is loaded only when deepLoad is set to TRUE
   * Hierarchy children is also loaded when deepLoad is set to TRUE
   * */
  private static DocumentFieldLinkDetails newDocumentFieldLinkDetails(Document document,  String structureFieldName, boolean deepLoad){
    // The display field is looked up by name in the linked document's last version. If it is not
    // found, the link details carry a null value list.
    DocumentField documentField = findDocumentField(DocumentVersionUtils.getLastVersion(document).getFieldList(),
            structureFieldName);
    List<StringValueDetails> valueDetailsList = null;
    if (documentField != null) {
      if (Hibernate.getClass(documentField).equals(DocumentField.class)) { // a single value, as toDocumentFieldDetails reads it
        valueDetailsList = new ArrayList<>();
        // The single string becomes a one-element list whose second argument is null.
        valueDetailsList.add(StringValueDetailsUtils.newStringValueDetails(documentField.getValue(), null));
      }
      else {
        valueDetailsList = StringValueUtils.toDetailsList(((StringField) documentField).getValueList());

      }
    }
    DocumentFieldLinkDetails linkDetails = new DocumentFieldLinkDetails(document.getUuid(), valueDetailsList);
    // With deepLoad, the full details of the linked document's last version are attached, and
    // deepLoad is passed on to that conversion.
    if( deepLoad ){
      DocumentDetails documentDetails = DocumentUtils.newDocumentDetails(DocumentVersionUtils
          .getLastVersion(document), true, deepLoad);
      linkDetails.setDocumentDetails(documentDetails);
    }
    return linkDetails;
  }
}
