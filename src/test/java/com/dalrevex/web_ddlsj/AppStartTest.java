/*
 * Starts MainActivity against the local server and checks the first screen. It expects three label
 * tabs, and the first label's ten pictures in both the grid and its adapter. It also expects
 * exactly one version query, and the services for ad config, statistics and confined reports
 * started in that order.
 */
package com.dalrevex.web_ddlsj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallaria.ad.service.RequestService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.AppRoutes;

/** The start: MainActivity shows the label tabs and the first label's pictures. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsTabsAndPictures() throws Exception {
        startMain();
        // The tabs are read only after the first page's grid has items, because by then the label
        // list has loaded.
        waitFor("pictures", () -> !shown(0).isEmpty());
        System.out.println("tabs: " + String.join(", ", tabs()));
        System.out.println("pictures: " + String.join(", ", shown(0)));
        assertEquals(Arrays.asList("风景", "动物", "美食"), tabs());
        assertEquals(Arrays.asList("风景1", "风景2", "风景3"), shown(0).subList(0, 3));
        assertEquals(10, shown(0).size());
        assertEquals(10, grid(0).getAdapter().getItemCount());
        waitFor("version query", () -> server.received(AppRoutes.VERSION).size() == 1);
        List<Integer> flags = new ArrayList<>();
        // Drains the queue of started services one intent at a time. A missing flag extra reads as
        // 0, so the list comparison below would fail on it.
        for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null; ) {
            flags.add(i.getIntExtra("flag", 0));
        }
        assertEquals(Arrays.asList(RequestService.FLAG_AD_CONFIG, RequestService.FLAG_STATISTICS_REPORT,
                RequestService.FLAG_CONFINED_REPORT), flags);
    }
}
