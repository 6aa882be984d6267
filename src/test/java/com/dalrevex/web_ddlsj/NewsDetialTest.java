/*
 * Opens the detail screen of the main grid's first picture and drives its collect toggle. With a
 * user id stored, each tap flips the toggle's text, is kept by the local server for that user and
 * posts a CollectResultEvent on the RxBus key NewsDetialActivity. Without a stored id, a login
 * toast refuses the tap. A failing image route is also checked to leave the no_data error
 * drawable. openFirstPicture is the shared path that every test takes into the screen.
 */
package com.dalrevex.web_ddlsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.dalrevex.web_ddlsj.module.msg.CollectResultEvent;
import com.dalrevex.web_ddlsj.ui.activity.news.NewsDetialActivity;
import com.dalrevex.web_ddlsj.util.RxBus;
import com.vallaria.ad.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.AppRoutes;

/** The picture detail: the collect toggle goes to the server and is posted on the RxBus. */
public class NewsDetialTest extends AppTestBase {

    private TextView openFirstPicture() throws Exception {
        waitFor("page 1", () -> shown(0).size() == 10 && grid(0).findViewHolderForAdapterPosition(0) != null);
        grid(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent rather than launching it, so it is taken here and
        // the detail activity is built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NewsDetialActivity detail = Robolectric.buildActivity(NewsDetialActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_detial_title);
        waitFor("detail", () -> "风景1".contentEquals(title.getText()));
        return detail.findViewById(R.id.tv_collect);
    }

    @Test
    public void collectToggleAsksServerAndPostsEvent() throws Exception {
        // commit writes the id synchronously, so the detail screen finds a logged-in user when it
        // starts.
        SPUtils.getLogin(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString(SPUtils.KEY_ID, "u1").commit();
        List<CollectResultEvent> events = new ArrayList<>();
        // Subscribing before any screen opens means events from both detail screens reach the
        // list.
        RxBus.getInstance().<CollectResultEvent>register("NewsDetialActivity").subscribe(events::add);
        startMain();
        TextView collect = openFirstPicture();
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitFor("collected", () -> "已收藏".contentEquals(collect.getText()));
        assertEquals(1001, events.get(0).id);
        assertTrue(events.get(0).isCollect);
        // the server keeps it for this user: a new detail screen shows it collected
        TextView again = openFirstPicture();
        waitFor("collected", () -> "已收藏".contentEquals(again.getText()));
        again.performClick();
        waitFor("uncollected", () -> "收藏".contentEquals(again.getText()));
        // There is one event per tap; opening the second screen posts none.
        assertEquals(2, events.size());
        assertTrue(!events.get(1).isCollect && events.get(1).id == 1001);
    }

    @Test
    public void collectWithoutLoginIsRefused() throws Exception {
        startMain();
        TextView collect = openFirstPicture();
        collect.performClick();
        waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", collect.getText().toString());
    }

    @Test
    public void pictureThatFailsToLoadShowsTheErrorImage() throws Exception {
        Glide.tearDown(); // an earlier test's Glide keeps its pictures in memory
        server.fail(AppRoutes.IMG, true);
        startMain();
        // The toggle's root view gives access to the detail activity's other views, since
        // openFirstPicture returns only the toggle.
        ImageView pic = openFirstPicture().getRootView().findViewById(R.id.iv_detial_pic);
        waitFor("error image", () -> pic.getDrawable() != null
                && shadowOf(pic.getDrawable()).getCreatedFromResId() == R.mipmap.no_data);
    }
}
