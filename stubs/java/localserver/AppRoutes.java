package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Working replacement for the app's server (Constant.BASE_URL): labels, pictures by label and
 * page, picture detail, collect and uncollect per user, favourites by page (newest first), WeChat
 * login (a user per openid, ids from 10001), QR code info, feedback (LocalServer keeps the bodies),
 * the latest version and its apk (stubs/seed/update.apk); the pictures' images are served from stubs/seed/img at this server's own address. Data from stubs/seed/app.json:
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
    public static final String COLLECT_LIST = "/pic/collectList";
    public static final String LOGIN = "/user/wechatLogin";
    public static final String QRCODE = "/app/qrcode";
    public static final String FEEDBACK = "/app/feedback";
    public static final String APK = "/app/apk";

    private final JsonObject seed;
    /** Label id -> its pictures, in order. */
    private final Map<String, List<JsonObject>> pictures = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> byId = new ConcurrentHashMap<>();
    /** User id -> collected picture ids, oldest first. */
    final Map<String, Set<Integer>> favourites = new ConcurrentHashMap<>();
    /** openid -> user. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final AtomicInteger lastUserId = new AtomicInteger(10000);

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
            JsonArray page = new JsonArray();
            page(list, request).forEach(page::add);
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
        s.route(VERSION, request -> {
            JsonObject version = r.seed.getAsJsonObject("version").deepCopy();
            version.addProperty("apkUrl", s.url() + APK.substring(1));
            return ok(version);
        });
        s.route(APK, request -> new LocalServer.Response(200, "application/vnd.android.package-archive", LocalServer.seed("update.apk")));
        s.route(COLLECT_LIST, request -> {
            List<Integer> ids;
            Set<Integer> set = r.collected(request.params.get("userId"));
            synchronized (set) {
                ids = new ArrayList<>(set);
            }
            Collections.reverse(ids);
            JsonArray page = new JsonArray();
            page(ids, request).forEach(id -> page.add(r.byId.get(id)));
            return ok(page);
        });
        s.route(LOGIN, request -> {
            String openid = request.params.get("openid");
            if (openid == null || openid.isEmpty()) {
                return fail("授权失败");
            }
            JsonObject user = r.users.computeIfAbsent(openid, k -> {
                JsonObject u = new JsonObject();
                u.addProperty("id", String.valueOf(r.lastUserId.incrementAndGet()));
                u.addProperty("token", UUID.randomUUID().toString());
                return u;
            });
            synchronized (user) {
                user.addProperty("nickName", request.params.get("name"));
                user.addProperty("headImg", request.params.get("iconurl"));
                return ok(user.deepCopy());
            }
        });
        s.route(QRCODE, request -> {
            JsonObject qr = r.seed.getAsJsonObject("qrcode").deepCopy();
            qr.addProperty("qrcodeUrl", s.url() + "img/" + qr.remove("image").getAsString());
            return ok(qr);
        });
        s.route(FEEDBACK, request -> {
            String content = request.params.get("content");
            return content == null || content.trim().isEmpty() ? fail("反馈内容不能为空") : ok(null);
        });
        s.route(IMG, request -> new LocalServer.Response(200, "image/png",
                LocalServer.seed("img/" + request.path.substring(IMG.length()).replaceAll("[^A-Za-z0-9_.-]", ""))));
    }

    /** The request's page of the list: pageNum from 1, pageSize items a page. */
    private static <T> List<T> page(List<T> list, LocalServer.Request request) {
        int size = Integer.parseInt(request.params.get("pageSize"));
        int from = Math.min(list.size(), (Integer.parseInt(request.params.get("pageNum")) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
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
