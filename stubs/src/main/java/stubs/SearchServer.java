package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Replacement for the wallpaper search service (can't be had): answers on 127.0.0.1 the two POST
 * bodies that ApiPresenter builds, searchAsUgc and searchTermsAsUgc, from stubs/catalogue.json, and
 * serves the catalogue's images from stubs/images under /images/. Port 0 takes a free port.
 */
public class SearchServer {
    private final HttpServer server;

    public SearchServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/images", Paths.get(path).getFileName().toString())));
            return;
        }
        JsonObject variables = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("variables");
        JsonObject data = new JsonObject();
        if (variables.has("input")) {
            JsonObject input = variables.getAsJsonObject("input");
            List<JsonObject> found = find(input.get("keyword").getAsString());
            int size = input.get("size").getAsInt(), page = input.get("page").getAsInt();
            JsonArray items = new JsonArray();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
                JsonObject item = found.get(i).deepCopy();
                item.addProperty("imageUrl", url() + "images/" + item.remove("image").getAsString());
                items.add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", found.size());
            result.addProperty("page", page);
            result.add("items", items);
            data.add("searchAsUgc", result);
        } else {
            String keyword = variables.get("keyword").getAsString().toLowerCase(Locale.ROOT);
            Set<String> terms = new LinkedHashSet<>();
            for (JsonObject item : find(keyword)) {
                for (JsonElement tag : item.getAsJsonArray("tags")) terms.add(tag.getAsString());
            }
            terms.remove(keyword);
            data.add("searchTermsAsUgc", new Gson().toJsonTree(terms));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The catalogue items whose title contains the keyword or whose tags hold it. */
    private static List<JsonObject> find(String keyword) throws IOException {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        JsonPrimitive tag = new JsonPrimitive(k);
        List<JsonObject> found = new ArrayList<>();
        try (FileReader reader = new FileReader("stubs/catalogue.json")) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(k)
                        || item.getAsJsonArray("tags").contains(tag)) found.add(item);
            }
        }
        return found;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
