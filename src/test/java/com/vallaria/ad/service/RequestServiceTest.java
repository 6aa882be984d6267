/*
 * Runs RequestService's jobs under Robolectric against a local HTTP server and checks two things:
 * what reaches the server, and what stays in the greenDAO database. setUp initialises ApiManage
 * and GreenDaoManager, points ApiManage's client at a freshly started server and builds the
 * service. Each test picks a job flag and calls run, which feeds every start recorded by the
 * shadow application back into onHandleIntent on the test thread, so starts the service makes
 * itself are handled too. tearDown stops the server.
 */
package com.vallaria.ad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.bean.AdConfigList;
import com.vallaria.ad.bean.AdInterceptBean;
import com.vallaria.ad.bean.AdStatisticsBean;
import com.vallaria.ad.confusion.AdLocalSourceRecord;
import com.vallaria.ad.gen.AdStatisticsBeanDao;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.GreenDaoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.AdRoutes;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RequestServiceTest {
    private Application app;
    private LocalServer server;
    /**
     * Robolectric does not run started services, so run hands the intents to this instance
     * directly and they are handled synchronously.
     */
    private Service service;
    private DaoSession dao;

    /** The service as the app starts it, with what it answers kept. */
    public static class Service extends RequestService {
        /**
         * Null until a callback fires; each callback overwrites it, so a test sees only the last
         * answer.
         */
        String answer;

        @Override
        public void onAdSuccess() {
            answer = "success";
        }

        @Override
        public void onAdFail(String error) {
            answer = "fail " + error;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApiManage.getInstance().init(app);
        GreenDaoManager.getInstance().init(app, "ad.db");
        dao = GreenDaoManager.getInstance().getDaoSession();
        server = LocalServer.start();
        // The server is started in setUp and stopped in tearDown, so each test talks to a server
        // of its own.
        server.redirect(ApiManage.getInstance().client);
        service = Robolectric.buildIntentService(Service.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the flag as the app does, then handles every start the service makes, until none comes. */
    private void run(int flag) throws InterruptedException {
        RequestService.newInstance(app, flag);
        Intent intent;
        // The loop ends only when nextStart finds no start for its whole wait.
        while ((intent = nextStart()) != null) {
            service.onHandleIntent(intent);
        }
    }

    private Intent nextStart() throws InterruptedException {
        // 40 checks 50 ms apart give about 2 s without a new start before run ends; that is also
        // how long every run lingers after its last start.
        for (int i = 0; i < 40; i++) {
            // Takes the oldest recorded start off the shadow's queue, so each intent is handled
            // once.
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void adConfigIsFetchedAndStored() throws Exception {
        run(RequestService.FLAG_AD_CONFIG);
        assertEquals("success", service.answer);
        // These expectations are tied to the local server's config answer: two entries under key
        // 2, in this order.
        List<AdConfigList> insert = AdLocalSourceRecord.getAdConfig(app, 2);
        assertEquals(2, insert.size());
        assertEquals("yoyo-insert-1", insert.get(0).getAdCode());
        assertEquals(2, insert.get(1).getAdSourceId());
    }

    @Test
    public void adConfigServerErrorAnswersFail() throws Exception {
        server.fail(AdRoutes.CONFIG, true);
        run(RequestService.FLAG_AD_CONFIG);
        // Only the prefix is checked, since the text after it is whatever error the service passes
        // to onAdFail.
        assertTrue(service.answer.startsWith("fail"));
        assertTrue(AdLocalSourceRecord.getAdConfig(app, 2).isEmpty());
    }

    @Test
    public void statisticsAreRecordedAndReportedTenOldestAtATime() throws Exception {
        AnalysisUtils.addStatistics(3, 77L, AnalysisUtils.TYPE_CLICK);
        AdStatisticsBean recorded = dao.getAdStatisticsBeanDao().loadAll().get(0);
        assertEquals(77L, recorded.getAdId());
        assertEquals(3, recorded.getPositionId());
        assertEquals(AnalysisUtils.TYPE_CLICK, recorded.getEventType());
        // (i * 7) % 24 runs through 0 to 23 once each but out of order (0, 7, 14, 21, 4, ...),
        // because 7 and 24 have no common factor.
        for (int i = 0; i < 24; i++) {
            dao.getAdStatisticsBeanDao().insert(new AdStatisticsBean(null, i, 1, 3, (i * 7) % 24));
        }

        // With the row from addStatistics there are 25 rows, which batches of ten split into
        // uploads of 10, 10 and 5.
        run(RequestService.FLAG_STATISTICS_REPORT);

        List<String> uploads = server.received(AdRoutes.STATISTICS);
        assertEquals(3, uploads.size());
        JSONArray first = new JSONArray(uploads.get(0));
        assertEquals(10, first.length());
        // Rows go out sorted by boundedTime ascending: the first batch holds the values 0 to 9 in
        // that order.
        for (int i = 0; i < first.length(); i++) {
            JSONObject row = first.getJSONObject(i);
            // The local database id stays out of the upload body.
            assertFalse(row.has("id"));
            assertEquals(i, row.getLong("boundedTime"));
        }
        assertEquals(5, new JSONArray(uploads.get(2)).length());
        // Uploaded rows are removed; compare the failing test below, where the row stays.
        assertEquals(0, dao.getAdStatisticsBeanDao().count());
    }

    @Test
    public void failedStatisticsUploadKeepsTheRows() throws Exception {
        AnalysisUtils.addStatistics(1, 5L, AnalysisUtils.TYPE_PRESENT);
        server.fail(AdRoutes.STATISTICS, true);
        run(RequestService.FLAG_STATISTICS_REPORT);
        // One attempt only: a failed upload is not retried within the run, and its row is kept for
        // a later report.
        assertEquals(1, server.received(AdRoutes.STATISTICS).size());
        assertEquals(1, dao.getAdStatisticsBeanDao().count());
    }

    @Test
    public void interceptsAreReportedOneDayGroupAtATime() throws Exception {
        // Five rows fall on the first day and one on the second; two-argument rows carry only a
        // position, three-argument ones an ad id and a type as well.
        dao.getAdInterceptBeanDao().insert(new AdInterceptBean(4, "2026-12-14"));
        dao.getAdInterceptBeanDao().insert(new AdInterceptBean(4, "2026-12-14"));
        dao.getAdInterceptBeanDao().insert(new AdInterceptBean(9L, 7, "2026-12-14"));
        dao.getAdInterceptBeanDao().insert(new AdInterceptBean(9L, 7, "2026-12-14"));
        dao.getAdInterceptBeanDao().insert(new AdInterceptBean(9L, 8, "2026-12-14"));
        dao.getAdInterceptBeanDao().insert(new AdInterceptBean(5, "2026-12-15"));

        run(RequestService.FLAG_CONFINED_REPORT);

        List<String> uploads = server.received(AdRoutes.BOUNDED);
        // One upload is made per day present in the table, here two.
        assertEquals(2, uploads.size());
        // The body is form-encoded, so it is decoded before matching; each assert passes the body
        // as its message so a failure shows it.
        String first = java.net.URLDecoder.decode(uploads.get(0), "UTF-8");
        assertTrue(first, first.contains("boundedTime=2026-12-14 11:12:13"));
        // Equal position rows fold into one entry with boundedCount, so the two position-4 rows
        // become a count of 2.
        assertTrue(first, first.contains("positions=[{\"adPositionConfigId\":4,\"boundedCount\":2}]"));
        // Ad rows group by ad id and type together, so type 7 counts 2 and type 8 counts 1; both
        // values are sent as strings.
        assertTrue(first, first.contains("{\"adId\":\"9\",\"boundedType\":\"7\",\"boundedCount\":2}"));
        assertTrue(first, first.contains("{\"adId\":\"9\",\"boundedType\":\"8\",\"boundedCount\":1}"));
        assertTrue(uploads.get(1), uploads.get(1).contains("2026-12-15"));
        assertEquals(0, dao.getAdInterceptBeanDao().count());

        // the day's upload is done: the throttle lets no new report through
        dao.getAdInterceptBeanDao().insert(new AdInterceptBean(6, "2026-12-16"));
        // newInstance is called directly rather than through run, so the check below sees whether
        // anything is started at all.
        RequestService.newInstance(app, RequestService.FLAG_CONFINED_REPORT);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
