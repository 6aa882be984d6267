/*
 * The base for Robolectric tests of the app. Before each test a fresh local server starts, and
 * ApiManage's HTTP client is redirected to it; after the test the server stops. It also offers a
 * helper to start MainActivity, a polling wait that advances the main looper, and readers for the
 * tab strip, the pager pages and the grid items. The readers return empty lists or null, rather
 * than failing, while a page is not built yet.
 */
package com.dalrevex.web_ddlsj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrevex.web_ddlsj.adapter.base.BasePagerAdapter;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.ui.activity.main.MainActivity;
import com.dalrevex.web_ddlsj.ui.fragment.NewsFragment;
import com.vallaria.ad.api.ApiManage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import me.drakeet.multitype.MultiTypeAdapter;

/** Local server + MainActivity, and ways to read what the screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LocalServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        // Redirecting the shared client sends every API call the app makes to the local server, so
        // this must happen before startMain.
        server.redirect(ApiManage.getInstance().client);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity startMain() {
        // setup() drives the activity through create, start, resume and visible, so the activity's
        // first requests are issued during this call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time. Between checks the thread sleeps 10 ms and the looper is
        // advanced 50 ms, so delayed posts run even though the real wait is short.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected ViewPager pager() {
        return activity.findViewById(R.id.view_pager_news);
    }

    protected List<String> tabs() {
        // The tab layout's first child is the strip holding one view per tab, each read as a
        // TextView.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return tabs;
    }

    protected NewsFragment page(int position) {
        return (NewsFragment) ((BasePagerAdapter) pager().getAdapter()).getItem(position);
    }

    protected RecyclerView grid(int position) {
        // Returns null while the pager has no adapter, has no page at that position, or the page's
        // view is not created yet, so callers can poll on it.
        View view = pager().getAdapter() == null || pager().getAdapter().getCount() <= position ? null : page(position).getView();
        return view == null ? null : view.findViewById(R.id.recycler_view);
    }

    /** The items of a page's grid: picture titles, and "next:" + label for the next-label item. */
    protected List<String> shown(int position) {
        List<String> shown = new ArrayList<>();
        RecyclerView grid = grid(position);
        if (grid != null) {
            for (Object item : ((MultiTypeAdapter) grid.getAdapter()).getItems()) {
                // Any item that is not a picture is treated as the next-label item.
                shown.add(item instanceof PicList.RespDataBean ? ((PicList.RespDataBean) item).getTitle()
                        : "next:" + ((LableList.RespDataBean) item).getLabelName());
            }
        }
        return shown;
    }
}
