/*
 * Posts structures built from the shared sample and reads them back by structure id and version
 * id. The tests check levels and fields in order, bilingual names, versioning, filtered paged
 * listing, the rule that a structure used by a document type cannot be deleted, and each validator
 * error with its code and message text. Names end in one random suffix shared by the whole class,
 * so a filter on it sees only these structures.
 */
package nc.core.document.impl.controllers;

import static nc.core.document.util.enums.DocumentMessagesCodes.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class StructureControllerTest extends ApiTest {

    /**
     * Static, so every test in the class appends the same space plus a full UUID.
     */
    private static final String SUFFIX = " " + UUID.randomUUID();

    /** Level 1: "title" with child "sub", then "count"; level 2: "note"; every field named in English and French. */
    private static Map<String, Object> sample(String name) {
        Map<String, Object> title = bilingual(field("title", "TXT"));
        title.put("fieldList", List.of(bilingual(field("sub", "TXT"))));
        return structure(name + SUFFIX, level(1, title, bilingual(field("count", "INT"))),
                         level(2, bilingual(field("note", "TXT_AREA"))));
    }

    /**
     * Gives the field an EN name equal to its own name and an FR name with " fr" appended,
     * changing the map it was given and returning it.
     */
    private static Map<String, Object> bilingual(Map<String, Object> field) {
        field.put("nameList", List.of(Map.of("value", field.get("name"), "localeEnum", "EN"),
                                      Map.of("value", field.get("name") + " fr", "localeEnum", "FR")));
        return field;
    }

    private JsonNode read(JsonNode structure) throws Exception {
        // A numeric JsonNode prints as its plain number when concatenated, so this builds a path
        // such as /structure/7/version/12.
        return get("/structure/" + structure.get("structureId") + "/version/" + structure.get("versionId"));
    }

    private static String names(JsonNode fieldList) {
        // findValuesAsText goes into nested fieldList nodes, so the child sub comes right after
        // its parent: "[title, sub, count]".
        return fieldList.findValuesAsText("name").toString();
    }

    @Test
    void savedStructureComesBackWithIdsVersionOneAndItsLevelsAndFieldsInOrder() throws Exception {
        JsonNode saved = post("/structure", sample("new"));
        JsonNode read = read(saved);
        // The save response is expected to equal a fresh read node for node.
        assertEquals(saved, read);
        assertEquals(1, read.get("version").asInt());
        JsonNode levels = read.get("levelList");
        assertEquals("[1, 2]", levels.findValuesAsText("level").toString());
        assertEquals("[title, sub, count]", names(levels.get(0).get("fieldList")));
        assertEquals("title fr", levels.get(0).at("/fieldList/0/nameList/1/value").asText());
        assertEquals("[note]", names(levels.get(1).get("fieldList")));
    }

    @Test
    void newVersionGetsNewIdsWhileTheOldOneStaysAndAnUpdateChangesTheGivenVersionInPlace() throws Exception {
        JsonNode first = post("/structure", sample("versioned"));
        ((ObjectNode) first).put("newVersion", true);
        JsonNode second = post("/structure", first);
        assertEquals(2, second.get("version").asInt());
        assertNotEquals(first.get("versionId"), second.get("versionId"));
        assertNotEquals(first.at("/levelList/0/levelId"), second.at("/levelList/0/levelId"));
        assertNotEquals(fieldId(first, 0, "title"), fieldId(second, 0, "title"));
        // Saving a new version leaves version 1 readable, while the list reports the latest
        // version, 2.
        assertEquals(1, read(first).get("version").asInt());
        JsonNode listed = post("/structure/list", Map.of("name", "versioned" + SUFFIX, "exactName", true));
        assertEquals(2, listed.at("/list/0/version").asInt());

        // This save has no newVersion flag, so version 1 is changed in place. The level name, the
        // required flag and the FR name change, while field order and the count field's id stay
        // the same.
        ObjectNode update = (ObjectNode) read(first);
        ((ObjectNode) update.at("/levelList/0")).put("structureName", "renamed");
        ((ObjectNode) update.at("/levelList/0/fieldList/0")).put("required", true);
        ((ObjectNode) update.at("/levelList/0/fieldList/0/nameList/1")).put("value", "titre");
        post("/structure", update);
        JsonNode updated = read(first);
        assertEquals(1, updated.get("version").asInt());
        assertEquals("renamed", updated.at("/levelList/0/structureName").asText());
        assertEquals("titre", updated.at("/levelList/0/fieldList/0/nameList/1/value").asText());
        assertEquals("[title, sub, count]", names(updated.at("/levelList/0/fieldList")));
        assertEquals(fieldId(first, 0, "count"), fieldId(updated, 0, "count"));
    }

    @Test
    void listFiltersByExactOrContainedNameAndPages() throws Exception {
        for (String name : List.of("a list", "b list", "c list")) {
            post("/structure", sample(name));
        }
        // Each of the three names contains "list" plus the suffix. With two per page, page 2
        // holding only c list shows that pages are counted from 1.
        JsonNode page = post("/structure/list", Map.of("name", "list" + SUFFIX, "page", 2, "pageSize", 2));
        assertEquals(3, page.get("totalElements").asInt());
        assertEquals("[c list" + SUFFIX + "]", page.get("list").findValuesAsText("baseName").toString());
        JsonNode exact = post("/structure/list", Map.of("name", "b list" + SUFFIX, "exactName", true));
        assertEquals("[b list" + SUFFIX + "]", exact.get("list").findValuesAsText("baseName").toString());
    }

    @Test
    void deleteIsRefusedWhileADocumentTypeUsesTheStructure() throws Exception {
        int used = post("/structure", sample("used")).get("structureId").asInt();
        saveDocumentType("type of used" + SUFFIX, used);
        // The structure cannot be deleted while a document type refers to it; an unused one is
        // deleted, and reading it then fails.
        assertRefused(STRUCT_HaveAssignedDocType, HttpMethod.DELETE, "/structure/" + used, null);

        JsonNode unused = post("/structure", sample("unused"));
        call(HttpMethod.DELETE, "/structure/" + unused.get("structureId"), null);
        assertRefused(STRUCT_StructureNotFound, HttpMethod.GET,
                      "/structure/" + unused.get("structureId") + "/version/" + unused.get("versionId"), null);
    }

    private void assertInvalid(Enum<?> code, String message, Map<String, Object> structure) {
        // Checks the message text of the refusal as well as its code.
        assertEquals(message, assertRefused(code, HttpMethod.POST, "/structure", structure).getMessage());
    }

    @Test
    void validatorErrorsReachTheCaller() throws Exception {
        String name = "invalid" + SUFFIX;
        assertInvalid(STRUCT_StructureNameIsRequired, "Structure name is required", structure(" ", level(1)));
        post("/structure", sample("taken"));
        assertInvalid(STRUCT_StructureNameAlreadyTaken, "Structure with name 'taken" + SUFFIX + "' is already taken",
                      sample("taken"));
        assertInvalid(STRUCT_StructureMustHaveAtLeastOneLevel, "Structure must have at least one level",
                      structure(name));
        // level() evidently sets structureName, so removing it leaves a level without a name.
        Map<String, Object> unnamed = level(1);
        unnamed.remove("structureName");
        assertInvalid(STRUCT_LevelNameIsRequired, "Level name is required", structure(name, unnamed));
        assertInvalid(STRUCT_LevelIdCanNotMatchWithOtherLevelId, "Level id can not match with other level id",
                      structure(name, level(1), level(1)));
        assertInvalid(STRUCT_FieldWithSameNameAlreadyExistInStructureLevel,
                      "Field with name - 'a' is already exist in structure level",
                      structure(name, level(1, field("a", "TXT"), field("a", "INT"))));
        assertInvalid(STRUCT_FieldTypeIsRequired, "Field type is required for field - 'a'",
                      structure(name, level(1, field("a", null))));
        // Only the first field has names in both languages. The other has fewer names than the
        // available languages, which is reported under STRUCT_FieldNameIsRequired.
        assertInvalid(STRUCT_FieldNameIsRequired, "Name list size does not match with available languages size",
                      structure(name, level(1, bilingual(field("a", "TXT")), field("b", "TXT"))));
        Map<String, Object> blankFrench = field("a", "TXT");
        blankFrench.put("nameList", List.of(Map.of("value", "a", "localeEnum", "EN"), Map.of("value", "", "localeEnum", "FR")));
        post("/structure", structure("blank french" + SUFFIX, level(1, blankFrench))); // no name in a language not in use
        Map<String, Object> link = field("a", "DOCUMENT_TYPE");
        // A DOCUMENT_TYPE field that links to a random type uuid but names no display field is
        // refused.
        link.put("fieldInfo", Map.of("link", Map.of("uuid", UUID.randomUUID())));
        assertInvalid(STRUCT_DisplayFieldIsNotSpecified, "Display field is not specified",
                      structure(name, level(1, link)));
    }
}
