/*
 * Exercises the document endpoints over HTTP against a fresh document type for each test. saveType
 * saves a two-level structure and a type on it, and keeps the server-assigned field and level ids
 * in fields. The helpers below then build plain maps addressing those fields by id, post them, and
 * read the returned JSON. Refusals are checked with assertRefused, either as the default caller or
 * as OTHER. Names carry a per-instance random suffix, so under JUnit's default per-method
 * lifecycle each test's structure and type names differ from every other test's.
 */
package nc.core.document.impl.controllers;

import static nc.core.document.util.enums.DocumentMessagesCodes.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import nc.core.document.impl.config.DocumentConfig;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.enums.MessageCodes;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

class DocumentControllerTest extends ApiTest {

    /**
     * A random user UUID, made once for the class and never granted anything here; requests sent
     * as this user are expected to end in PERM_NotGranted.
     */
    private static final UUID OTHER = UUID.randomUUID();

    /**
     * Shared service configuration; the one test that turns on nameRequired sets it back in a
     * finally block, so later tests still see the default.
     */
    @Autowired
    private DocumentConfig documentConfig;

    /**
     * Eight hex characters of a random UUID, drawn anew for each test instance.
     */
    private final String suffix = UUID.randomUUID().toString().substring(0, 8);
    /**
     * Ids are read back from the saved structure, not assumed, because the server assigns them;
     * doc, title, color and child address fields only by these ids.
     */
    private int structureId;
    private String type;
    private String typeName;
    private int titleId;
    private int colorId;
    private int fileId;
    private int noteId;
    /**
     * Id of level 2, which child documents must name to sit below a level-1 parent.
     */
    private int noteLevelId;

    /** Level 1: title, color, file; level 2: note. The caller has no right on the type. */
    @BeforeEach
    void saveType() throws Exception {
        // Title is required, at most 5 characters and lower-case letters only, so "abc" passes
        // while "abcdef" and "AB" each break one rule in validatorRulesReachTheCaller.
        Map<String, Object> title = field("title", "TXT_MONOLINGUAL");
        title.putAll(Map.of("required", true, "maxLength", 5, "valueRegexp", "[a-z]+"));
        // For an OPTION_SELECT field the extension list holds the options: red and green are
        // accepted and blue is refused as STRUCT_InvalidOption.
        Map<String, Object> color = field("color", "OPTION_SELECT");
        color.put("allowedExtensionList", List.of("red", "green"));
        // Only .pdf is allowed, so a file named a.exe is refused as STRUCT_InvalidFileExtension.
        Map<String, Object> file = field("file", "FILE_CONTENT");
        file.put("allowedExtensionList", List.of(".pdf"));
        JsonNode structure = post("/structure", structure("docs " + suffix, level(1, title, color, file),
                                                          level(2, field("note", "TXT_MONOLINGUAL"))));
        // The middle argument of fieldId is the level's position in levelList, the same index the
        // noteLevelId path uses: 0 is level 1, 1 is level 2.
        structureId = structure.get("structureId").asInt();
        typeName = "type " + suffix;
        // Documents refer to the type by its uuid in type.uuid, while typeName feeds the lookups
        // by name.
        type = saveDocumentType(typeName, structureId).get("uuid").asText();
        titleId = fieldId(structure, 0, "title");
        colorId = fieldId(structure, 0, "color");
        fileId = fieldId(structure, 0, "file");
        noteId = fieldId(structure, 1, "note");
        noteLevelId = structure.at("/levelList/1/levelId").asInt();
    }

