/*
 * Covers the tag endpoints: save and read, update by id, the empty template for id 0, filtered,
 * ordered and paged lists, deletion, and tags stored on a document and used as a document list
 * filter. Tests that list or count use names with the random suffix so the filters meet only their
 * own tags. The paged-list test instead compares its total against a direct count over the whole
 * tag table.
 */
package nc.core.document.impl.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import nc.core.systemutil.enums.AccessRightEnum;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class TagControllerTest extends ApiTest {

    /**
     * Shared random tail that marks this class's tags.
     */
    private static final String SUFFIX = "-tag-" + UUID.randomUUID();

    @Test
    void savedTagComesBack() throws Exception {
        JsonNode saved = post("/tag", Map.of("name", "urgent"));
        JsonNode read = get("/tag/" + saved.get("id").asInt());
        assertEquals("urgent", read.get("name").asText());
    }

    @Test
    void savingWithIdUpdatesThatTag() throws Exception {
        int id = post("/tag", Map.of("name", "draft" + SUFFIX)).get("id").asInt();
        JsonNode updated = post("/tag", Map.of("id", id, "name", "final" + SUFFIX));
        assertEquals(id, updated.get("id").asInt());
        assertEquals("final" + SUFFIX, get("/tag/" + id).get("name").asText());
    }

    @Test
    void idZeroGivesEmptyTemplate() throws Exception {
        // Id 0 returns an empty template whose id and name are null rather than an error.
        JsonNode template = get("/tag/0");
        assertTrue(template.get("id").isNull());
        assertTrue(template.get("name").isNull());
    }

    @Test
    void listFiltersByNamesPagesAndOrders() throws Exception {
        List<String> names = List.of("a" + SUFFIX, "b" + SUFFIX, "c" + SUFFIX);
        for (String name : names) {
            post("/tag", Map.of("name", name));
        }
        // nameList limits the result to the three tags. Sorted by name descending they are c, b,
        // a, so page 2 of size 2 holds only a.
        JsonNode page = post("/tag/list", Map.of("nameList", names, "orderBy", "name", "orderDirection", "DESC",
                                                 "page", 2, "pageSize", 2));
        assertEquals(3, page.get("totalElements").asInt());
        assertEquals(2, page.get("pageSize").asInt());
        assertEquals(1, page.get("list").size());
        assertEquals("a" + SUFFIX, page.get("list").get(0).get("name").asText());

        // name narrows the nameList set further, to the one tag named b.
        JsonNode byName = post("/tag/list", Map.of("name", "b" + SUFFIX, "nameList", names));
        assertEquals(1, byName.get("totalElements").asInt());
        assertEquals("b" + SUFFIX, byName.get("list").get(0).get("name").asText());
    }

    @Test
    void pagedListReportsPageSizeAndTotal() throws Exception {
        post("/tag", Map.of("name", "paged" + SUFFIX));
        post("/tag", Map.of("name", "paged2" + SUFFIX));
        JsonNode page = get("/tag/list-paged?page=1&pageSize=1");
        assertEquals(1, page.get("pageSize").asInt());
        assertEquals(1, page.get("tagList").size());
        // list-paged takes no name filter, so its total must match the row count of the whole tag
        // table.
        assertEquals(jdbcTemplate.queryForObject("select count(*) from tag", Long.class),
                     page.get("totalElements").asLong());
    }

    @Test
    void deletedTagIsGone() throws Exception {
        int id = post("/tag", Map.of("name", "gone" + SUFFIX)).get("id").asInt();
        call(HttpMethod.DELETE, "/tag/" + id, null);
        // Reading a deleted id is expected to give null rather than a refusal.
        assertNull(get("/tag/" + id));
    }

    @Test
    void documentKeepsItsTagsAndIsFoundByTag() throws Exception {
        int first = post("/tag", Map.of("name", "first" + SUFFIX)).get("id").asInt();
        int second = post("/tag", Map.of("name", "second" + SUFFIX)).get("id").asInt();
        int other = post("/tag", Map.of("name", "other" + SUFFIX)).get("id").asInt();
        JsonNode structure = post("/structure", structure("tagged" + SUFFIX, level(1, field("count", "INT"))));
        String type = saveDocumentType("tagged" + SUFFIX, structure.get("structureId").asInt()).get("uuid").asText();
        // Granting EDIT to USER lets the following document save pass without
        // checkPermission=false.
        grant(type, USER, AccessRightEnum.EDIT);

        JsonNode saved = post("/document", Map.of("type", Map.of("uuid", type), "fieldList", List.of(),
                                                  "tagList", List.of(Map.of("id", first), Map.of("id", second))));
        JsonNode read = get("/document/" + saved.get("uuid").asText());
        assertEquals(List.of("first" + SUFFIX, "second" + SUFFIX), read.get("tagList").findValuesAsText("name"));

        // Only the document holds tag second, so tagIdList finds exactly it, while tag other,
        // which no document uses, finds nothing.
        JsonNode found = post("/document/list", Map.of("tagIdList", List.of(second)));
        assertEquals(1, found.get("totalElements").asInt());
        assertEquals(saved.get("uuid"), found.get("list").get(0).get("uuid"));
        assertEquals(0, post("/document/list", Map.of("tagIdList", List.of(other))).get("totalElements").asInt());
    }
}
