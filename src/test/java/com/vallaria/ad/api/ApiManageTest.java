/*
 * Checks both converters that ApiManage hands out, against the local server. The default API
 * parses the ad config into beans, and getApi with a host, an interface and false returns the same
 * body as a plain String. setUp initialises ApiManage before redirecting its client, and the
 * server is stopped after each test.
 */
package com.vallaria.ad.api;

import static org.junit.Assert.assertEquals;

import com.vallaria.ad.bean.AdConfigListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Observable;
import localserver.LocalServer;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class ApiManageTest {
    private LocalServer server;

    /**
     * A config endpoint typed as Observable<String>, so the string converter path is the one
     * exercised.
     */
    interface RawConfig {
        @GET("ad/config")
        Observable<String> config();
    }

    @Before
    public void setUp() throws Exception {
        ApiManage.getInstance().init(RuntimeEnvironment.getApplication());
        server = LocalServer.start();
        server.redirect(ApiManage.getInstance().client);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gsonAndRawStringConverters() throws Exception {
        List<AdConfigListBean> beans = ApiManage.getInstance().getApi(IAdApi.class).qryAdConfigList().blockingFirst();
        assertEquals(3, beans.size());
        assertEquals("gdt-insert-1", beans.get(1).getAdPlaceId());

        String raw = ApiManage.getInstance().getApi(YoYoConfig.AD_HOST, RawConfig.class, false).config().blockingFirst();
        assertEquals(new String(LocalServer.seed("ad_config.json"), StandardCharsets.UTF_8), raw);
    }
}
