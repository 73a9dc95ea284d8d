// Backend replacement: catalogue side of the stand-in for the app's server (which can't be had here); reads stubs/backend/data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** The read-only catalogue (data.json) plus the small JSON, paging and distance helpers the handlers share. */
final class Catalog {
    final JsonObject root;
    final List<JsonObject> cities, orgs, catalogs, items, employees, floors, tasks, pages, foods, comments, testMatters, versions;
    final Map<String, List<JsonObject>> microcodes = new LinkedHashMap<>();
    final JsonObject dementia, testTexts, payment;
    private final Set<String> imageNames = new HashSet<>();

    private Catalog(JsonObject root) {
        this.root = root;
        cities = list(root, "cities");
        orgs = list(root, "organizations");
        catalogs = list(root, "catalogs");
        items = list(root, "serviceItems");
        employees = list(root, "employees");
        floors = list(root, "floors");
        tasks = list(root, "tasks");
        pages = list(root, "contentPages");
        foods = list(root, "foods");
        comments = list(root, "comments");
        testMatters = list(root, "testMatters");
        versions = list(root, "androidVersion");
        dementia = root.getAsJsonObject("dementia");
        testTexts = root.getAsJsonObject("testResultTexts");
        payment = root.getAsJsonObject("payment");
        JsonObject mc = root.getAsJsonObject("microcodes");
        for (Map.Entry<String, JsonElement> e : mc.entrySet()) {
            List<JsonObject> group = new ArrayList<>();
            int n = 0;
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject m = el.getAsJsonObject().deepCopy();
                n++;
                m.addProperty("groupId", e.getKey());
                if (!m.has("id")) m.addProperty("id", e.getKey() + "-" + n);
                for (String k : new String[]{"content_en", "icon", "para1", "para2", "parentMicroId", "summary"}) {
                    if (!m.has(k)) m.addProperty(k, "");
                }
                if (!m.has("parentMicroId") || s(m, "parentMicroId").isEmpty()) m.addProperty("parentMicroId", s(m, "para1"));
                m.addProperty("state", 1);
                m.addProperty("microName", s(m, "content"));
                m.addProperty("microValue", s(m, "microId"));
                group.add(m);
            }
            microcodes.put(e.getKey(), group);
        }
        collectImages(root);
    }

    /** Reads stubs/backend/data.json under the working directory (the project folder, as mvn runs the tests). */
    static Catalog load() throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8)) {
            return new Catalog(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // ---- lookups ----

    JsonObject org(int id) { return byInt(orgs, "id", id); }
    JsonObject item(int id) { return byInt(items, "id", id); }
    JsonObject employee(int id) { return byInt(employees, "id", id); }
    JsonObject floor(int id) { return byInt(floors, "id", id); }
    JsonObject task(int id) { return byInt(tasks, "id", id); }
    JsonObject catalogEntry(int id) { return byInt(catalogs, "id", id); }
    JsonObject city(String name) { return byStr(cities, "name", name); }

    JsonObject food(String id) { return byStr(foods, "foodid", id); }
    JsonObject page(String id) { return byStr(pages, "id", id); }

    List<JsonObject> micro(String group) {
        List<JsonObject> l = microcodes.get(group);
        return l == null ? Collections.<JsonObject>emptyList() : l;
    }

    JsonObject microcode(String group, String microId) { return byStr(micro(group), "microId", microId); }

    JsonObject testMatter(String category) { return byStr(testMatters, "category", category); }

    /** The bed (with its floor as "floorId") or null. */
    JsonObject bed(int bedId) {
        for (JsonObject f : floors) {
            for (JsonElement b : f.getAsJsonArray("beds")) {
                if (i(b.getAsJsonObject(), "id") == bedId) {
                    JsonObject c = b.getAsJsonObject().deepCopy();
                    c.addProperty("floorId", i(f, "id"));
                    return c;
                }
            }
        }
        return null;
    }

    /** Parent catalogue id of a sub-catalogue. */
    int parentOf(int catalogSubId) {
        JsonObject c = catalogEntry(catalogSubId);
        return c == null ? 0 : i(c, "pid");
    }

    // ---- images ----

    boolean isCatalogueImage(String name) { return imageNames.contains(name); }

    /** A small PNG tile for a picture named in data.json, its colour derived from the name. */
    byte[] renderImage(String name) throws IOException {
        int h = name.hashCode();
        Color base = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, 160, 120);
        g.setColor(base.brighter());
        for (int k = 0; k < 4; k++) {
            int bits = (h >>> (k * 8)) & 0xff;
            g.fillOval(10 + (bits % 100), 10 + ((bits / 3) % 60), 30 + k * 6, 30 + k * 6);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) collectImages(m.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectImages(x);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            for (String part : e.getAsString().split(",")) {
                String p = part.trim();
                String lower = p.toLowerCase(Locale.ROOT);
                if (!p.contains(" ") && (lower.endsWith(".png") || lower.endsWith(".jpg"))) imageNames.add(p);
            }
        }
    }

    // ---- JSON helpers ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement a = o.get(key);
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject byInt(List<JsonObject> l, String key, int v) {
        for (JsonObject o : l) if (i(o, key) == v) return o;
        return null;
    }

    static JsonObject byStr(List<JsonObject> l, String key, String v) {
        for (JsonObject o : l) if (s(o, key).equals(v)) return o;
        return null;
    }

    /** The value as trimmed text; "" when absent or null. Numbers keep their JSON text. */
    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString().trim();
        return e.toString();
    }

    static int i(JsonObject o, String key) { return toInt(s(o, key), 0); }

    static double d(JsonObject o, String key) { return toDouble(s(o, key), 0); }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && ("true".equals(e.getAsString()) || "1".equals(e.getAsString()));
    }

    static int toInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            try {
                double x = Double.parseDouble(v.trim());
                return x == Math.rint(x) ? (int) x : dflt;
            } catch (Exception e2) {
                return dflt;
            }
        }
    }

    static double toDouble(String v, double dflt) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static boolean isNumber(String v) {
        try {
            Double.parseDouble(v.trim());
            return !v.trim().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** Copies the named keys (absent ones as "") from src into a new object. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            o.add(k, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return o;
    }

    /** Rounds to two decimals for prices and readings. */
    static double round2(double v) { return Math.round(v * 100.0) / 100.0; }

    /** Plain text of an HTML fragment, cut to n characters. */
    static String excerpt(String html, int n) {
        String t = html.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
        return t.length() <= n ? t : t.substring(0, n) + "…";
    }

    // ---- paging (PageHelper PageInfo shape) ----

    /** Pages the list by the request's pagination {pageNum, pageSize} (strings); without one, the whole list is page 1. */
    static JsonObject page(List<JsonObject> all, JsonObject req) {
        int total = all.size();
        int pageNum = 1;
        int pageSize = Math.max(total, 1);
        JsonElement p = req == null ? null : req.get("pagination");
        if (p != null && p.isJsonObject()) {
            pageNum = Math.max(1, toInt(s(p.getAsJsonObject(), "pageNum"), 1));
            pageSize = Math.max(1, toInt(s(p.getAsJsonObject(), "pageSize"), 10));
        }
        int pages = total == 0 ? 0 : (total + pageSize - 1) / pageSize;
        int from = Math.min(total, (pageNum - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        List<JsonObject> slice = all.subList(from, to);
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("size", slice.size());
        o.addProperty("startRow", slice.isEmpty() ? 0 : from + 1);
        o.addProperty("endRow", slice.isEmpty() ? 0 : to);
        o.addProperty("total", total);
        o.addProperty("pages", pages);
        o.add("list", array(slice));
        o.addProperty("prePage", pageNum > 1 ? pageNum - 1 : 0);
        o.addProperty("nextPage", pageNum < pages ? pageNum + 1 : 0);
        o.addProperty("isFirstPage", pageNum == 1);
        o.addProperty("isLastPage", pageNum >= pages);
        o.addProperty("hasPreviousPage", pageNum > 1);
        o.addProperty("hasNextPage", pageNum < pages);
        o.addProperty("navigatePages", 8);
        JsonArray nums = new JsonArray();
        for (int k = 1; k <= pages; k++) nums.add(k);
        o.add("navigatepageNums", nums);
        o.addProperty("navigateFirstPage", pages == 0 ? 0 : 1);
        o.addProperty("navigateLastPage", pages);
        return o;
    }

    // ---- distance ----

    /** Metres between two points, or -1 when a coordinate is missing. */
    static double distance(String lat1, String lng1, String lat2, String lng2) {
        if (!isNumber(lat1) || !isNumber(lng1) || !isNumber(lat2) || !isNumber(lng2)) return -1;
        double r = 6371000.0;
        double p1 = Math.toRadians(toDouble(lat1, 0)), p2 = Math.toRadians(toDouble(lat2, 0));
        double dp = p2 - p1, dl = Math.toRadians(toDouble(lng2, 0) - toDouble(lng1, 0));
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static String distanceName(double metres) {
        if (metres < 0) return "";
        if (metres < 1000) return Math.round(metres) + "m";
        return String.format(Locale.ROOT, "%.1fkm", metres / 1000.0);
    }
}
