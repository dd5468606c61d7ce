/*
 * Stand-in for the company's server, which can't be had here. A small HTTP server on 127.0.0.1 that
 * answers the app's /android/api/ calls (login, getVersion, getDictionaryVersion, getDictionary,
 * uploadProject, getGroupProjects) from its own state: users, uploaded projects, group projects, the
 * soil dictionary and the current app version, seeded from the data files in stubs/server/data.
 * Its drive (GraphDrive) stands in for OneDrive, where the app uploads its photos.
 * Built with the tests and the start only, never into the app.
 */
package companyserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Path DATA = Path.of("stubs", "server", "data");
    private static final String[] ELEMENT_LISTS = {"boreholes", "cpts", "dpxs", "lpds", "cores", "vsss"};

    /** Users by email: id, name, password, active. */
    public final Map<String, ObjectNode> users = new LinkedHashMap<>();
    /** Group projects offered to their members: the fields the app reads, plus members (emails). */
    public final List<ObjectNode> groupProjects = new ArrayList<>();
    /** Uploaded projects by their global id: the project as the app sent it, with its owner's email. */
    public final Map<Long, ObjectNode> projects = new LinkedHashMap<>();
    /** Each user's upload of a group project, by the group project's (master's) id and the user's email. */
    public final Map<Long, Map<String, ObjectNode>> groupUploads = new LinkedHashMap<>();
    public ArrayNode dictionary;
    public int dictionaryVersion;
    public String appVersion;
    /** The OneDrive stand-in (Microsoft Graph) on the same port. */
    public final GraphDrive drive;

    private final HttpServer http;
    private long nextGlobalId = 1000;

    private CompanyServer() throws IOException {
        for (JsonNode user : read("users.json")) {
            users.put(user.get("email").asText(), (ObjectNode) user);
        }
        read("group_projects.json").forEach(project -> groupProjects.add((ObjectNode) project));
        JsonNode dict = read("dictionary.json");
        dictionaryVersion = dict.get("version").asInt();
        dictionary = (ArrayNode) dict.get("entries");
        appVersion = Files.readString(DATA.resolve("app_version.txt")).trim();

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        drive = new GraphDrive(http);
        http.start();
    }

    private static JsonNode read(String file) throws IOException {
        return JSON.readTree(new File(DATA.toFile(), file));
    }

    /** A new server on a free port of this machine, seeded from the data files. */
    public static CompanyServer start() {
        try {
            return new CompanyServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonNode request = body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        ObjectNode answer = JSON.createObjectNode();
        int status = 200;
        synchronized (this) {
            switch (path) {
                case "/android/api/login":
                    login(request, answer);
                    break;
                case "/android/api/getVersion":
                    answer.put("version", appVersion);
                    break;
                case "/android/api/getDictionaryVersion":
                case "/android/api/getDictionary":
                    if (user(request) == null) {
                        status = 401;
                    } else if (path.endsWith("Version")) {
                        answer.put("version", dictionaryVersion);
                    } else {
                        answer.put("dictionary", JSON.writeValueAsString(dictionary));
                    }
                    break;
                case "/android/api/uploadProject":
                    uploadProject(request, answer);
                    break;
                case "/android/api/getGroupProjects":
                    groupProjects(request, answer);
                    break;
                default:
                    status = 404;
            }
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The active user whose email and password the request carries, or null. */
    private ObjectNode user(JsonNode request) {
        ObjectNode user = users.get(request.path("email").asText());
        boolean valid = user != null && user.get("password").asText().equals(request.path("password").asText());
        return valid && user.get("active").asBoolean() ? user : null;
    }

    private void login(JsonNode request, ObjectNode answer) {
        ObjectNode user = users.get(request.path("email").asText());
        if (user == null || !user.get("password").asText().equals(request.path("password").asText())) {
            answer.put("error", true).put("message", "Nieprawidłowy email lub hasło");
            return;
        }
        user.put("hardware_id", request.path("hardware_id").asText());
        answer.put("error", false).put("id", user.get("id").asText()).put("user", user.get("name").asText())
                .put("is_active", user.get("active").asBoolean());
    }

    /**
     * Stores the project (its "project" field holds {"project": "<project JSON>"} as a string). A group
     * project (masterId set) is stored under the master's global id and answers with the elements that
     * other users uploaded to it; an own project keeps its global id or gets a new one.
     */
    private void uploadProject(JsonNode request, ObjectNode answer) throws IOException {
        ObjectNode user = user(request);
        if (user == null) {
            answer.put("error", true).put("message", "Nieprawidłowy email lub hasło");
            return;
        }
        String email = user.get("email").asText();
        ObjectNode project = (ObjectNode) JSON.readTree(JSON.readTree(request.path("project").asText()).path("project").asText());
        project.put("owner", email);
        JsonNode masterId = project.get("masterId");
        if (masterId != null && !masterId.isNull()) {
            long groupId = masterId.asLong();
            Map<String, ObjectNode> uploads = groupUploads.computeIfAbsent(groupId, id -> new LinkedHashMap<>());
            uploads.put(email, project);
            ArrayNode sync = JSON.createArrayNode();
            for (ObjectNode other : uploads.values()) {
                if (other != project) {
                    for (String list : ELEMENT_LISTS) {
                        other.path(list).forEach(sync::add);
                    }
                }
            }
            answer.put("error", false).put("globalId", groupId).put("sync", JSON.writeValueAsString(sync));
        } else {
            JsonNode known = project.get("globalId");
            long globalId = known != null && !known.isNull() && projects.containsKey(known.asLong())
                    && projects.get(known.asLong()).get("owner").asText().equals(email) ? known.asLong() : nextGlobalId++;
            projects.put(globalId, project);
            answer.put("error", false).put("globalId", globalId);
        }
        answer.put("message", "Projekt " + project.path("nazwa").asText() + " został przesłany");
    }

    /** The group projects whose members include the user, each with its points as a JSON string. */
    private void groupProjects(JsonNode request, ObjectNode answer) throws IOException {
        ObjectNode user = user(request);
        if (user == null) {
            answer.put("error", true).put("message", "Nieprawidłowy email lub hasło");
            return;
        }
        ArrayNode data = JSON.createArrayNode();
        for (ObjectNode group : groupProjects) {
            List<String> members = new ArrayList<>();
            group.path("members").forEach(member -> members.add(member.asText()));
            if (members.contains(user.get("email").asText())) {
                ObjectNode offered = group.deepCopy();
                offered.remove("members");
                offered.put("points", JSON.writeValueAsString(group.path("points")));
                data.add(offered);
            }
        }
        answer.put("error", false).put("data", JSON.writeValueAsString(data));
    }
}
