/*
 * Runs one of three ad jobs on a worker thread: fetching the ad config, uploading intercept
 * counts, or uploading statistics records. The job is chosen by the int "flag" extra. newInstance
 * starts the service, onCreate puts it in the foreground on API 26+, and onHandleIntent dispatches
 * on the flag to a lazily created AdPresenter that uses this service as its view. Both uploads
 * read one batch from a local greenDAO table and send it. On success they delete the sent rows and
 * start the service again with the same flag, so the table drains one batch per run.
 */
package com.vallaria.ad.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallaria.ad.bean.AdInterceptBean;
import com.vallaria.ad.bean.AdStatisticsBean;
import com.vallaria.ad.confusion.AdLocalSourceRecord;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.gen.AdInterceptBeanDao;
import com.vallaria.ad.gen.AdStatisticsBeanDao;
import com.vallaria.ad.main.IUpdateView;
import com.vallaria.ad.presenter.AdPresenter;
import com.vallaria.ad.utils.GreenDaoManager;
import com.vallaria.ad.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RequestService extends IntentService implements AdContract.View {

    /**
     * Values carried in the "flag" extra. The switch in onHandleIntent takes no action for any
     * other value.
     */
    public static final int FLAG_AD_CONFIG = 0x1;
    public static final int FLAG_CONFINED_REPORT = 0x2;
    public static final int FLAG_STATISTICS_REPORT = 0x3;

    //通道ID
    public static final String id = "Request_1";
    //通道名称
    public static final String name = "Request_name_1";

    private static final String TAG = "RequestService";
    private AdPresenter mAdPresenter;

    /**
     * 开启一个服务
     *
     * @param context
     * @param flag    FLAG_AD_CONFIG 广告配置信息获取
     *                FLAG_CONFINED_REPORT 广告拦截上报
     *                FLAG_STATISTICS_REPORT 统计上报
     */
    public static void newInstance(Context context, int flag) {

        // Only intercept reports are throttled here. When canUpload is false no intent is sent;
        // otherwise the upload time is recorded before the service starts.
        switch (flag) {
            case FLAG_CONFINED_REPORT:
                if (!AdLocalSourceRecord.canUpload(context)) {
                    return;
                } else {
                    AdLocalSourceRecord.setUploadTime(context);
                }
                break;
        }

        Intent intent = new Intent(context, RequestService.class);
        intent.putExtra("flag", flag);
        // From API 26 a background start must use startForegroundService, which requires the
        // service to call startForeground soon after; onCreate does that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //api 26 及以上适配8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance, but lights, vibration and sound are all switched off on the
            // channel.
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            Notification notification = new Notification.Builder(getApplicationContext(), id).build();
            // Uses notification id 6 and an empty notification. Below API 26 this block is skipped
            // and the service runs as an ordinary started service.
            startForeground(6, notification);
        }
    }

    public RequestService() {
        // IntentService uses this string to name its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //通知服务的类型
        int flag = FLAG_AD_CONFIG;

        if (intent != null) {
            flag = intent.getIntExtra("flag", FLAG_AD_CONFIG);
        }
        // Created once per service instance and reused for every later intent that instance
        // handles.
        if (mAdPresenter == null) {
            mAdPresenter = new AdPresenter(this, this);
        }
        switch (flag) {
            case FLAG_AD_CONFIG:
                mAdPresenter.qryAdConfigList();
                break;
            case FLAG_CONFINED_REPORT:
                addBound();
                //限制性广告 上报时间更新
                AdLocalSourceRecord.setUploadTime(this);
                break;
            case FLAG_STATISTICS_REPORT://统计上报
                report();
                break;
        }
    }

    private void report() {
        final AdStatisticsBeanDao adStatisticsBeanDao = GreenDaoManager.getInstance().getDaoSession().getAdStatisticsBeanDao();
        long c = adStatisticsBeanDao.count();
        if (c > 0) {
            // Takes the 10 oldest records by BoundedTime, so each run sends at most 10.
            final List<AdStatisticsBean> list = adStatisticsBeanDao.queryBuilder().orderAsc(AdStatisticsBeanDao.Properties.BoundedTime).limit(10).list();
            // Skips every field named "id" in any class, so the local primary key is left out of
            // the upload.
            Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getName().equals("id");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();
            //将统计记录列表转换成json数组（不含id字段）
            String json = gson.toJson(list);
            // Only a success callback is given. Rows that were not confirmed stay in the table and
            // are picked up by a later report.
            mAdPresenter.addStatistics(json, new IUpdateView() {
                @Override
                public void success() {
                    // Deletes exactly the rows that were sent, on the io scheduler, and then
                    // restarts the service. That run sends the next 10 oldest records, and the
                    // chain stops once count() reaches 0.
                    adStatisticsBeanDao.rx().deleteInTx(list).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            RequestService.newInstance(RequestService.this, FLAG_STATISTICS_REPORT);
                        }
                    });
                }
            });

        }
    }


    /**
     * Takes one row, reads its boundedTime and loads every row that shares it. It then sums them
     * into counts and uploads that single group. The method is synchronized so that two calls on
     * this instance cannot build and send the same group at once.
     */
    private synchronized void addBound() {
        // No ordering is given, so which boundedTime group is sent first depends on the database's
        // row order.
        List<AdInterceptBean> list = GreenDaoManager.getInstance().getDaoSession().getAdInterceptBeanDao()
                .queryBuilder().limit(1).list();
        //上传
        if (list.size() > 0) {
            final String boundedTime = list.get(0).getBoundedTime();
            final List<AdInterceptBean> adInterceptBeanList = GreenDaoManager.getInstance().getDaoSession().getAdInterceptBeanDao()
                    .queryBuilder()
                    .where(AdInterceptBeanDao.Properties.BoundedTime.eq(boundedTime))
                    .orderAsc(AdInterceptBeanDao.Properties.BoundedTime)
                    .list();

            SparseIntArray adPositionMap = new SparseIntArray();
            Map<String, Integer> adMap = new HashMap<>();
            JSONArray jsonArray = new JSONArray();
            JSONArray adJsonArray = new JSONArray();
            for (AdInterceptBean adInterceptBean : adInterceptBeanList) {
                // Type 6 rows are counted per ad position id; all other rows are counted per adId
                // and boundedType pair. Example: rows (adId 12, type 2) twice plus (type 6,
                // position 4) once give adMap {"12_2": 2} and adPositionMap {4: 1}.
                if (adInterceptBean.getBoundedType() == 6) {//广告位
                    adPositionMap.put(adInterceptBean.getAdPositionId(), adPositionMap.get(adInterceptBean.getAdPositionId(), 0) + 1);
                } else {//广告
                    String k = adInterceptBean.getAdId() + "_" + adInterceptBean.getBoundedType();
                    adMap.put(k, StringUtil.optInteger(adMap.get(k), 0) + 1);
                }
            }
            // SparseIntArray is walked by index, which yields its keys in ascending order.
            int s = adPositionMap.size();
            for (int i = 0; i < s; i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("adPositionConfigId", adPositionMap.keyAt(i));
                    jsonObject.put("boundedCount", adPositionMap.valueAt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }

            for (Map.Entry<String, Integer> entry : adMap.entrySet()) {
                String[] str = entry.getKey().split("_");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("adId", str[0]);
                    jsonObject.put("boundedType", str[1]);
                    jsonObject.put("boundedCount", entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adJsonArray.put(jsonObject);
            }


            //调用上传API
            if (jsonArray.length() > 0 || adJsonArray.length() > 0) {
                // Turns the stored date into a date-time string by appending the fixed time "
                // 11:12:13". Both count lists are sent as JSON array strings.
                mAdPresenter.addBounded(true, boundedTime.concat(" 11:12:13"), jsonArray.toString(), adJsonArray.toString(), new IUpdateView() {
                    @Override
                    public void success() {
                        //上报成功
                        GreenDaoManager.getInstance().getDaoSession().getAdInterceptBeanDao()
                                .rx().deleteInTx(adInterceptBeanList).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Restarting the service after the delete uploads the next
                                // boundedTime group, one group per run, past the canUpload
                                // throttle. The chain ends when the table is empty.
                                ContextCompat.startForegroundService(RequestService.this, new Intent(RequestService.this, RequestService.class).putExtra("flag", FLAG_CONFINED_REPORT));
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * The presenter's view callbacks do nothing here; the uploads react to their outcome through
     * the IUpdateView success callbacks instead.
     */
    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdFail(String error) {
    }
}
