/*
 * A base for tests that drive the REST controllers through MockMvc inside a full Spring Boot
 * context on PostgreSQL, whose schema Hibernate recreates when the context starts. Subclasses
 * build request bodies as nested maps with field, level and structure. They send them through
 * call, get and post, which demand HTTP 200, and they check refusals with assertRefused. Every
 * request carries a user id in the X-User-Uuid header, USER unless another is passed, and grant
 * writes permission rows straight into the database to give any user rights.
 */
package nc.core.document.impl.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import nc.core.systemutil.enums.AccessRightEnum;
import nc.core.util.exceptions.GeneralException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Calls the service through its controllers as the application wires them, against the PostgreSQL test database.
 */
@SpringBootTest(properties = {
    "spring.datasource.url=${TEST_DB_URL:jdbc:postgresql://localhost:5432/documents_test}",
    "spring.jpa.hibernate.ddl-auto=create"})
@AutoConfigureMockMvc
public abstract class ApiTest {

    // Random but fixed for the class, so all subclasses in one JVM act as the same user.
    protected static final UUID USER = UUID.randomUUID();

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected ObjectMapper objectMapper;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    protected JsonNode call(HttpMethod method, String path, Object body) throws Exception {
        return call(method, path, body, USER);
    }

    protected JsonNode call(HttpMethod method, String path, Object body, UUID user) throws Exception {
        String response = mockMvc.perform(newRequest(method, path, body, user))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // An empty body, as from a void endpoint, yields null instead of a parse error.
        return response.isEmpty() ? null : objectMapper.readTree(response);
    }

    protected JsonNode get(String path) throws Exception {
        return call(HttpMethod.GET, path, null);
    }

    protected JsonNode post(String path, Object body) throws Exception {
        return call(HttpMethod.POST, path, body);
    }

    /** Asserts that the call is refused with the given code, as the user given. */
    protected GeneralException assertRefused(Enum<?> code, HttpMethod method, String path, Object body, UUID user) {
        // A refusal is expected to escape the controller, so perform throws and the
        // GeneralException sits as the thrown exception's cause.
        Exception thrown = assertThrows(Exception.class, () -> mockMvc.perform(newRequest(method, path, body, user)));
        // Compares classes exactly, so a subclass of GeneralException fails this check; the thrown
        // exception's text serves as the failure message.
        assertEquals(GeneralException.class, thrown.getCause().getClass(), thrown.toString());
        GeneralException exception = (GeneralException) thrown.getCause();
        assertEquals(code, exception.getCode(), exception.getMessage());
        return exception;
    }

    protected GeneralException assertRefused(Enum<?> code, HttpMethod method, String path, Object body) {
        return assertRefused(code, method, path, body, USER);
    }

    private MockHttpServletRequestBuilder newRequest(HttpMethod method, String path, Object body, UUID user)
            throws Exception {
        MockHttpServletRequestBuilder builder = request(method, path).header("X-User-Uuid", user.toString());
        if (body != null) {
            // The content type is set only when there is a body. A String body goes out verbatim,
            // which lets a test send raw JSON, and anything else is written with the application's
            // ObjectMapper.
            builder.contentType(MediaType.APPLICATION_JSON)
                    .content(body instanceof String ? (String) body : objectMapper.writeValueAsString(body));
        }
        return builder;
    }

    /** A structure field with an English name, as the JSON body carries it; callers add what else they need. */
    protected static Map<String, Object> field(String name, String type) {
        // HashMap and ArrayList rather than Map.of and List.of, so callers can add keys or more
        // names to the result.
        Map<String, Object> field = new HashMap<>();
        field.put("name", name);
        field.put("fieldTypeEnum", type);
        field.put("nameList", new ArrayList<>(List.of(Map.of("value", name, "localeEnum", "EN"))));
        return field;
    }

    @SafeVarargs
    protected static Map<String, Object> level(int number, Map<String, Object>... fields) {
        // For example, level(1, f) gives {level: 1, structureName: "level 1", fieldList: [f]}.
        return new HashMap<>(Map.of("level", number, "structureName", "level " + number,
                                    "fieldList", new ArrayList<>(Arrays.asList(fields))));
    }

    @SafeVarargs
    protected static Map<String, Object> structure(String name, Map<String, Object>... levels) {
        return new HashMap<>(Map.of("baseName", name, "levelList", new ArrayList<>(Arrays.asList(levels))));
    }

    protected JsonNode saveDocumentType(String name, int structureId) throws Exception {
        return post("/document-type", Map.of("name", name, "structureId", structureId));
    }

    /** Grants a right on a resource as the platform's administration does (see the README). */
    protected void grant(String resourceUuid, UUID user, AccessRightEnum right) {
        // The right is stored as its ordinal (VIEW 0, UPLOAD 1, EDIT 2), so reordering
        // AccessRightEnum shifts the meaning of rights already written.
        jdbcTemplate.update("insert into permission (resource_uuid, owner_uuid, access_right_enum, created_date) "
                            + "values (?, ?, ?, now())", UUID.fromString(resourceUuid), user, right.ordinal());
    }

    /** The id of the named field in a saved structure's level, searched among top-level and child fields. */
    protected static int fieldId(JsonNode structure, int levelIndex, String name) {
        // findParents gathers every object under the level that has a name key, nested children
        // included. The first one in document order with that name wins, and no match throws
        // NoSuchElementException.
        return structure.get("levelList").get(levelIndex).findParents("name").stream()
                .filter(field -> name.equals(field.get("name").asText()))
                .findFirst().orElseThrow().get("fieldId").asInt();
    }
}
