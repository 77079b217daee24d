package nc.core.document.impl.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import nc.core.util.exceptions.GeneralException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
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

    protected static final UUID USER = UUID.randomUUID();

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected ObjectMapper objectMapper;

    protected JsonNode call(HttpMethod method, String path, Object body) throws Exception {
        String response = mockMvc.perform(newRequest(method, path, body, USER))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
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
        Exception thrown = assertThrows(Exception.class, () -> mockMvc.perform(newRequest(method, path, body, user)));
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
            builder.contentType(MediaType.APPLICATION_JSON)
                    .content(body instanceof String ? (String) body : objectMapper.writeValueAsString(body));
        }
        return builder;
    }
}
