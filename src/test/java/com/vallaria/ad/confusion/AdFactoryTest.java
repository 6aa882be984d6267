/*
 * Runs the five ad factories, as sources 1, 2, 3, 5 and 7, through splash, native, express, draw,
 * banner, interstitial, reward video and icon requests, with ApiManage's client redirected to the
 * local server. start builds a fresh factory for a source, wipes the recorded calls and the
 * AdStatisticsBean table, and sets every listener to a proxy that records method names and
 * arguments. codes then reads back the event types stored for a position. await idles the main
 * looper in 20 ms steps until a condition holds, and later moves the looper clock forward for
 * timed behaviour.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lechuan.midunovel.view.FoxWallView;
import com.vallaria.ad.R;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.baidu.BaiduAdFactory;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.AdStatisticsBean;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.main.AdBannerListener;
import com.vallaria.ad.main.AdIconListener;
import com.vallaria.ad.main.AdInteractionListener;
import com.vallaria.ad.main.AdRewardVideoListener;
import com.vallaria.ad.main.AdSplashListener;
import com.vallaria.ad.main.IAdVideoListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.tencent.TencentAdFactory;
import com.vallaria.ad.toutiao.TouTiaoAdFactory;
import com.vallaria.ad.tuia.TuiAAdFactory;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.ad.utils.GreenDaoManager;
import com.vallaria.ad.yoyo.YYAdFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every ad kind through each factory that fills it, against the SDK stand-ins and the local ad server.
 * The position of a request is its factory's source id; the codes are the AdStatisticsBean rows it left.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {
    /**
     * The request id passed with each call; several tests check that listener callbacks carry it
     * as their first argument.
     */
    private static final int REQ = 9;
    private LocalServer server;
    private AppCompatActivity activity;
    private FrameLayout box;
    /**
     * Interface.method names, in the order the proxies were called.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The arguments of the latest call for each method name; a later call with the same name
     * replaces the earlier entry.
     */
    private final Map<String, Object[]> args = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiManage.getInstance().init(app);
        // The ad database must be open before start and codes reach the statistics table through
        // GreenDaoManager.
        GreenDaoManager.getInstance().init(app, "test.db");
        server = LocalServer.start();
        server.redirect(ApiManage.getInstance().client);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        box = new FrameLayout(activity);
        // box is the activity's content view: the parent given to splash and banner requests, and
        // the place where native ads are shown.
        activity.setContentView(box);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashShowsAndEndsOnceBySkipOrCountdown() throws Exception {
        // Sources 1, 2 and 3 are ended by a tap on the skip view; source 7 gets no tap and waits
        // out its timer.
        for (int s : new int[]{1, 2, 3, 7}) {
            CircleBarView skip = new CircleBarView(activity);
            start(s, f -> f.getSplashAd(s, code(s), box, skip, 0.8));
            await(() -> calls.contains("AdSplashListener.adShow"));
            if (s != 7) {
                skip.performClick();
            }
            // Six seconds of looper time pass in either case, long enough for the countdown, and
            // exactly one dismissal must be recorded.
            later(6000);
            assertEquals(1, calls.stream().filter("AdSplashListener.adDismissed"::equals).count());
            // TuiA's splash has no skip button: it times out
            assertEquals("source " + s, s == 7 ? Arrays.asList(3, 4) : Arrays.asList(3, 6), codes(s));
        }
        // Pangle's own countdown is off: with no tap the skip countdown ends the splash after 5 s, whatever the skip view
        start(3, f -> f.getSplashAd(3, code(3), box, new View(activity), 0.8));
        await(() -> calls.contains("AdSplashListener.adShow"));
        // At 4.9 s after showing, nothing is dismissed; one more second crosses 5 s and produces
        // one dismissal, with no skip code added.
        later(4900);
        assertFalse(calls.contains("AdSplashListener.adDismissed"));
        later(1000);
        assertEquals(1, calls.stream().filter("AdSplashListener.adDismissed"::equals).count());
        assertEquals(Arrays.asList(3), codes(3));
    }

    @Test
    public void nativeAdsLoadShowAndClick() throws Exception {
        // The trailing numbers are the event codes expected at the position, in order.
        nativeAd(1, f -> f.getNativeAd(1, REQ, 1, code(1)), 11, 5);
        nativeAd(2, f -> f.getNativeAd(2, REQ, 1, code(2)), 11);
        // For source 2, getNativeAd records only 11, while getNativeAd2 goes on to record 3 and 5.
        nativeAd(2, f -> f.getNativeAd2(2, REQ, 1, code(2)), 11, 3, 5);
        nativeAd(3, f -> f.getNativeAd(3, REQ, 1, code(3)), 11, 3, 5);
        nativeAd(5, f -> f.getNativeAd(5, REQ, 1, code(5)), 11, 5);
    }

    @Test
    public void expressAdsLoadShowAndClick() throws Exception {
        nativeAd(2, f -> f.getExpressAd(2, REQ, code(2), 1, -1), 11, 3, 5);
        nativeAd(3, f -> f.getExpressAd(3, REQ, code(3), 1, -1), 11, 3, 5);
        // Source 7 takes an explicit 300 by 200 size and records no 11.
        nativeAd(7, f -> f.getExpressAd(7, REQ, code(7), 300, 200), 3, 5);
        nativeAd(5, f -> f.getExpressAd(5, REQ, code(5), 1, -1), 5);
    }

    @Test
    public void drawAdsLoadShowAndPlay() throws Exception {
        nativeAd(3, f -> f.getDrawNativeAd(3, REQ, 1, code(3)), 11, 3, 5);
        nativeAd(3, f -> f.getDrawExpressAd(3, REQ, code(3), 1, -1), 11, 3, 5);
        // Four seconds of looper time let the draw video play through, so load, start, progress
        // and completion are all reported.
        later(4000);
        assertTrue(calls.containsAll(Arrays.asList("IAdVideoListener.onVideoLoad", "IAdVideoListener.onVideoAdStartPlay",
                "IAdVideoListener.onProgressUpdate", "IAdVideoListener.onVideoAdComplete")));
    }

    @Test
    public void bannersAttachShowAndClick() throws Exception {
        for (int s : new int[]{1, 2, 3, 5}) {
            start(s, f -> f.getBanner(s, REQ, code(s), box, 600, 100));
            await(() -> calls.contains("AdBannerListener.adShow"));
            // The banner is attached as box's first child, and tapping it has to reach adClick.
            box.getChildAt(0).performClick();
            assertTrue(calls.contains("AdBannerListener.adClick"));
            // Source 5 records only code 5 and does not call adSuccess; the other sources call it
            // and record 11, 3 and 5.
            assertEquals(s != 5, calls.contains("AdBannerListener.adSuccess"));
            assertEquals("source " + s, s == 5 ? Arrays.asList(5) : Arrays.asList(11, 3, 5), codes(s));
        }
        // Tencent's banner sizes itself in any Activity, not only an AppCompatActivity
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(plain);
        new TencentAdFactory(plain).getBanner(2, REQ, code(2), parent, 600, 100);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void interstitialsShowClickAndClose() throws Exception {
        for (int s : new int[]{1, 2, 3, 5}) {
            start(s, f -> f.getInteraction(s, REQ, code(s)));
            if (s != 1) {
                // Baidu's shows itself; the others are shown by the caller
                await(() -> args.containsKey("adReady"));
                ((YoYoAd) args.get("adReady")[1]).show(activity);
            }
            await(() -> calls.contains("AdInteractionListener.adShow"));
            // Source 5 shows its own views inside the activity, found by id; the other sources
            // show a dialog whose content's first child is tapped before the dialog is dismissed.
            if (s == 5) {
                activity.findViewById(R.id.interaction_iv).performClick();
                activity.findViewById(R.id.cancel_btn).performClick();
            } else {
                ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
                ShadowDialog.getLatestDialog().dismiss();
            }
            await(() -> calls.contains("AdInteractionListener.adClick"));
            // Only sources 2 and 5 store codes for interstitials, 3 then 5; sources 1 and 3 store
            // none.
            assertEquals("source " + s, s == 2 || s == 5 ? Arrays.asList(3, 5) : Arrays.asList(), codes(s));
        }
    }

    @Test
    public void rewardVideosPlayAndVerify() throws Exception {
        for (int s : new int[]{1, 2, 3}) {
            // start returns the factory so that a second reward request can go through the same
            // instance.
            BaseAdFactory f = start(s, a -> a.getRewardVideo(s, REQ, code(s), "u1", "coin", 10));
            await(() -> calls.contains("AdRewardVideoListener.adSuccess"));
            // 3.5 s of looper time lets the video finish and close.
            later(3500);
            // Baidu asks the ad server to check the signed transId
            await(() -> calls.contains("AdRewardVideoListener.adRewardVerify"));
            assertTrue(calls.contains("AdRewardVideoListener.adClose"));
            // The second argument of adRewardVerify is a list: empty for source 2, otherwise
            // headed by a verified RewardVideoBean.
            List<?> rewards = (List<?>) args.get("adRewardVerify")[1];
            assertTrue(s == 2 ? rewards.isEmpty() : ((RewardVideoBean) rewards.get(0)).isRewardVerify());
            // Each of the three sources stores codes 3, 11 and 12 in that order.
            assertEquals("source " + s, Arrays.asList(3, 11, 12), codes(s));
            if (s == 2) {
                // Tencent's factory loads again on a second request
                f.getRewardVideo(s, REQ, code(s), "u1", "coin", 10);
                await(() -> calls.stream().filter("AdRewardVideoListener.adSuccess"::equals).count() == 2);
            }
        }
        // A single verify request reached the server over the three sources.
        assertEquals(1, server.received("/yoyo-api/reward/verify").size());
        // a check the ad server can't answer reaches the listener as a failure
        server.fail("/yoyo-api/reward/verify", true);
        start(1, a -> a.getRewardVideo(1, REQ, code(1), "u1", "coin", 10));
        await(() -> calls.contains("AdRewardVideoListener.adSuccess"));
        later(3500);
        // With the verify route failing, the listener receives adFail and no adRewardVerify.
        await(() -> calls.contains("AdRewardVideoListener.adFail"));
        assertFalse(calls.contains("AdRewardVideoListener.adRewardVerify"));
    }

    @Test
    public void iconAdLoadsIntoItsWallViewAndClicks() throws Exception {
        FoxWallView wall = new FoxWallView(activity);
        start(7, f -> {
            // The wall is attached inside the request, before getIconAd loads into it.
            box.addView(wall);
            f.getIconAd(7, REQ, code(7), wall);
        });
        await(() -> calls.contains("AdIconListener.adSuccess"));
        wall.performClick();
        // The exact sequence is asserted, so no other listener method may be called.
        assertEquals(Arrays.asList("AdIconListener.onReceiveAd", "AdIconListener.adSuccess", "AdIconListener.onAdClick"), calls);
        assertEquals(Arrays.asList(3, 5), codes(7));
    }

    @Test
    public void emptyPlacementCodeFails() throws Exception {
        for (int s : new int[]{1, 2, 3, 5}) {
            start(s, f -> {
                f.getNativeAd(s, REQ, 1, "");
                // The banner uses position s + 10 so that its failure is counted separately from
                // the native one.
                f.getBanner(s + 10, REQ, "", box, 600, 100);
            });
            await(() -> calls.contains("IAdView.adFail") && calls.contains("AdBannerListener.adFail"));
            // args holds the latest adFail arguments, and the first of these is the request id.
            assertEquals(REQ, args.get("adFail")[0]);
            assertEquals("source " + s, Arrays.asList(4), codes(s));
            // Positions above 10 have no ad id set, so codes expects ad id 0 on their rows.
            assertEquals(Arrays.asList(4), codes(s + 10));
        }
        // with no ad view set, Baidu's native failure is only counted
        start(1, f -> {
            // Clearing the ad view leaves no listener for the native failure, so the test waits on
            // the stored code 4 instead.
            f.setAdView(null);
            f.getNativeAd(1, REQ, 1, "");
        });
        await(() -> codes(1).equals(Arrays.asList(4)));
    }

    @Test
    public void notMainKeepsTheResultInMapSort() throws Exception {
        for (int s : new int[]{1, 2, 3, 5}) {
            // Each source gets a result slot of its own, which keep puts at key 4 of the factory's
            // map.
            AdResult result = new AdResult(s, 0, s, null);
            start(s, f -> {
                keep(f, result);
                f.getNativeAd(s, REQ, 1, code(s));
            });
            // With main off, the loaded list lands in the AdResult and IAdView.adSuccess is not
            // called.
            await(() -> result.getList() != null);
            assertEquals(1, result.getList().size());
            assertFalse(calls.contains("IAdView.adSuccess"));
        }
        AdResult banner = new AdResult(1, 0, 1, null);
        start(1, f -> {
            keep(f, banner);
            f.getBanner(1, REQ, code(1), box, 600, 100);
        });
        // The kept banner is not attached: box stays empty until show is called with it.
        await(() -> banner.getYYBannerAd() != null);
        assertEquals(0, box.getChildCount());
        banner.getYYBannerAd().show(box);
        assertEquals(1, box.getChildCount());
        AdResult video = new AdResult(3, 0, 3, null);
        start(3, f -> {
            keep(f, video);
            f.getRewardVideo(3, REQ, code(3), "u1", "coin", 10);
        });
        await(() -> video.getYYRewardVideoAd() != null);
        // The kept reward video plays once shown, and its verify callback still reaches the
        // listener.
        video.getYYRewardVideoAd().show();
        later(3500);
        assertTrue(calls.contains("AdRewardVideoListener.adRewardVerify"));
    }

    /**
     * Makes the factory non-main at sort 4 and gives it a map whose key 4 holds the result, so the
     * loaded ad is stored there rather than passed to the success listeners.
     */
    private void keep(BaseAdFactory f, AdResult result) {
        SparseArray<AdResult> map = new SparseArray<>();
        map.put(4, result);
        f.setMain(false);
        f.setSort(4);
        f.setMap(map);
    }

    /** Loads, then shows the first ad in the box (its own view, or one the caller lays out) and clicks it. */
    private void nativeAd(int s, Consumer<BaseAdFactory> request, Integer... codes) throws Exception {
        start(s, request);
        await(() -> args.containsKey("adSuccess"));
        assertEquals(REQ, args.get("adSuccess")[0]);
        YoYoAd ad = (YoYoAd) ((List<?>) args.get("adSuccess")[1]).get(0);
        // Ads with no view of their own are laid out by the caller, here as a plain View.
        View view = ad.getView() != null ? ad.getView() : new View(activity);
        box.addView(view);
        // exposure and then onAdClicked register the view for showing and for clicks; idling runs
        // their queued work before the tap.
        ad.exposure(view);
        ad.onAdClicked(box, view);
        shadowOf(getMainLooper()).idle();
        view.performClick();
        assertEquals("source " + s, Arrays.asList(codes), codes(s));
        // IAdView.onAdClick is expected exactly when the last expected code is 5.
        assertEquals(codes[codes.length - 1] == 5, calls.contains("IAdView.onAdClick"));
    }

    /** A new factory of that source, every listener recorded, its request made. */
    private BaseAdFactory start(int s, Consumer<BaseAdFactory> request) {
        // Clearing calls, args, box and the statistics table keeps one request's records from
        // mixing with those of the previous request.
        calls.clear();
        args.clear();
        box.removeAllViews();
        GreenDaoManager.getInstance().getDaoSession().getAdStatisticsBeanDao().deleteAll();
        // Source 1 is BaiduAdFactory, 2 is TencentAdFactory, 3 is TouTiaoAdFactory with a native
        // loader from TTAdSdk, 5 is YYAdFactory, and any other source is TuiAAdFactory.
        BaseAdFactory f = s == 1 ? new BaiduAdFactory(activity) : s == 2 ? new TencentAdFactory(activity)
                : s == 3 ? new TouTiaoAdFactory(activity, TTAdSdk.getAdManager().createAdNative(activity))
                : s == 5 ? new YYAdFactory(activity) : new TuiAAdFactory(activity);
        f.setAdView(rec(IAdView.class));
        f.setAdBannerListener(rec(AdBannerListener.class));
        f.setAdSplashListener(rec(AdSplashListener.class));
        f.setAdInteractionListener(rec(AdInteractionListener.class));
        f.setAdRewardVideoListener(rec(AdRewardVideoListener.class));
        f.setAdIconListener(rec(AdIconListener.class));
        f.setIAdVideoListener(rec(IAdVideoListener.class));
        SparseArray<Long> ids = new SparseArray<>();
        // Only position s gets an ad id, 100 + s, so source 3 stores its rows under 103.
        ids.put(s, 100L + s);
        f.setAdIds(ids);
        request.accept(f);
        return f;
    }

    private <T> T rec(Class<T> type) {
        // Each call on the proxy appends Type.method to calls, stores its arguments under the
        // method name and returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(type.getSimpleName() + "." + m.getName());
            args.put(m.getName(), a);
            return null;
        }));
    }

    private static String code(int s) {
        // Source 5 takes the placement yoyo_web; the other sources take 1001.
        return s == 5 ? "yoyo_web" : "1001";
    }

    /** The codes recorded at that position, under the ad id set for it (0 where none was). */
    private List<Integer> codes(int position) {
        List<Integer> codes = new ArrayList<>();
        for (AdStatisticsBean row : GreenDaoManager.getInstance().getDaoSession().getAdStatisticsBeanDao().loadAll()) {
            if (row.getPositionId() == position) {
                // Rows at positions under 10 must carry 100 + position, as start set; higher
                // positions had no id and carry 0.
                assertEquals(position < 10 ? 100L + position : 0L, row.getAdId());
                codes.add(row.getEventType());
            }
        }
        return codes;
    }

    private void await(BooleanSupplier ok) throws InterruptedException {
        // Runs at most 200 rounds of idling and a 20 ms sleep, about 4 s in all, before the final
        // assert decides.
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ok.getAsBoolean());
    }

    private void later(long ms) {
        // Moves the main looper clock forward, running the tasks due by then without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