    @Test
    void newDocumentHasEveryFieldOfTheLevelEmpty() throws Exception {
        // EDIT is granted before the new-document templates are asked for.
        grant(type, USER, AccessRightEnum.EDIT);
        // Without a level parameter the template is for level 1; its fields come in structure
        // order, each with a null string value.
        JsonNode byName = get("/document/new?docTypeName=" + typeName);
        assertEquals(List.of("title", "color", "file"), byName.get("fieldList").findValuesAsText("name"));
        byName.get("fieldList").forEach(field -> assertTrue(field.at("/value/stringValue").isNull()));
        JsonNode byNumber = get("/document/new?documentTypeUuid=" + type + "&levelNumber=2");
        assertEquals(List.of("note"), byNumber.get("fieldList").findValuesAsText("name"));
        // The levelId taken from the levelNumber response must lead back to the same level, number
        // 2.
        JsonNode byId = get("/document/new?documentTypeUuid=" + type + "&levelId=" + byNumber.at("/level/levelId"));
        assertEquals(2, byId.at("/level/level").asInt());
    }

    @Test
    void savedDocumentBelongsToTheCallerWithDefaults() throws Exception {
        // A blank name is accepted here and replaced by the type's name, as the last assertion
        // checks.
        JsonNode saved = post("/document", doc(type, " ", title("abc")));
        assertEquals(USER.toString(), saved.get("ownerUuid").asText());
        assertEquals("NEW", saved.get("resourceStatusEnum").asText());
        assertEquals(1, saved.get("version").asInt());
        assertEquals(1, saved.at("/level/level").asInt());
        assertEquals(typeName, saved.get("name").asText());
    }

    @Test
    void validatorRulesReachTheCaller() throws Exception {
        // A level of another structure, to show that the document's level must belong to its own
        // type's structure.
        int otherLevel = post("/structure", structure("other " + suffix, level(1, field("x", "TXT_MONOLINGUAL"))))
                .at("/levelList/0/levelId").asInt();
        // An unknown type uuid, a level id of Integer.MAX_VALUE and a foreign level are each
        // reported as a corrupted document.
        refused(DOC_DocumentIsCorrupted, doc(UUID.randomUUID().toString(), "d"));
        refused(DOC_DocumentIsCorrupted, atLevel(doc(type, "d"), Integer.MAX_VALUE));
        refused(DOC_DocumentIsCorrupted, atLevel(doc(type, "d"), otherLevel));
        // No title field, so the required rule fires even though color is valid.
        refused(DOC_DocumentFieldValueIsRequired, doc(type, "d", color("red")));
        refused(DOC_FieldValueTooLong, doc(type, "d", title("abcdef")));
        // Upper-case letters fail the [a-z]+ pattern although the length of 2 is within limits.
        refused(DOC_DocumentFieldValueIsCorrupted, doc(type, "d", title("AB")));
        refused(STRUCT_InvalidOption, doc(type, "d", title("a"), color("blue")));
        // A file value carries fileContent instead of stringValue, so it is built by hand instead
        // of with value.
        Map<String, Object> exe = Map.of("value", Map.of("fileContent", Map.of("filename", "a.exe", "content", "x")),
                                         "structureField", Map.of("fieldId", fileId, "fieldTypeEnum", "FILE_CONTENT"));
        refused(STRUCT_InvalidFileExtension, doc(type, "d", title("a"), exe));
        // Clears color's required column directly in the database, bypassing the API, to check
        // that a null flag is read as not required.
        jdbcTemplate.update("update structure_field set required = null where id = ?", colorId);
        post("/document", doc(type, "d", title("a"))); // a field of no required flag is optional
    }

    @Test
    void singletonTypeHoldsOneDocument() throws Exception {
        // A new type over the same structure with singleton set; its name is "single " plus the
        // suffix, which the singleton lookup below uses.
        String single = typeWith("single", "singleton", true);
        post("/document", doc(single, "one", title("a")));
        refused(DOC_IsSingleton, doc(single, "two", title("a")));
        assertEquals("one", get("/document/singleton/single " + suffix).get("name").asText());
    }

    @Test
    void activeNameIsUniqueWhereTheTypeWantsIt() throws Exception {
        // Uniqueness counts only ACTIVE documents: a second active "same" is refused, while a
        // third of the same name but without ACTIVE status is saved.
        String unique = typeWith("unique", "documentNameUnique", true);
        post("/document", active(doc(unique, "same", title("a"))));
        refused(DOC_DocumentNameMustBeUnique, active(doc(unique, "same", title("a"))));
        post("/document", doc(unique, "same", title("a")));
    }

