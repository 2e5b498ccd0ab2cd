// Stand-in for the app's backend server: serves the home lists, paging, categories, genres,
// search, detail records, drive/video/clip/media files, subtitles, images and small pages,
// all worked out from the data in stubs/server/catalog.json, on http://127.0.0.1:8642.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final String BASE = "http://127.0.0.1:8642";
    private static final int PAGE = 12;
    private static HttpServer server;
    private static Map<String, Object> cat;
    private static final Map<String, Map<String, Object>> movies = new LinkedHashMap<>();

    public static synchronized void start() {
        // A second copy of this class (another test sandbox in the same JVM) finds it running.
        if (server != null || Boolean.getBoolean("standin.server.running")) {
            return;
        }
        try {
            cat = map(new Parser(Files.readString(Paths.get("stubs/server/catalog.json"))).value());
            for (Object m : list(cat.get("movies"))) {
                movies.put((String) map(m).get("id"), map(m));
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.setProperty("standin.server.running", "true");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String part : raw == null ? new String[0] : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    q.putIfAbsent(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
                }
            }
            String id = q.get("id");
            String name = decode(path.substring(path.indexOf('/', 1) + 1));
            String html = "text/html; charset=utf-8";
            if (path.startsWith("/media/")) {
                send(ex, list(cat.get("media")).contains(name) ? 200 : 404, "video/mp4", media(name), null);
            } else if (path.startsWith("/subs/") && path.endsWith(".srt")) {
                Object srt = map(cat.get("subs")).get(name.substring(0, name.length() - 4));
                send(ex, srt == null ? 404 : 200, "text/plain; charset=utf-8", srt == null ? "" : (String) srt, null);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(name.substring(0, name.length() - 4)), null);
            } else if (path.startsWith("/mediafire/")) {
                send(ex, 200, html, page("File " + name, "This file is hosted for download."), null);
            } else if (path.equals("/rate") || path.startsWith("/appvendor/") || path.startsWith("/exampleapp/")) {
                send(ex, 200, html, page(path, "Information page."), null);
            } else if (path.equals("/drive")) {
                String file = (String) map(cat.get("drive")).get(id);
                if (file == null) {
                    send(ex, 404, null, null, null);
                } else if (!q.containsKey("confirm")) {
                    send(ex, 200, html, page("Download warning", "This file is too large to scan. <a href=\"" + BASE
                            + "/drive?id=" + id + "&amp;confirm=" + code(id) + "\">Download anyway</a>"),
                            "download_warning_" + id + "=" + code(id) + "; Path=/");
                } else {
                    boolean ok = q.get("confirm").equals(code(id));
                    send(ex, ok ? 200 : 403, "video/mp4", ok ? media(file) : new byte[0], null);
                }
            } else if (path.equals("/video_info")) {
                Map<String, Object> fmts = at("video", q.get("docid"));
                String entries = fmts == null ? "" : fmts.entrySet().stream()
                        .map(e -> e.getKey() + "|" + BASE + "/media/" + e.getValue()).collect(Collectors.joining(","));
                send(ex, fmts == null ? 404 : 200, "text/plain; charset=utf-8", "status=ok&docid=" + q.get("docid")
                        + "\n\"fmt_stream_map\",\"" + entries + "\"\n", "DRIVE_STREAM=" + code(String.valueOf(q.get("docid"))) + "; Path=/");
            } else if (path.equals("/clip")) {
                send(ex, list(cat.get("clips")).contains(id) ? 200 : 404, "video/mp4", media(id), null);
            } else {
                int p = q.containsKey("p") ? Integer.parseInt(q.get("p").trim()) : 0;
                Object kalbe = path.equals("/home") ? home() : api(path, q, id, p);
                StringBuilder sb = new StringBuilder();
                json(sb, kalbe == null || path.equals("/home") ? kalbe : Map.of("kalbe", kalbe));
                send(ex, kalbe == null ? 404 : 200, "application/json; charset=utf-8", sb.toString(), null);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e), null);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> home() {
        Map<String, Object> lists = new LinkedHashMap<>();
        map(cat.get("lists")).forEach((k, v) -> lists.put(k, page(v, 0)));
        // Each tab category also names the home list that holds its first page.
        List<Object> tabs = new ArrayList<>();
        for (Object code : list(cat.get("tabs"))) {
            Map<String, Object> tab = category(code);
            tab.put("jong", at("categories", code).get("list"));
            tabs.add(tab);
        }
        return obj("kalbe", lists, "cates", tabs, "featured", List.of(cat.get("featured")), "settings", cat.get("settings"));
    }

    // The rows for "kalbe" of the other JSON endpoints, null when the list, code or id is unknown.
    private static Object api(String path, Map<String, String> q, String id, int p) {
        switch (path) {
            case "/more":
                Object ids = map(cat.get("lists")).get(q.get("list"));
                return ids == null ? null : page(ids, p);
            case "/category":
                Map<String, Object> c = at("categories", id);
                return c == null ? null : page(c.containsKey("list") ? map(cat.get("lists")).get(c.get("list")) : c.get("movies"), p);
            case "/genre":
                Map<String, Object> g = at("genres", id);
                return g == null ? null : page(g.get("movies"), p);
            case "/search":
                List<String> words = List.of(q.getOrDefault("q", "").toLowerCase().split("\\*"));
                return movies.keySet().stream().filter(mid -> words.stream().allMatch(
                        w -> ((String) movies.get(mid).get("title")).toLowerCase().contains(w.trim())))
                        .map(StandInServer::row).collect(Collectors.toList());
            case "/detail":
                Map<String, Object> d = at("details", id);
                return d == null || !movies.containsKey(id) ? null : List.of(detail(id, d));
            default:
                return null;
        }
    }

    private static Map<String, Object> detail(String id, Map<String, Object> d) {
        Map<String, Object> m = movies.get(id);
        Object c2 = list(d.get("cates2")).stream().map(StandInServer::category).collect(Collectors.toList());
        Object c1 = list(d.get("cates")).stream().map(g -> cate(g, at("genres", g).get("name"))).collect(Collectors.toList());
        Object subs = list(d.get("subs")).stream()
                .map(s -> obj("cnsub_cuc", list(s).get(0), "cnsub_curl", BASE + "/subs/" + list(s).get(1) + ".srt"))
                .collect(Collectors.toList());
        List<Object> like = new ArrayList<>();
        for (Object mid : list(d.get("morelike"))) {
            Map<String, Object> r = movies.get(mid);
            like.add(obj("sisi_el", mid, "cname_el", r.get("title"), "cnrat_el", r.get("rating"), "cncount_el", r.get("views"),
                    "cntumb_el", BASE + "/img/" + mid + ".png", "cnsynop_el", r.get("desc"), "cndetail_el", r.get("detail"),
                    "yago_el", r.get("year")));
        }
        return obj("unid", id, "pr", d.get("pr"), "descun", m.get("desc"), "ratun", m.get("rating"), "detum", m.get("detail"),
                "drecturl2", d.get("drecturl2"), "trailurl", d.get("trailurl"), "contun", m.get("views"), "flag", d.get("flag"),
                "drecturl", d.get("drecturl"), "cates2", c2, "cates", c1, "cnsubtitle", subs, "morelike", like);
    }

    private static Map<String, Object> category(Object code) {
        return cate(code, at("categories", code).get("name"));
    }

    private static Map<String, Object> cate(Object cid, Object name) {
        return obj("cid", cid, "name", name, "imgs", BASE + "/img/cat-" + cid + ".png");
    }

    // Rows p*12 .. p*12+11 of the ids (fewer or none past the end).
    private static List<Object> page(Object ids, int p) {
        return list(ids).stream().skip(Math.max(0, (long) p * PAGE)).limit(p < 0 ? 0 : PAGE)
                .map(StandInServer::row).collect(Collectors.toList());
    }

    private static Map<String, Object> row(Object id) {
        Map<String, Object> m = movies.get(id);
        return obj("unid", id, "unmee", m.get("title"), "ratun", m.get("rating"), "contun", m.get("views"),
                "unthum", BASE + "/img/" + id + ".png", "descun", m.get("desc"), "detum", m.get("detail"), "yago", m.get("year"));
    }

    // An ordered map from alternating keys and values.
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    // The entry of one catalog section (a map), or null.
    private static Map<String, Object> at(String section, Object key) {
        return map(map(cat.get(section)).get(key));
    }

    // Four upper-case hex characters derived from the id.
    private static String code(String id) {
        return String.format("%08X", id.hashCode() * 0x9E3779B1).substring(0, 4);
    }

    // 400 bytes starting with an MP4 "ftyp" box, the rest filled with the name.
    private static byte[] media(String name) {
        byte[] b = new byte[400];
        byte[] head = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        byte[] fill = (name + " ").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] = i < head.length ? head[i] : fill[(i - head.length) % fill.length];
        }
        return b;
    }

    // A 60x90 PNG in one colour taken from the name.
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 60; x++) {
                img.setRGB(x, y, name.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String page(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, Object body, String cookie) throws IOException {
        Object text = status == 404 ? "not found" : status == 403 ? "wrong confirm code" : body;
        byte[] b = text instanceof byte[] ? (byte[]) text : String.valueOf(text).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status >= 400 ? "text/plain; charset=utf-8" : type);
        if (cookie != null && status == 200) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? List.of() : (List<Object>) o;
    }

    private static void json(StringBuilder sb, Object o) {
        if (o instanceof Map || o instanceof List) {
            boolean obj = o instanceof Map;
            sb.append(obj ? '{' : '[');
            for (Object v : obj ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
                sb.append(sb.charAt(sb.length() - 1) == (obj ? '{' : '[') ? "" : ",");
                if (obj) {
                    json(sb, ((Map.Entry<?, ?>) v).getKey());
                    sb.append(':');
                    v = ((Map.Entry<?, ?>) v).getValue();
                }
                json(sb, v);
            }
            sb.append(obj ? '}' : ']');
        } else if (o instanceof String) {
            sb.append('"');
            for (char c : ((String) o).toCharArray()) {
                sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            sb.append('"');
        } else {
            sb.append(o);
        }
    }

    // Reads the JSON of the catalog file (objects, arrays, strings with \n \t \r \" \\ escapes, whole numbers).
    private static class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                for (i++; ; ) {
                    while (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',') {
                        i++;
                    }
                    if (s.charAt(i) == (c == '{' ? '}' : ']')) {
                        i++;
                        return c == '{' ? m : l;
                    }
                    if (c == '{') {
                        String k = (String) value();
                        i = s.indexOf(':', i) + 1;
                        m.put(k, value());
                    } else {
                        l.add(value());
                    }
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch;
                    }
                    sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            return Long.parseLong(s.substring(start, i));
        }
    }
}
