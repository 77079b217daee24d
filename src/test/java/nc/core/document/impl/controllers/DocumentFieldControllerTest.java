/*
 * Checks how document fields of several kinds travel through the document endpoints and the
 * lookups built on them. With the per-class lifecycle, saveTypesAndTargetDocuments runs once: it
 * saves a two-level classificator type with four documents, and a source structure whose link
 * fields point at it, and the tests share these. Tests add their own documents or structures but
 * don't change the shared ones, so their order doesn't matter. Documents are built as maps by
 * fieldValue and document, saved with saveDocument, and read back through documentField,
 * linkValues and displayValues.
 */
package nc.core.document.impl.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.StreamSupport;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.enums.MessageCodes;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.http.HttpMethod;

/** Document fields: files, links to documents of another type, multilingual texts, and lookups by field. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DocumentFieldControllerTest extends ApiTest {

    /**
     * Static and drawn once, so every structure and type name in the class carries the same
     * suffix, and targetName can be used in lookups by type name.
     */
    private static final String SUFFIX = "-fields-" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * A random user with no rights, used to expect PERM_NotGranted.
     */
    private static final UUID OTHER = UUID.randomUUID();

    /** Target: a classificator type of two levels, documents Alpha, Beta, Gamma and Alpha's child "Alpha one". */
    private final String targetName = "target" + SUFFIX;
    private String targetType;
    private String alpha;
    private String beta;
    private String gamma;
    private String alphaOne;
    /** Source: a type whose fields are a file, a link (with link type) and a list of links to target documents. */
    private JsonNode source;
    private String sourceType;

    @BeforeAll
    void saveTypesAndTargetDocuments() throws Exception {
        JsonNode target = post("/structure", structure(targetName, level(1, field("title", "TXT")),
                                                       level(2, field("title", "TXT"))));
        // VIEW is granted on the classificator type, which the lookups by linking field and by
        // type name check.
        targetType = post("/document-type", Map.of("name", targetName, "docAccessTypeEnum", "CLASSIFICATOR",
                                                   "structureId", target.get("structureId").asInt())).get("uuid").asText();
        grant(targetType, USER, AccessRightEnum.VIEW);
        // Level 1's title serves both as the documents' text field and as the display field of the
        // links below.
        int title = fieldId(target, 0, "title");
        alpha = saveDocument(targetType, fieldValue(title, text("Alpha", "Alpha fr"))).get("uuid").asText();
        beta = saveDocument(targetType, fieldValue(title, text("Beta", "Beta fr"))).get("uuid").asText();
        gamma = saveDocument(targetType, fieldValue(title, text("Gamma", "Gamma fr"))).get("uuid").asText();
        // Built with document instead of saveDocument because level and parent must be put on the
        // map before it is posted.
        Map<String, Object> child = document(targetType, fieldValue(fieldId(target, 1, "title"), text("Alpha one", "Alpha un")));
        child.put("level", Map.of("levelId", target.get("levelList").get(1).get("levelId").asInt()));
        child.put("parentDocumentUuid", alpha);
        alphaOne = post("/document", child).get("uuid").asText();

        Map<String, Object> link = field("link", "DOCUMENT_TYPE");
        // Both the link and the link type point at the target type and display its title, so
        // either side reads back as a target document's English title.
        link.put("fieldInfo", Map.of("link", Map.of("uuid", targetType), "linkDisplayField", Map.of("fieldId", title),
                                     "linkType", Map.of("uuid", targetType), "linkTypeDisplayField", Map.of("fieldId", title)));
        // A hierarchical list of links to the target type, with no link type.
        Map<String, Object> list = field("list", "DOCUMENT_TYPE_HIERARCHICAL");
        list.put("fieldInfo", Map.of("link", Map.of("uuid", targetType), "linkDisplayField", Map.of("fieldId", title)));
        source = post("/structure", structure("source" + SUFFIX, level(1, field("file", "FILE_CONTENT"), link, list,
                                                                       field("title", "TXT"))));
        sourceType = saveDocumentType("source" + SUFFIX, source.get("structureId").asInt()).get("uuid").asText();
    }

    @Test
    void fileContentIsReadBackByFieldIdByAUserWithARightOnTheDocument() throws Exception {
        int file = fieldId(source, 0, "file");
        // A file given as a base64 body; the other file below is given as plain content.
        JsonNode binary = saveDocument(sourceType, fieldValue(file, Map.of("fileContent",
                Map.of("base64String", "aGVsbG8=", "filename", "hello.bin"))));
        JsonNode plain = saveDocument(sourceType, fieldValue(file, Map.of("fileContent",
                Map.of("content", "plain text", "filename", "note.txt"))));

        String binaryPath = "/document/file-content/" + documentField(binary, "file").get("documentFieldId").asInt();
        JsonNode binaryRead = get(binaryPath);
        // A base64 body is read back as base64 with the file flag "true".
        assertEquals(List.of("aGVsbG8=", "hello.bin", "true"), List.of(binaryRead.get("base64String").asText(),
                binaryRead.get("filename").asText(), binaryRead.get("file").asText()));
        // Re-saving the document as served must keep the stored content, so the next read of the
        // field must equal the first one in full.
        post("/document", get("/document/" + binary.get("uuid").asText())); // read without the bytes, posted back
        assertEquals(binaryRead, get(binaryPath));
        String plainPath = "/document/file-content/" + documentField(plain, "file").get("documentFieldId").asInt();
        assertEquals(List.of("plain text", "note.txt"), List.of(get(plainPath).get("content").asText(),
                                                                get(plainPath).get("filename").asText()));

        // OTHER holds no right on the source document, so its file content is refused.
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.GET, plainPath, null, OTHER);
        // A file field given only a stringValue; asText yields "" both for an empty content and
        // for an absent node, so either passes.
        JsonNode none = saveDocument(sourceType, fieldValue(file, Map.of("stringValue", "no file")));
        assertEquals("", documentField(none, "file").at("/value/fileContent/content").asText());
        JsonNode textField = get("/document/" + alpha).get("fieldList").get(0);
        // The file-content endpoint refuses the id of a text field with
        // GEN_IncorrectParameterValue.
        assertRefused(MessageCodes.GEN_IncorrectParameterValue, HttpMethod.GET,
                      "/document/file-content/" + textField.get("documentFieldId").asInt(), null);
    }

    @Test
    void linksAreReadBackWithDisplayValuesAndUpdatingTheLinkTypeKeepsTheLink() throws Exception {
        // The link points at Alpha with link type Beta, and the list holds Alpha and Gamma.
        JsonNode saved = saveDocument(sourceType,
                fieldValue(fieldId(source, 0, "link"), Map.of("linkField", Map.of("documentId", alpha),
                                                              "linkTypeField", Map.of("documentId", beta))),
                fieldValue(fieldId(source, 0, "list"), Map.of("documentFieldLinkDetailsList",
                        List.of(Map.of("documentId", alpha), Map.of("documentId", gamma)))));
        String path = "/document/" + saved.get("uuid").asText();
        JsonNode read = get(path);
        // linkValues gives the link's display value, then the link type's, each the first entry of
        // its valueList.
        assertEquals(List.of("Alpha", "Beta"), linkValues(documentField(read, "link").get("value")));
        assertEquals(List.of("Alpha", "Gamma"),
                     displayValues(documentField(read, "list").get("value").get("documentFieldLinkDetailsList")));

        ((ObjectNode) documentField(read, "link").get("value")).set("linkTypeField",
                objectMapper.valueToTree(Map.of("documentId", gamma)));
        // Only linkTypeField changes, to Gamma; the link must still read Alpha.
        post("/document", read);
        assertEquals(List.of("Alpha", "Gamma"), linkValues(documentField(get(path), "link").get("value")));
    }

    @Test
    void multilingualTextIsSavedInTheLanguagesInUseAndUpdatedInPlace() throws Exception {
        // Note is required, to check below that a multilingual text missing a language is refused.
        Map<String, Object> note = field("note", "TXT");
        note.put("required", true);
        JsonNode structure = post("/structure", structure("texts" + SUFFIX, level(1, field("title", "TXT"), note)));
        String type = saveDocumentType("texts" + SUFFIX, structure.get("structureId").asInt()).get("uuid").asText();
        int title = fieldId(structure, 0, "title");
        int noteId = fieldId(structure, 0, "note");
        String path = "/document/" + saveDocument(type, fieldValue(title, text("Hello", "Bonjour")),
                                                  fieldValue(noteId, text("Note", "Remarque"))).get("uuid").asText();

        JsonNode read = get(path);
        // Index 1 is French, following the order text posts, English then French.
        JsonNode values = documentField(read, "title").get("value").get("valueList");
        ((ObjectNode) values.get(1)).put("value", "Salut");
        post("/document", read);
        JsonNode updated = documentField(get(path), "title").get("value").get("valueList");
        // values was edited in place, so equal JSON text shows that ids, order and the other keys
        // survived the update.
        assertEquals(values.toString(), updated.toString()); // same value ids, FR now "Salut"

        // French is dropped from both fields, the required note included, and the update is
        // accepted.
        JsonNode english = get(path);
        for (String name : List.of("title", "note")) {
            ((ArrayNode) documentField(english, name).get("value").get("valueList")).remove(1);
        }
        post("/document", english);
        assertEquals(List.of("Hello"), documentField(get(path), "title").get("value").get("valueList").findValuesAsText("value"));
        // French entries are added back without ids, so they are new values next to the kept
        // English ones.
        JsonNode french = get(path);
        for (String name : List.of("title", "note")) {
            ((ArrayNode) documentField(french, name).get("value").get("valueList")).addObject()
                    .put("value", "Salut").put("localeEnum", "FR");
        }
        post("/document", french);
        assertEquals(List.of("Hello", "Salut"),
                     documentField(get(path), "title").get("value").get("valueList").findValuesAsText("value"));
        // Only English is dropped from the title, leaving "Salut".
        JsonNode noEnglish = get(path);
        ((ArrayNode) documentField(noEnglish, "title").get("value").get("valueList")).remove(0);
        post("/document", noEnglish);
        assertEquals(List.of("Salut"), documentField(get(path), "title").get("value").get("valueList").findValuesAsText("value"));
        // text builds entries without ids, so the whole value list is replaced by new English and
        // French values.
        JsonNode withoutIds = get(path);
        ((ObjectNode) documentField(withoutIds, "title").get("value")).set("valueList", objectMapper.valueToTree(text("Hi", "Allo")));
        post("/document", withoutIds);
        assertEquals(List.of("Hi", "Allo"), documentField(get(path), "title").get("value").get("valueList").findValuesAsText("value"));

        // A required text given only in English is refused as missing a value.
        assertRefused(DocumentMessagesCodes.DOC_DocumentFieldValueIsRequired, HttpMethod.POST, "/document",
                      document(type, fieldValue(title, text("Hello", "Bonjour")),
                               fieldValue(noteId, List.of(Map.of("value", "Note", "localeEnum", "EN")))));
    }

    @Test
    void documentsByStructureFieldLinkAreListedOnAllLevelsUnderAParentOrPlainGuardedByTheLinkedType() throws Exception {
        // Path is the linking field id followed by a search text, where NONE_PROVIDED stands for
        // no search text.
        String path = "/document/structure-field-link/" + fieldId(source, 0, "link") + "/";
        // With searchAllLevels the level-2 "Alpha one" is listed too; displayValues sorts, so
        // server order doesn't matter.
        assertEquals(List.of("Alpha", "Alpha one", "Beta", "Gamma"),
                     displayValues(get(path + "NONE_PROVIDED?searchAllLevels=true")));
        // Under a parent only that parent's children are listed.
        assertEquals(List.of("Alpha one"), displayValues(get(path + "NONE_PROVIDED?parentDocumentUuid=" + alpha)));
        // Without either option only level 1 is listed.
        assertEquals(List.of("Alpha", "Beta", "Gamma"), displayValues(get(path + "NONE_PROVIDED")));
        // "alp" finds Alpha but not the level-2 "Alpha one", so the search ignores case and stays
        // on level 1.
        JsonNode found = get(path + "alp");
        assertEquals(List.of("Alpha"), displayValues(found));
        assertEquals(alpha, found.get(0).get("documentId").asText());
        // Alpha has a child, "Alpha one", hence haveChildDocuments.
        assertEquals(true, found.get(0).get("haveChildDocuments").asBoolean());
        // OTHER lacks VIEW on the linked type and is refused.
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.GET, path + "NONE_PROVIDED", null, OTHER);
    }

    @Test
    void documentsByStructureFieldLinkOnAllLevelsAreThoseOfTheLatestStructureVersion() throws Exception {
        JsonNode first = post("/structure", structure("versioned" + SUFFIX, level(1, field("title", "TXT"))));
        String type = post("/document-type", Map.of("name", "versioned" + SUFFIX, "docAccessTypeEnum", "CLASSIFICATOR",
                                                     "structureId", first.get("structureId").asInt())).get("uuid").asText();
        grant(type, USER, AccessRightEnum.VIEW);
        saveDocument(type, fieldValue(fieldId(first, 0, "title"), text("Old", "Vieux")));
        ((ObjectNode) first).put("newVersion", true);
        // Re-posting the structure with newVersion gives a second version; fieldId is then read
        // from the new response.
        JsonNode second = post("/structure", first);
        saveDocument(type, fieldValue(fieldId(second, 0, "title"), text("New", "Neuf")));
        Map<String, Object> link = field("link", "DOCUMENT_TYPE");
        // The link displays the title field of the second version.
        link.put("fieldInfo", Map.of("link", Map.of("uuid", type), "linkDisplayField", Map.of("fieldId", fieldId(second, 0, "title"))));
        JsonNode linking = post("/structure", structure("linking" + SUFFIX, level(1, link)));
        // Only the document saved on the latest version, "New", is listed, even with
        // searchAllLevels.
        assertEquals(List.of("New"), displayValues(get("/document/structure-field-link/" + fieldId(linking, 0, "link")
                                                       + "/NONE_PROVIDED?searchAllLevels=true")));
    }

    @Test
    void fieldValuesAreListedByDocumentTypeNamesGuardedByViewOnTheType() throws Exception {
        // "alpha" matches "Alpha" and "Alpha one" on both levels, in English.
        Map<String, Object> byName = Map.of("docTypeName", targetName, "displayFieldName", "title", "query", "alpha",
                                            "localeEnum", "EN");
        // displayValues sorts the results before they are compared.
        assertEquals(List.of("Alpha", "Alpha one"), displayValues(post("/document/fields-by-doc-type-name", byName)));
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.POST, "/document/fields-by-doc-type-name", byName, OTHER);

        // Each entry of the names list answers with its type name and every document's value of
        // the named field.
        JsonNode named = post("/document/fields-by-doc-type-names", Map.of("fieldTypeNameDetailsList",
                List.of(Map.of("docTypeName", targetName, "fieldName", "title"))));
        assertEquals(targetName, named.get(0).get("docTypeName").asText());
        assertEquals(List.of("Alpha", "Alpha one", "Beta", "Gamma"), displayValues(named.get(0).get("list")));
    }

    @Test
    void documentIsFoundByAFieldValueWhileOtherStructuresHaveAFieldOfTheSameName() throws Exception {
        // Source and the texts structure also have a field named title, so the lookup must keep to
        // the target type's structure.
        String path = "/document/by-field-value?documentTypeName=" + targetName + "&fieldName=title&localeEnum=EN&value=";
        assertEquals(beta, get(path + "Beta").get("uuid").asText());
        // No target document is titled "Delta", so the lookup answers DOC_NotFound.
        assertRefused(DocumentMessagesCodes.DOC_NotFound, HttpMethod.GET, path + "Delta", null);
    }

    /**
     * English first, then French; tests that index valueList rely on this order.
     */
    private static List<Map<String, Object>> text(String english, String french) {
        return List.of(Map.of("value", english, "localeEnum", "EN"), Map.of("value", french, "localeEnum", "FR"));
    }

    /** A document field of the structure field; a list value is a multilingual text. */
    private static Map<String, Object> fieldValue(int structureFieldId, Object value) {
        // A List is wrapped as a multilingual valueList, so text("A", "B") becomes {valueList:
        // [...]}; any other value, such as a fileContent or link map, is used as is.
        return Map.of("structureField", Map.of("fieldId", structureFieldId),
                      "value", value instanceof List ? Map.of("valueList", value) : value);
    }

    @SafeVarargs
    private static Map<String, Object> document(String type, Map<String, Object>... fields) {
        // Every document here gets the same name; a HashMap, so callers can put level and parent
        // on it.
        return new HashMap<>(Map.of("name", "document" + SUFFIX, "type", Map.of("uuid", type),
                                    "fieldList", List.of(fields)));
    }

    @SafeVarargs
    private JsonNode saveDocument(String type, Map<String, Object>... fields) throws Exception {
        return post("/document", document(type, fields));
    }

    private static JsonNode documentField(JsonNode document, String name) {
        // The first field whose structure field has the name; none throws NoSuchElementException
        // and fails the test.
        return StreamSupport.stream(document.get("fieldList").spliterator(), false)
                .filter(field -> name.equals(field.get("structureField").get("name").asText()))
                .findFirst().orElseThrow();
    }

    private static List<String> linkValues(JsonNode value) {
        // Throws a NullPointerException if either side has no valueList, which fails the test.
        return List.of(value.get("linkField").get("valueList").get(0).get("value").asText(),
                       value.get("linkTypeField").get("valueList").get(0).get("value").asText());
    }

    /** The English display values of a list of document links, sorted. */
    private static List<String> displayValues(JsonNode links) {
        // The first valueList entry of each link, sorted, so the server's order of results doesn't
        // matter.
        return StreamSupport.stream(links.spliterator(), false)
                .map(link -> link.get("valueList").get(0).get("value").asText()).sorted().toList();
    }
}
