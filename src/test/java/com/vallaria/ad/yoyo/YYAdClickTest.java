/*
 * Drives YYAdFactory under Robolectric against a local server and reads the shadow application's
 * queues to see what each click starts. setUp initialises ApiManage and GreenDaoManager, redirects
 * ApiManage's client to the server and builds an activity. The test then clicks the app placement
 * twice, before and after the package is put into the shadow package manager, and the web
 * placement once. Each click goes through click, which waits for the factory's asynchronous load,
 * then binds the ad to a throwaway view and clicks that view.
 */
package com.vallaria.ad.yoyo;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dollkey.hdownload.serv.DownLoadNormalService;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A click on a yoyo ad: an app ad opens the installed app or downloads its apk, a web ad opens its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class YYAdClickTest {
    /**
     * The package named in the server's app ad, as the download's name extra shows; the install
     * below must use it for the second click to find the app.
     */
    private static final String PKG = "com.example.yoyogame";
    private Application app;
    private LocalServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApiManage.getInstance().init(app);
        GreenDaoManager.getInstance().init(app, "test.db");
        server = LocalServer.start();
        server.redirect(ApiManage.getInstance().client);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clickOpensTheAppDownloadsItsApkOrOpensTheUrl() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        click("yoyo_app");
        // The app is not installed yet, so the click starts the download service rather than an
        // activity.
        Intent download = shadowApp.getNextStartedService();
        assertEquals(new ComponentName(app, DownLoadNormalService.class), download.getComponent());
        // The apk URL is built on the local server's base URL, so the download points at the test
        // server.
        assertEquals(server.url() + "ad/apk/yoyogame.apk", download.getStringExtra("apk"));
        assertEquals(PKG, download.getStringExtra("name"));

        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        pm.installPackage(info);
        // Android resolves a package's launch intent to an activity with MAIN and LAUNCHER, so one
        // is registered; the click is expected to start exactly this component.
        ComponentName main = new ComponentName(PKG, PKG + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        click("yoyo_app");
        // Same placement as the first click, but with the app present it is opened instead of
        // downloaded.
        assertEquals(main, shadowApp.getNextStartedActivity().getComponent());

        click("yoyo_web");
        Intent web = shadowApp.getNextStartedActivity();
        // The web ad gives a plain VIEW intent for its landing URL, taken from the server's ad
        // answer.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.adhost.example/yoyo/landing"), web.getData());
    }

    /** Loads the placement's ad through the factory and clicks the view it is laid out in. */
    private void click(String placement) throws Exception {
        // A one-element array, so the anonymous callback can hand the loaded ad back.
        YoYoAd[] ad = new YoYoAd[1];
        YYAdFactory factory = new YYAdFactory(activity);
        factory.setAdView(new IAdView() {
            @Override
            public void adSuccess(int requestCode, List<YoYoAd> ads) {
                ad[0] = ads.get(0);
            }

            @Override
            public void adFail(int requestCode, String msg) {
            }

            @Override
            public void onAdClick(int requestCode, View view) {
            }
        });
        factory.getNativeAd(1, 1, 1, placement);
        // The load answers asynchronously: the main looper is idled so posted callbacks run, for
        // up to 200 rounds of 20 ms (about 4 s) before the assert fails.
        for (int i = 0; i < 200 && ad[0] == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(ad[0]);
        FrameLayout container = new FrameLayout(activity);
        View image = new View(activity);
        container.addView(image);
        // The ad is bound to the container and image before the click; performClick then runs
        // whatever click listener is set on the image.
        ad[0].onAdClicked(container, image);
        image.performClick();
    }
}