    @Test
    void nameIsGeneratedFromFieldValuesWhenTheTypeRegeneratesIt() throws Exception {
        // The generator joins the field string values with a space, title then color, so "abc" and
        // "red" give "abc red" and the given name is overwritten.
        String generated = typeWith("generated", "documentNameAuto", true, "nameRegenerateOnSave", true,
                                    "nameGeneratorType", "FIELD_STRING_VALUES");
        assertEquals("abc red", post("/document", doc(generated, "given", title("abc"), color("red"))).get("name").asText());
    }

    @Test
    void blankNameIsRefusedWhenTheServiceRequiresNames() {
        // The flag is switched on the shared config bean; finally restores it even when the
        // assertion fails.
        documentConfig.setNameRequired(true);
        try {
            refused(DOC_DocumentNameIsRequired, doc(type, " ", title("abc")));
        } finally {
            documentConfig.setNameRequired(false);
        }
    }

    @Test
    void updateOfTheSameVersionChangesAndRemovesFields() throws Exception {
        JsonNode saved = post("/document", doc(type, "upd", title("abc"), color("red")));
        // deepCopy leaves saved untouched so its versionId can be compared afterwards.
        ObjectNode changed = saved.deepCopy();
        ((ObjectNode) fieldOf(changed, "title").get("value")).put("stringValue", "xyz");
        ((ArrayNode) changed.get("fieldList")).remove(1); // color
        // Posted back with its ids and without newVersion, the document's version 1 is updated in
        // place.
        JsonNode updated = post("/document", changed);
        assertEquals(saved.get("versionId"), updated.get("versionId"));
        assertEquals(1, updated.get("version").asInt());
        assertEquals("xyz", valueOf(updated, "title"));
        // fieldOf throws when no field is named color, so this passes only if the response still
        // lists color, now without a string value.
        assertNull(valueOf(updated, "color"));
    }

    @Test
    void newVersionKeepsTheOlderOne() throws Exception {
        JsonNode saved = post("/document", doc(type, "ver", title("abc")));
        ObjectNode next = saved.deepCopy();
        // newVersion makes the post add version 2 instead of changing version 1.
        next.put("newVersion", true);
        ((ObjectNode) fieldOf(next, "title").get("value")).put("stringValue", "xyz");
        JsonNode second = post("/document", next);
        assertEquals(2, second.get("version").asInt());
        assertTrue(OffsetDateTime.parse(second.get("versionCreateDate").asText())
                .isAfter(OffsetDateTime.parse(saved.get("createdDate").asText()))); // made now, not when the document was
        // The document uuid serves the latest version, while the first version's id still serves
        // "abc".
        assertEquals("xyz", valueOf(get("/document/" + saved.get("uuid").asText()), "title"));
        assertEquals("abc", valueOf(get("/document/version/" + saved.get("versionId")), "title"));
    }

