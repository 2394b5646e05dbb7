/*
 * Serves canned JSON over HTTP on 127.0.0.1. The private constructor loads nine /stubdata arrays
 * into memory once and maps each request path to a function of the request parameters; POST form
 * fields are parsed after the query, so they override query fields with the same name. handle
 * looks up the path, runs the matching function and writes the result as UTF-8 JSON, and a path
 * with no route, or a route that returns null, gives a 404 with an error object. List routes cut
 * 1-based pages with page and wrap or trim records with entity and omit. Instances come only from
 * start, and stop ends the server.
 */
package com.torlenor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the app's web services, answering from the JSON files under /stubdata. The app
 * keeps path and query, so requests are dispatched on the path. Pages are 1-based.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Page size of the lists whose callers send no size. */
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    private StubServer(HttpServer server) {
        this.server = server;
        List<JsonObject> cheyuan = load("cheyuan.json"), huoyun = load("huoyun.json"), cangku = load("cangku.json"),
                faxian = load("faxian.json"), gyinglian = load("gyinglian.json"), kuaixun = load("kuaixun.json"),
                xinwen = load("xinwen.json"), days = load("days.json"), weather = load("weather.json");
        routes.put("/API/cheyuan.aspx", p -> Map.of("result",
                page(cheyuan, p.get("page"), toInt(p.get("pageSize"), 20))));
        routes.put("/zgwuliu/findSearchReceipt.action", p -> entity(Map.of("result", omit(page(huoyun, p.get("number"), PAGE_SIZE),
                "pickupTime", "receiveTime", "shipper", "shipperPhone", "consignee", "consigneePhone", "itemValue", "vtype", "vlength", "vbox"))));
        routes.put("/zgwuliu/ReceiptDetail.action", p -> {
            List<JsonObject> found = filter(huoyun, o -> str(o, "id").equals(p.get("id")));
            return found.isEmpty() ? null : entity(found.get(0));
        });
        routes.put("/html/warehouse/moble/findSearchWareHouse.action", p -> entity(Map.of("result", page(filter(cangku,
                o -> has(o, "storageType", p) && has(o, "province", p) && has(o, "city", p)), p.get("number"), PAGE_SIZE))));
        routes.put("/zgwuliu/html/news/moble/loadMoreNewsM.action", p -> Map.of("messageHelper",
                Map.of("list", page(faxian, p.get("pageNo"), PAGE_SIZE))));
        routes.put("/zgwuliu/html/verify/moble/findSearchUser2.action", p -> entity(Map.of("result",
                page(filter(gyinglian, o -> str(o, "type1").equals(p.get("type1"))), p.get("number"), PAGE_SIZE))));
        routes.put("/news/newsInfo.htm", p -> Map.of("data", omit(page(filter(kuaixun, o -> str(o, "type").equals(p.get("type"))
                && str(o, "news_title").contains(p.getOrDefault("word", ""))), p.get("pageNo"), PAGE_SIZE), "content")));
        routes.put("/jinnong/getnewsInfo.htm", p -> {
            List<JsonObject> found = filter(kuaixun, o -> str(o, "news_id").equals(p.get("news_id")));
            return found.isEmpty() ? null : Map.of("content", found.get(0).get("content"));
        });
        routes.put("/Index/NnewsListA", p -> Map.of("data", omit(page(xinwen, p.get("p"), PAGE_SIZE), "content")));
        routes.put("/Index/NnewsInfoA", p -> Map.of("data", filter(xinwen, o -> str(o, "tid").equals(p.get("id")))));
        routes.put("/express/express_hot_list", p -> Map.of("data",
                page(filter(days, o -> has(o, "genre", p)), p.get("page"), PAGE_SIZE)));
        routes.put("/v3/weather/weatherInfo", p -> Map.of("lives",
                filter(weather, o -> str(o, "adcode").equals(p.get("city")))));
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("StubServer listening on " + stub.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Function<Map<String, String>, Object> route = routes.get(ex.getRequestURI().getPath());
        Object answer = route == null ? null : route.apply(params);
        byte[] body = (answer == null ? "{\"error\":\"not found\"}" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static List<JsonObject> load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class)) {
                list.add(e.getAsJsonObject());
            }
            return list;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object entity(Object entity) {
        return Map.of("messageHelper", Map.of("entity", entity));
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    /** True when the request leaves the filter empty or the record's field contains it. */
    private static boolean has(JsonObject o, String field, Map<String, String> params) {
        String wanted = params.getOrDefault(field, "");
        return wanted.isEmpty() || str(o, field).contains(wanted);
    }

    private static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (keep.test(o)) out.add(o);
        }
        return out;
    }

    /** Page number (1-based, default 1) of the given size; empty past the end. */
    private static List<JsonObject> page(List<JsonObject> all, String number, int size) {
        int from = (toInt(number, 1) - 1) * size;
        return from < 0 || from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Copies of the records without the given fields. */
    private static List<JsonObject> omit(List<JsonObject> records, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            JsonObject copy = o.deepCopy();
            for (String f : fields) copy.remove(f);
            out.add(copy);
        }
        return out;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
