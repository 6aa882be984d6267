package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the yoyo ad server: the ad config list (stubs/seed/ad_config.json) and the
 * statistics and intercept uploads, which LocalServer keeps and counts per path; the yoyo ad of a
 * placement (stubs/seed/yoyo_ads.json, its image and apk served here too) and the reward check
 * of a Baidu reward video, which recomputes the sign with the app's ad_reward_key setting.
 */
public class AdRoutes {

    public static final String CONFIG = "/ad/config";
    public static final String STATISTICS = "/ad/statistics";
    public static final String BOUNDED = "/ad/bounded";
    public static final String YOYO = "/ad/yoyo";
    public static final String YOYO_IMG = "/ad/img/";
    public static final String YOYO_APK = "/ad/apk/";
    public static final String REWARD = "/yoyo-api/reward/verify";

    static void register(LocalServer s) {
        s.route(CONFIG, request -> LocalServer.Response.json(new String(LocalServer.seed("ad_config.json"), StandardCharsets.UTF_8)));
        s.route(STATISTICS, request -> LocalServer.Response.json("{\"resp_code\":0}"));
        s.route(BOUNDED, request -> LocalServer.Response.json("{\"resp_code\":0}"));
        s.route(YOYO, request -> {
            String ads = new String(LocalServer.seed("yoyo_ads.json"), StandardCharsets.UTF_8).replace("{server}/", s.url());
            JsonObject ad = JsonParser.parseString(ads).getAsJsonObject().getAsJsonObject(String.valueOf(request.params.get("adPlaceId")));
            JsonObject data = new JsonObject();
            if (ad != null) {
                ad.addProperty("activeImgUrl", s.url() + "ad/img/yoyo_ad.png");
                data.add("activeBannerConfig", ad);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("resp_code", 0);
            answer.add("resp_data", data);
            return LocalServer.Response.json(answer.toString());
        });
        s.route(YOYO_IMG, request -> new LocalServer.Response(200, "image/png", LocalServer.seed("yoyo_ad.png")));
        s.route(YOYO_APK, request -> new LocalServer.Response(200, "application/vnd.android.package-archive", LocalServer.seed("yoyo_ad.png")));
        s.route(REWARD, request -> {
            String sign = sha256(rewardKey() + ":" + request.params.get("trans_id"));
            return LocalServer.Response.json("{\"isValid\":" + sign.equals(request.params.get("sign")) + "}");
        });
    }

    /** The placeholder key the app's Aes.getRK reads: ad_reward_key in src/main/res/values/ad_settings.xml. */
    static String rewardKey() throws Exception {
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/ad_settings.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"ad_reward_key\"[^>]*>([^<]*)<").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
