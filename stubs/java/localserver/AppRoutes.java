package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Working replacement for the app's server (Constant.BASE_URL): labels, pictures by label and
 * page, picture detail, collect and uncollect per user, the latest version; the pictures' images
 * are served from stubs/seed/img at this server's own address. Data from stubs/seed/app.json:
 * label L's picture i (from 0) has id L*1000+i+1 and the image images[i % images.length].
 * Answers are {"resp_code":0|1,"resp_msg":…,"resp_data":…}.
 */
public class AppRoutes {

    public static final String LABELS = "/label/list";
    public static final String PICS = "/pic/list";
    public static final String DETAIL = "/pic/detail";
    public static final String COLLECT = "/pic/collect";
    public static final String VERSION = "/app/version";
    public static final String IMG = "/img/";

    private final JsonObject seed;
    /** Label id -> its pictures, in order. */
    private final Map<String, List<JsonObject>> pictures = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> byId = new ConcurrentHashMap<>();
    /** User id -> collected picture ids, oldest first. */
    final Map<String, Set<Integer>> favourites = new ConcurrentHashMap<>();

    private AppRoutes(LocalServer s) throws IOException {
        seed = JsonParser.parseString(new String(LocalServer.seed("app.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray images = seed.getAsJsonArray("images");
        for (JsonElement e : seed.getAsJsonArray("labels")) {
            JsonObject label = e.getAsJsonObject();
            int labelId = label.get("id").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < label.get("pictures").getAsInt(); i++) {
                JsonObject pic = new JsonObject();
                pic.addProperty("id", labelId * 1000 + i + 1);
                pic.addProperty("title", label.get("labelName").getAsString() + (i + 1));
                pic.addProperty("picUrl", s.url() + "img/" + images.get(i % images.size()).getAsString());
                list.add(pic);
                byId.put(pic.get("id").getAsInt(), pic);
            }
            pictures.put(String.valueOf(labelId), list);
        }
    }

    static void register(LocalServer s) throws IOException {
        AppRoutes r = new AppRoutes(s);
        s.route(LABELS, request -> {
            JsonArray labels = new JsonArray();
            for (JsonElement e : r.seed.getAsJsonArray("labels")) {
                JsonObject label = new JsonObject();
                label.add("id", e.getAsJsonObject().get("id"));
                label.add("labelName", e.getAsJsonObject().get("labelName"));
                labels.add(label);
            }
            return ok(labels);
        });
        s.route(PICS, request -> {
            List<JsonObject> list = r.pictures.get(request.params.get("labelId"));
            if (list == null) {
                return fail("没有该分类");
            }
            int size = Integer.parseInt(request.params.get("pageSize"));
            int from = Math.min(list.size(), (Integer.parseInt(request.params.get("pageNum")) - 1) * size);
            JsonArray page = new JsonArray();
            list.subList(from, Math.min(list.size(), from + size)).forEach(page::add);
            return ok(page);
        });
        s.route(DETAIL, request -> {
            JsonObject pic = r.byId.get(Integer.parseInt(request.params.get("id")));
            if (pic == null) {
                return fail("图片不存在");
            }
            JsonObject detail = pic.deepCopy();
            Set<Integer> set = r.collected(request.params.get("userId"));
            synchronized (set) {
                detail.addProperty("isCollect", set.contains(pic.get("id").getAsInt()));
            }
            return ok(detail);
        });
        s.route(COLLECT, request -> {
            String userId = request.params.get("userId");
            int id = Integer.parseInt(request.params.get("id"));
            if (userId == null || userId.isEmpty()) {
                return fail("请先登录");
            }
            if (!r.byId.containsKey(id)) {
                return fail("图片不存在");
            }
            Set<Integer> set = r.favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
            synchronized (set) {
                if ("1".equals(request.params.get("isCollect"))) {
                    set.add(id);
                } else {
                    set.remove(id);
                }
            }
            return ok(null);
        });
        s.route(VERSION, request -> ok(r.seed.get("version")));
        s.route(IMG, request -> new LocalServer.Response(200, "image/png",
                LocalServer.seed("img/" + request.path.substring(IMG.length()).replaceAll("[^A-Za-z0-9_.-]", ""))));
    }

    private Set<Integer> collected(String userId) {
        Set<Integer> set = userId == null ? null : favourites.get(userId);
        return set == null ? new LinkedHashSet<>() : set;
    }

    private static LocalServer.Response ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", 0);
        o.addProperty("resp_msg", "ok");
        o.add("resp_data", data);
        return LocalServer.Response.json(o.toString());
    }

    private static LocalServer.Response fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", 1);
        o.addProperty("resp_msg", msg);
        return LocalServer.Response.json(o.toString());
    }
}
