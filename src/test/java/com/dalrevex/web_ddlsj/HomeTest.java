/*
 * Robolectric tests of the home screen against the local server. They check that tab taps and
 * pager changes keep each other in step, and that a failing label or picture request shows the
 * no-network image, which reloads when tapped. They also check that the channel picker dialog
 * jumps to a label and that an empty label shows no data. Finally, the grid is expected to page by
 * ten on pull-up, reload on pull-down, and end with an item that opens the next label.
 */
package com.dalrevex.web_ddlsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import localserver.AppRoutes;

/** Home, the channel picker and the picture grid. */
public class HomeTest extends AppTestBase {

    private View tab(int i) {
        // The tab strip is the tab layout's first child, and its children are the tabs in order.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(i);
    }

    private static boolean shows(ImageView status, int resId) {
        // Checks both the visibility and the resource the drawable was created from, so a visible
        // image of another kind does not match.
        return status.getVisibility() == View.VISIBLE && shadowOf(status.getDrawable()).getCreatedFromResId() == resId;
    }

    private ImageView pageStatus(int position) {
        return page(position).getView().findViewById(R.id.status_iv);
    }

    @Test
    public void tabsAndPagerFollowEachOther() throws Exception {
        startMain();
        waitFor("tabs", () -> tabs().size() == 3);
        tab(1).performClick();
        assertEquals(1, pager().getCurrentItem());
        // The second label has five pictures, so its grid holds those five plus the next-label
        // item.
        waitFor("second label", () -> shown(1).size() == 6);
        assertEquals(Arrays.asList("动物1", "动物2", "动物3", "动物4", "动物5", "next:美食"), shown(1));
        pager().setCurrentItem(0);
        assertTrue(tab(0).isSelected());
        assertFalse(tab(1).isSelected());
    }

    @Test
    public void labelErrorShowsNoNetworkAndTapReloads() throws Exception {
        // Failure is switched on before the activity starts, so its first label request fails.
        server.fail(AppRoutes.LABELS, true);
        startMain();
        ImageView status = activity.findViewById(R.id.status_iv);
        waitFor("no_network", () -> shows(status, R.mipmap.no_network));
        server.fail(AppRoutes.LABELS, false);
        // Tapping the status image retries with failure turned off; the test expects the tabs to
        // appear and the image to hide.
        status.performClick();
        waitFor("tabs", () -> tabs().size() == 3);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void channelPickerSwitchesTabAndEmptyLabelShowsNoData() throws Exception {
        startMain();
        waitFor("tabs", () -> tabs().size() == 3);
        activity.findViewById(R.id.add_channel_iv).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        ViewGroup labels = window.findViewById(R.id.ll_labels);
        assertEquals(3, labels.getChildCount());
        // The third entry picks the third label; the test expects the dialog to close and that tab
        // to be selected.
        labels.getChildAt(2).performClick();
        assertFalse(window.isShowing());
        assertEquals(2, pager().getCurrentItem());
        assertTrue(tab(2).isSelected());
        waitFor("no_data", () -> page(2).getView() != null && shows(pageStatus(2), R.mipmap.no_data));
    }

    @Test
    public void pullUpLoadsPagesPullDownRefreshesNextLabelSwitchesTab() throws Exception {
        startMain();
        waitFor("page 1", () -> shown(0).size() == 10);
        grid(0).scrollBy(0, 10_000);
        waitFor("page 2", () -> shown(0).size() == 20);
        grid(0).scrollToPosition(0);
        waitFor("top", () -> !grid(0).canScrollVertically(-1));
        View refresh = page(0).getView().findViewById(R.id.refresh_layout);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A down at y 10, then a move and an up at y 300, drags 290px downward; the test
            // expects this drag to trigger a refresh back to the first page.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 10 : 300, 0));
        }
        waitFor("pulled down to page 1", () -> shown(0).size() == 10);
        grid(0).scrollBy(0, 10_000);
        waitFor("page 2", () -> shown(0).size() == 20);
        grid(0).scrollBy(0, 10_000);
        // After the third page there are 23 pictures plus the next-label item, so 24 items in all,
        // with 风景23 at index 22.
        waitFor("page 3", () -> shown(0).size() == 24);
        assertEquals(Arrays.asList("风景23", "next:动物"), shown(0).subList(22, 24));
        grid(0).scrollBy(0, 10_000);
        // Position 23 is the next-label item, and clicking it moves the pager to the second label.
        grid(0).findViewHolderForAdapterPosition(23).itemView.performClick();
        assertEquals(1, pager().getCurrentItem());
        waitFor("second label", () -> shown(1).size() == 6 && shown(0).size() == 10);
        // 6 items (under 10): pulling up asks for no more
        int asked = server.received(AppRoutes.PICS).size();
        grid(1).scrollBy(0, 10_000);
        waitFor("idle", () -> true);
        // A scroll offset above zero shows the grid really moved, so the unchanged request count
        // is not caused by a grid that could not scroll.
        assertTrue(grid(1).computeVerticalScrollOffset() > 0);
        assertEquals(asked, server.received(AppRoutes.PICS).size());
    }

    @Test
    public void pictureErrorShowsNoNetworkAndTapReloads() throws Exception {
        server.fail(AppRoutes.PICS, true);
        startMain();
        // Waits for the grid first, so the status image is read only from a page view that exists.
        waitFor("no_network", () -> grid(0) != null && shows(pageStatus(0), R.mipmap.no_network));
        server.fail(AppRoutes.PICS, false);
        pageStatus(0).performClick();
        waitFor("page 1", () -> shown(0).size() == 10);
        assertEquals(View.GONE, pageStatus(0).getVisibility());
    }
}
