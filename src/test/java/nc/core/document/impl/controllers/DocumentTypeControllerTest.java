/*
 * Drives the document-type HTTP endpoints through the inherited ApiTest helpers and checks saving,
 * group assignment, lookup by name under access rights, list filters and view flags, deletion
 * rules and validator errors. Each test first posts its own structure, because a document type is
 * saved against a structure id, and then builds type bodies with the helpers below. Every name
 * carries this instance's random suffix, so name filters and uniqueness checks only meet rows the
 * test created itself.
 */
package nc.core.document.impl.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import nc.core.document.util.enums.DocumentMessagesCodes;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.enums.MessageCodes;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class DocumentTypeControllerTest extends ApiTest {

    /**
     * JUnit makes a new instance for each test method by default, so each test gets its own
     * eight-character tail for every name it creates.
     */
    private final String suffix = "-dt" + UUID.randomUUID().toString().substring(0, 8);

    private int newStructure() throws Exception {
        // Posts a one-level structure whose single TXT field is named title and returns its
        // structureId; listFiltersAndViewFlags later looks for this title field.
        return post("/structure", structure("s" + suffix, level(1, field("title", "TXT")))).get("structureId").asInt();
    }

    private int newGroup(String name) throws Exception {
        return post("/document-type-group", Map.of("name", name + suffix)).get("id").asInt();
    }

    /**
     * The extra arguments are read as key, value pairs, and a later key overrides an earlier one,
     * so type("", 3, "name", "") sends an empty name with no suffix. An odd number of extra
     * arguments fails with ArrayIndexOutOfBoundsException.
     */
    private Map<String, Object> type(String name, int structureId, Object... more) {
        // Copied into a HashMap because the map from Map.of cannot be changed, and the loop puts
        // into it.
        Map<String, Object> type = new HashMap<>(Map.of("name", name + suffix, "structureId", structureId));
        for (int i = 0; i < more.length; i += 2) {
            type.put((String) more[i], more[i + 1]);
        }
        return type;
    }

    private void saveDocument(String typeUuid) throws Exception {
        // checkPermission=false lets this ACTIVE, field-less document be saved without any granted
        // right; the tests use such documents to block deletion or to break the singleton rule.
        post("/document?checkPermission=false",
             Map.of("type", Map.of("uuid", typeUuid), "resourceStatusEnum", "ACTIVE", "fieldList", List.of()));
    }

    private static List<String> groupNames(JsonNode type) {
        // findValuesAsText searches the whole subtree, so a nested field called name would be
        // collected too.
        return type.get("documentTypeGroupDetailsList").findValuesAsText("name");
    }

    @Test
    void saveAndUpdateWithOrWithoutGroups() throws Exception {
        int structureId = newStructure();
        List<Map<String, Integer>> first = List.of(Map.of("id", newGroup("first")));
        List<Map<String, Integer>> second = List.of(Map.of("id", newGroup("second")));
        // Groups in the body are stored only when assignGroups=true. The second save sends other
        // groups without the flag and is expected to keep first while still renaming. The third
        // save sets the flag and replaces them with second.
        JsonNode saved = post("/document-type?assignGroups=true",
                              type("saved", structureId, "documentTypeGroupDetailsList", first));
        String uuid = saved.get("uuid").asText();
        assertEquals(List.of("first" + suffix), groupNames(get("/document-type/" + uuid)));

        post("/document-type", type("renamed", structureId, "uuid", uuid, "documentTypeGroupDetailsList", second));
        JsonNode read = get("/document-type/" + uuid);
        assertEquals("renamed" + suffix, read.get("name").asText());
        assertEquals(List.of("first" + suffix), groupNames(read));

        post("/document-type?assignGroups=true",
             type("renamed", structureId, "uuid", uuid, "documentTypeGroupDetailsList", second));
        assertEquals(List.of("second" + suffix), groupNames(get("/document-type/" + uuid)));
    }

    @Test
    void getByNameChecksTheRightOnlyWhenAsked() throws Exception {
        int structureId = newStructure();
        String name = "guarded" + suffix;
        // Without checkPermission=false the by-name lookup is expected to refuse a user with only
        // VIEW and to accept one with EDIT. A type whose docAccessTypeEnum is CLASSIFICATOR is
        // readable with VIEW alone.
        String uuid = post("/document-type", type("guarded", structureId)).get("uuid").asText();
        UUID user = UUID.randomUUID();
        assertEquals(uuid, get("/document-type/by-name/" + name + "?checkPermission=false").get("uuid").asText());
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.GET, "/document-type/by-name/" + name, null, user);
        grant(uuid, user, AccessRightEnum.VIEW);
        assertRefused(MessageCodes.PERM_NotGranted, HttpMethod.GET, "/document-type/by-name/" + name, null, user);
        UUID editor = UUID.randomUUID();
        grant(uuid, editor, AccessRightEnum.EDIT);
        assertEquals(uuid, call(HttpMethod.GET, "/document-type/by-name/" + name, null, editor).get("uuid").asText());

        String classificator = "classificator" + suffix;
        String classificatorUuid = post("/document-type", type("classificator", structureId,
                                                               "docAccessTypeEnum", "CLASSIFICATOR")).get("uuid").asText();
        grant(classificatorUuid, user, AccessRightEnum.VIEW);
        assertEquals(classificatorUuid, call(HttpMethod.GET, "/document-type/by-name/" + classificator, null, user).get("uuid").asText());
    }

    @Test
    void listFiltersAndViewFlags() throws Exception {
        int structureId = newStructure();
        int groupId = newGroup("listed");
        String grouped = post("/document-type?assignGroups=true", type("grouped", structureId,
                "documentTypeGroupDetailsList", List.of(Map.of("id", groupId)))).get("uuid").asText();
        String loose = post("/document-type", type("loose", structureId)).get("uuid").asText();

        // The upper-cased suffix still matches both types, so the name filter is expected to
        // ignore case and match any part of the name.
        assertEquals(2, list(Map.of("name", suffix.toUpperCase())).get("totalElements").asInt());
        JsonNode byGroup = list(Map.of("documenTypeGroupName", "listed" + suffix));
        assertEquals(List.of(grouped), byGroup.findValuesAsText("uuid"));
        assertEquals(0, list(Map.of("documenTypeGroupName", "none" + suffix)).get("totalElements").asInt());
        // Both types are ACTIVE, so a statusList that holds only DELETED returns nothing.
        assertEquals(0, list(Map.of("uuidList", List.of(grouped, loose), "statusList", List.of("DELETED")))
                .get("totalElements").asInt());

        // By default each entry carries its groups and an empty structureFieldList. viewTypeEnum
        // 5, written 1 + 4, reverses both and returns the structure fields without groups.
        JsonNode byDefault = list(Map.of("uuidList", List.of(grouped), "statusList", List.of("ACTIVE")));
        assertEquals(1, byDefault.get("list").get(0).get("documentTypeGroupDetailsList").size());
        assertEquals(0, byDefault.get("list").get(0).get("structureFieldList").size());
        JsonNode withStructure = list(Map.of("uuidList", List.of(grouped), "viewTypeEnum", 1 + 4));
        assertEquals(0, withStructure.get("list").get(0).get("documentTypeGroupDetailsList").size());
        assertEquals("title", withStructure.get("list").get(0).get("structureFieldList").get(0).get("name").asText());
        // Saving the listed structure with newVersion set creates a version whose field ids are
        // new. The type's structureFieldList is then expected to report the latest title id.
        ObjectNode next = (ObjectNode) post("/structure/list", Map.of("name", "s" + suffix, "exactName", true)).at("/list/0");
        next.put("newVersion", true);
        int latestTitleId = fieldId(post("/structure", next), 0, "title");
        assertEquals(latestTitleId, list(Map.of("uuidList", List.of(grouped), "viewTypeEnum", 1 + 4))
                .at("/list/0/structureFieldList/0/fieldId").asInt());
    }

    private JsonNode list(Map<String, Object> filter) throws Exception {
        return post("/document-type/list", filter);
    }

    @Test
    void deleteAndDeletedStatusOnlyWithoutDocuments() throws Exception {
        int structureId = newStructure();
        String used = post("/document-type", type("used", structureId)).get("uuid").asText();
        // One document is enough to refuse both a DELETE and a save that sets resourceStatusEnum
        // to DELETED.
        saveDocument(used);
        assertRefused(DocumentMessagesCodes.DOCTYPE_DocumentExist, HttpMethod.DELETE, "/document-type/" + used, null);
        assertRefused(DocumentMessagesCodes.DOCTYPE_DocumentExist, HttpMethod.POST, "/document-type",
                      type("used", structureId, "uuid", used, "resourceStatusEnum", "DELETED"));

        String empty = post("/document-type", type("empty", structureId)).get("uuid").asText();
        JsonNode deleted = post("/document-type", type("empty", structureId, "uuid", empty, "resourceStatusEnum", "DELETED"));
        // With no documents the type can be marked DELETED. Only the prefix of the new name is
        // compared, because the response is expected to have more text after _DELETED_. On failure
        // the whole response is shown.
        assertTrue(deleted.get("name").asText().startsWith("empty" + suffix + "_DELETED_"), deleted.toString());
        call(HttpMethod.DELETE, "/document-type/" + empty, null);
        assertRefused(DocumentMessagesCodes.DOCTYPE_DocumentTypeNotFound, HttpMethod.GET, "/document-type/" + empty, null);
    }

    @Test
    void validatorErrorsReachTheCaller() throws Exception {
        int structureId = newStructure();
        // The trailing name pair overrides the suffixed name, so the body carries an empty name.
        assertRefused(DocumentMessagesCodes.DOCTYPE_NameRequired, HttpMethod.POST, "/document-type", type("", structureId, "name", ""));
        assertRefused(DocumentMessagesCodes.DOCTYPE_StructureRequired, HttpMethod.POST, "/document-type",
                      Map.of("name", "nostructure" + suffix));
        // A structureId of -1, which matches no structure, is refused with the same code as a body
        // that has no structureId.
        assertRefused(DocumentMessagesCodes.DOCTYPE_StructureRequired, HttpMethod.POST, "/document-type",
                      type("unknown", -1));
        assertRefused(MessageCodes.GEN_IncorrectParameterValue, HttpMethod.POST, "/document-type",
                      type("regenerate", structureId, "nameRegenerateOnSave", true));

        String uuid = post("/document-type", type("taken", structureId)).get("uuid").asText();
        // A second new type with the same suffixed name and no uuid is refused.
        assertRefused(DocumentMessagesCodes.DOCTYPE_NameAlreadyTaken, HttpMethod.POST, "/document-type",
                      type("taken", structureId));
        // Two documents already exist, so switching the type to singleton is refused.
        saveDocument(uuid);
        saveDocument(uuid);
        assertRefused(DocumentMessagesCodes.DOCTYPE_CanHaveOnlyOneDocument, HttpMethod.POST, "/document-type",
                      type("taken", structureId, "uuid", uuid, "singleton", true));
    }
}
