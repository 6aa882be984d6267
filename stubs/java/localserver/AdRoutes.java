package localserver;

import java.nio.charset.StandardCharsets;

/**
 * Plain stand-in for the yoyo ad server: the ad config list (stubs/seed/ad_config.json) and the
 * statistics and intercept uploads, which LocalServer keeps and counts per path.
 */
public class AdRoutes {

    public static final String CONFIG = "/ad/config";
    public static final String STATISTICS = "/ad/statistics";
    public static final String BOUNDED = "/ad/bounded";

    static void register(LocalServer s) {
        s.route(CONFIG, request -> LocalServer.Response.json(new String(LocalServer.seed("ad_config.json"), StandardCharsets.UTF_8)));
        s.route(STATISTICS, request -> LocalServer.Response.json("{\"resp_code\":0}"));
        s.route(BOUNDED, request -> LocalServer.Response.json("{\"resp_code\":0}"));
    }
}