    @Test
    void listOfDocumentsIsSaved() throws Exception {
        // The response holds the saved documents in posted order, as index 1 being "second" shows.
        JsonNode saved = post("/document/save-list", List.of(doc(type, "first", title("a")), doc(type, "second", title("b"))));
        assertEquals("second", get("/document/" + saved.get(1).get("uuid").asText()).get("name").asText());
        assertEquals(1, saved.get(0).get("version").asInt());
        // Posting the first saved document back as OTHER, who holds no right, is refused.
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.POST, "/document/save-list", List.of(saved.get(0)), OTHER);
    }

    @Test
    void documentIsServedToItsOwnerOnly() throws Exception {
        String uuid = post("/document", doc(type, "mine", title("a"))).get("uuid").asText();
        assertEquals("mine", get("/document/" + uuid).get("name").asText());
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.GET, "/document/" + uuid, null, OTHER);
    }

    @Test
    void documentsAreListedByFilter() throws Exception {
        // Alpha is active and has the earlier publish date; beta is not active and has the later
        // one; gamma is a level-2 child of alpha whose note is "xyz".
        Map<String, Object> alpha = active(doc(type, "Alpha one", title("b")));
        alpha.put("publishDateFrom", "2026-01-05T00:00:00.000+00:00");
        String alphaUuid = post("/document", alpha).get("uuid").asText();
        Map<String, Object> beta = doc(type, "beta two", title("a"));
        beta.put("publishDateFrom", "2026-03-05T00:00:00.000+00:00");
        post("/document", beta);
        post("/document", child(alphaUuid, "gamma", "xyz"));

        assertEquals(List.of("Alpha one", "beta two", "gamma"), names("orderBy", "name"));
        // Filtering by type name gives the same three documents as filtering by type uuid.
        assertEquals(3, post("/document/list", Map.of("documentTypeName", typeName)).get("totalElements").asInt());
        assertEquals(List.of("beta two"), names("documentName", "beta two", "searchType", "EXACT"));
        // "ETA" matches "beta two" under LIKE, so that search ignores case; "tw" matches the start
        // of the word "two" under WORD_START.
        assertEquals(List.of("beta two"), names("documentName", "ETA", "searchType", "LIKE"));
        assertEquals(List.of("beta two"), names("documentName", "tw", "searchType", "WORD_START"));
        assertEquals(List.of("Alpha one"), names("resourceStatusEnum", "ACTIVE"));
        // A lower bound between the two publish dates leaves only beta.
        assertEquals(List.of("beta two"), names("publishDateFromFrom", "2026-02-01T00:00:00.000+00:00"));
        assertEquals(List.of("gamma"), names("parentDocumentId", alphaUuid));
        assertEquals(List.of("Alpha one"), names("fieldNameValueList",
                List.of(Map.of("fieldName", "title", "fieldValue", "b", "isExact", true))));
        // The partial value "y" matches the note "xyz" of gamma when isExact is false.
        assertEquals(List.of("gamma"), names("fieldNameValueList",
                List.of(Map.of("fieldName", "note", "fieldValue", "y", "isExact", false))));
        // Title "a" (beta) sorts before "b" (alpha), and gamma, which has no title, comes last.
        assertEquals(List.of("beta two", "Alpha one", "gamma"), names("orderFieldName", "title")); // gamma has no title
        // With one document per page, page 2 is the second entry of the order above, "Alpha one",
        // so page numbers start at 1.
        assertEquals(List.of("Alpha one"), names("orderFieldName", "title", "page", 2, "pageSize", 1));
    }

    @Test
    void deprecatedListAndInfoServeDocuments() throws Exception {
        String uuid = post("/document", doc(type, "old style", title("a"))).get("uuid").asText();
        // "STYLE" finds "old style", so this search ignores case as well; docTypeId takes the type
        // uuid.
        JsonNode page = post("/document/list-documents", Map.of("docTypeId", type, "documentName", "STYLE"));
        assertEquals("old style", page.at("/list/0/name").asText());
        post("/document", child(uuid, "kid", "n"));
        JsonNode ordered = post("/document/list-documents", Map.of("docTypeId", type, "orderFieldName", "title"));
        assertEquals(2, ordered.get("totalElements").asInt());
        assertEquals("kid", ordered.at("/list/1/name").asText()); // kid has no title
        assertTrue(get("/document/info").findValuesAsText("uuid").contains(uuid));
    }

    @Test
    void childDocumentsOfTheNextLevelAreListed() throws Exception {
        JsonNode parent = post("/document", doc(type, "parent", title("a")));
        post("/document", child(parent.get("uuid").asText(), "kid", "n"));
        // The levels view is asked for by the parent's version id and returns level 2 with its
        // child documents.
        JsonNode levels = get("/document/version/" + parent.get("versionId") + "/levels");
        assertEquals("kid", levels.at("/childDocumentList/0/name").asText());
        assertEquals(2, levels.at("/childLevelDetails/level").asInt());
    }

    @Test
    void documentIsDeletedByItsOwnerOnly() throws Exception {
        String path = "/document/" + post("/document", doc(type, "gone", title("a"))).get("uuid").asText();
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.DELETE, path, null, OTHER);
        call(HttpMethod.DELETE, path, null);
        // After the owner's delete the same path answers DOC_NotFound.
        assertRefused(DOC_NotFound, HttpMethod.GET, path, null);
    }

    /**
     * name and structureId are added after the flag pairs, so they win if a flag repeats either
     * key.
     */
    private String typeWith(String name, Object... flags) throws Exception {
        return post("/document-type", with(flags, "name", name + " " + suffix, "structureId", structureId))
                .get("uuid").asText();
    }

    /** The given key-value pairs, and the more ones. */
    private static Map<String, Object> with(Object[] pairs, Object... more) {
        // Both arrays are read as key, value, key, value; later pairs overwrite earlier ones, so
        // with({"a", 1}, "a", 2) gives a=2. An odd count throws ArrayIndexOutOfBoundsException and
        // a non-String key a ClassCastException.
        Map<String, Object> map = new HashMap<>();
        for (Object[] list : List.of(pairs, more)) {
            for (int i = 0; i < list.length; i += 2) {
                map.put((String) list[i], list[i + 1]);
            }
        }
        return map;
    }

    /**
     * Posts the document as the default caller and expects the given message code.
     */
    private void refused(Enum<?> code, Map<String, Object> doc) {
        assertRefused(code, HttpMethod.POST, "/document", doc);
    }

    @SafeVarargs
    private static Map<String, Object> doc(String typeUuid, String name, Map<String, Object>... fields) {
        // Copied into a HashMap because atLevel, active and the tests put keys on it, which a
        // Map.of result would refuse; fieldList keeps the given order.
        return new HashMap<>(Map.of("type", Map.of("uuid", typeUuid), "name", name, "fieldList", List.of(fields)));
    }

    /**
     * Mutates the given map and returns it, so calls can be nested as in atLevel(doc(...), id).
     */
    private static Map<String, Object> atLevel(Map<String, Object> doc, int levelId) {
        doc.put("level", Map.of("levelId", levelId));
        return doc;
    }

    private static Map<String, Object> active(Map<String, Object> doc) {
        doc.put("resourceStatusEnum", "ACTIVE");
        return doc;
    }

    private Map<String, Object> child(String parentUuid, String name, String note) {
        // A level-2 document of this type whose only field is the note, linked to its parent by
        // uuid.
        Map<String, Object> child = atLevel(doc(type, name, value(noteId, "TXT_MONOLINGUAL", note)), noteLevelId);
        child.put("parentDocumentUuid", parentUuid);
        return child;
    }

    private Map<String, Object> title(String value) {
        return value(titleId, "TXT_MONOLINGUAL", value);
    }

    private Map<String, Object> color(String value) {
        return value(colorId, "OPTION_SELECT", value);
    }

    /**
     * A string field value for a structure field id and field type, in the shape the server
     * expects.
     */
    private static Map<String, Object> value(int fieldId, String type, String value) {
        return Map.of("value", Map.of("stringValue", value),
                      "structureField", Map.of("fieldId", fieldId, "fieldTypeEnum", type));
    }

    /** Names of the type's documents that the filter lists, in order. */
    private List<String> names(Object... filter) throws Exception {
        List<String> names = new ArrayList<>();
        // docTypeId is added after the filter pairs, so every listing is limited to this test's
        // type; names keep the order of "list".
        post("/document/list", with(filter, "docTypeId", type)).get("list").forEach(doc -> names.add(doc.get("name").asText()));
        return names;
    }

    private static JsonNode fieldOf(JsonNode doc, String name) {
        // Fields are matched by their structure field's name; an absent name fails the test with
        // an AssertionError naming it.
        for (JsonNode field : doc.get("fieldList")) {
            if (name.equals(field.at("/structureField/name").asText())) {
                return field;
            }
        }
        throw new AssertionError(name);
    }

    private static String valueOf(JsonNode doc, String name) {
        // textValue gives null when stringValue is absent or not text, so a field listed without a
        // value reads as null.
        return fieldOf(doc, name).at("/value/stringValue").textValue();
    }
}
