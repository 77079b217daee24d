package nc.core.document.impl.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class TagControllerTest extends ApiTest {

    @Test
    void savedTagComesBack() throws Exception {
        JsonNode saved = post("/tag", Map.of("name", "urgent"));
        JsonNode read = get("/tag/" + saved.get("id").asInt());
        assertEquals("urgent", read.get("name").asText());
    }
}
