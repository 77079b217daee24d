/*
 * Checks the document-type-group endpoints: a blank name is refused, listing uses exact and
 * partial name matching, and a deleted group can no longer be read. It also checks that assigning
 * a document type to a group shows on both the group and the type, and that a group cannot be
 * deleted while a type is assigned to it.
 */
package nc.core.document.impl.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import nc.core.document.util.enums.DocumentMessagesCodes;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class DocumentTypeGroupControllerTest extends ApiTest {

    /**
     * Random tail that keeps these groups' names apart from other tests' rows.
     */
    private final String suffix = "-gr" + UUID.randomUUID().toString().substring(0, 8);

    private List<String> listNames(String name, boolean exactName) throws Exception {
        return post("/document-type-group/list", Map.of("name", name, "exactName", exactName))
                .get("list").findValuesAsText("name");
    }

    @Test
    void saveListAndDelete() throws Exception {
        // A name of a single space is refused, so blank names count as missing.
        assertRefused(DocumentMessagesCodes.DOC_DocumentTypeGroupNotAllRequiredFieldsFilled, HttpMethod.POST,
                      "/document-type-group", Map.of("name", " "));
        int id = post("/document-type-group", Map.of("name", "Letters" + suffix)).get("id").asInt();
        post("/document-type-group", Map.of("name", "Letters" + suffix + "-old"));

        assertEquals(List.of("Letters" + suffix), listNames("Letters" + suffix, true));
        // The lower-case partial search finds both the group and the "-old" one, while the exact
        // search finds only the first.
        assertEquals(2, listNames("letters" + suffix, false).size());
        call(HttpMethod.DELETE, "/document-type-group/" + id, null);
        assertRefused(DocumentMessagesCodes.DOC_DocumentTypeGroupNotFound, HttpMethod.GET, "/document-type-group/" + id, null);
    }

    @Test
    void assignAndUnassignShowOnBothSides() throws Exception {
        int structureId = post("/structure", structure("s" + suffix, level(1, field("title", "TXT"))))
                .get("structureId").asInt();
        String type = saveDocumentType("type" + suffix, structureId).get("uuid").asText();
        int id = post("/document-type-group", Map.of("name", "group" + suffix)).get("id").asInt();

        // assign and unassign take the group id and the type uuid in the path and send no body.
        post("/document-type-group/" + id + "/assign/" + type, null);
        assertEquals(List.of(type), get("/document-type-group/" + id).get("list").findValuesAsText("uuid"));
        assertEquals(List.of("group" + suffix), get("/document-type/" + type).get("documentTypeGroupDetailsList")
                .findValuesAsText("name"));
        assertRefused(DocumentMessagesCodes.DOC_DocumentTypeGroupHasChildren, HttpMethod.DELETE,
                      "/document-type-group/" + id, null);

        post("/document-type-group/" + id + "/unassign/" + type, null);
        // A group read holds its types under list.documentTypeList, which is expected to be empty
        // after unassign.
        assertEquals(0, get("/document-type-group/" + id).get("list").get("documentTypeList").size());
        assertEquals(0, get("/document-type/" + type).get("documentTypeGroupDetailsList").size());
    }
}
