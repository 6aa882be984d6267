package com.dalrevex.web_ddlsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.confusion.AdLocalSourceRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import localserver.AdRoutes;
import localserver.LocalServer;

/** A page's refresh shows the insert ad of the stored config, the next source when one fails. */
public class InsertAdTest extends AppTestBase {

    private void saveConfig(String yoyoPlace) throws Exception {
        String json = new String(LocalServer.seed("ad_config.json"), StandardCharsets.UTF_8).replace("yoyo-insert-1", yoyoPlace);
        List<AdConfigListBean> config = new Gson().fromJson(json, new TypeToken<List<AdConfigListBean>>() {
        }.getType());
        AdLocalSourceRecord.saveAdConfig(activity, config);
    }

    @Test
    public void refreshShowsInsertAdOfFirstSourceThatHasOne() throws Exception {
        startMain();
        waitFor("page 1", () -> shown(0).size() == 10);
        // the seed's first source (yoyo) has no ad for its place: Tencent's (sort 1) comes next
        saveConfig("yoyo-insert-1");
        page(0).refresh();
        waitFor("Tencent interstitial", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.received(AdRoutes.YOYO).size());
        ShadowDialog.getLatestDialog().dismiss();
        // with a yoyo ad for its place, yoyo's own interstitial shows and Tencent is not asked
        saveConfig("yoyo_web");
        assertNull(activity.findViewById(R.id.interaction_iv));
        page(0).refresh();
        waitFor("yoyo interstitial", () -> activity.findViewById(R.id.interaction_iv) != null);
        assertEquals(2, server.received(AdRoutes.YOYO).size());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }
}
