/*
 * Stand-in for Microsoft Graph's OneDrive API (https://graph.microsoft.com/v1.0/me/drive), which can't
 * be had here. It answers, on the company server's port, the three calls that onedrive.OneDriveUploader
 * makes, addressed by path (<drive>/root:/<path>:/<action>): create a folder (POST children), upload a
 * file (PUT content) and create a share link (POST createLink). The drive lives in memory: its folders,
 * and its files with their bytes. It comes with GeoAid/ProjectPhotos, as the company's account has it.
 * Every call must carry the drive's access token, which stands in for Microsoft's sign-in.
 */
package companyserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GraphDrive {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String PATH = "/v1.0/me/drive";

    /** The token a signed-in account would get from Microsoft. */
    public final String accessToken = UUID.randomUUID().toString();
    /** The drive's folders by path, e.g. "GeoAid/ProjectPhotos". */
    public final Set<String> folders = Collections.synchronizedSet(new LinkedHashSet<>(List.of("GeoAid", "GeoAid/ProjectPhotos")));
    /** The drive's files by path, with their bytes. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final String url;

    GraphDrive(HttpServer http) {
        url = "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
        http.createContext(PATH, this::handle);
    }

    /** The drive's address, as OneDriveUploader.driveUrl takes it. */
    public String url() {
        return url;
    }

    /** The view link of an item: computed from its path, so the same item always gets the same link. */
    public String shareLink(String path) {
        return url + "/shares/" + Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring(PATH.length());
        int end = rest.lastIndexOf(":/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        ObjectNode answer = JSON.createObjectNode();
        int status;
        if (!("Bearer " + accessToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
        } else if (!rest.startsWith("/root:/") || end < "/root:".length()) {
            status = 400;
        } else {
            String item = rest.substring("/root:/".length(), end);
            synchronized (this) {
                status = answer(exchange.getRequestMethod() + " " + rest.substring(end + 2), item, body, answer);
            }
        }
        if (status >= 400) {
            // Graph puts a named code such as itemNotFound in error.code, with a message; this
            // stub gives only the status number as text.
            answer.putObject("error").put("code", String.valueOf(status));
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private int answer(String call, String item, byte[] body, ObjectNode answer) throws IOException {
        switch (call) {
            case "POST children": {
                JsonNode request = JSON.readTree(body);
                String child = item + "/" + request.path("name").asText();
                if (!folders.contains(item)) {
                    return 404;
                }
                if (folders.contains(child) || files.containsKey(child)) {
                    // Any conflictBehavior other than fail gives 200 with an empty body here;
                    // Graph would rename or replace the item and return it.
                    return "fail".equals(request.path("@microsoft.graph.conflictBehavior").asText()) ? 409 : 200;
                }
                folders.add(child);
                answer.put("name", request.path("name").asText()).putObject("folder").put("childCount", 0);
                return 201;
            }
            case "PUT content":
                if (!folders.contains(item.substring(0, Math.max(item.lastIndexOf('/'), 0)))) {
                    return 404;
                }
                files.put(item, body);
                answer.put("name", item.substring(item.lastIndexOf('/') + 1)).put("size", body.length);
                return 201;
            case "POST createLink": {
                if (!folders.contains(item) && !files.containsKey(item)) {
                    return 404;
                }
                JsonNode request = JSON.readTree(body);
                answer.put("id", UUID.nameUUIDFromBytes(item.getBytes(StandardCharsets.UTF_8)).toString());
                answer.putObject("link").put("type", request.path("type").asText()).put("scope", request.path("scope").asText())
                        .put("webUrl", shareLink(item));
                return 200;
            }
            default:
                return 405;
        }
    }
}
