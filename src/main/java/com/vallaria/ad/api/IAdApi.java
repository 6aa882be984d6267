/*
 * Declares the Retrofit endpoints of the ad module, each returning an RxJava Observable. They
 * fetch the ad config list, post statistics, post bounded records as a form, fetch a yoyo ad for a
 * place id, and check a reward.
 */
package com.vallaria.ad.api;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.YoYoAdBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IAdApi {

    @GET("ad/config")
    Observable<List<AdConfigListBean>> qryAdConfigList();

    @POST("ad/statistics")
    Observable<ResponseBody> addStatistics(@Body RequestBody json);

    @FormUrlEncoded
    @POST("ad/bounded")
    Observable<ResponseBody> addBounded(@Field("isBounded") boolean isBounded, @Field("boundedTime") String boundedTime,
                                        @Field("positions") String positions, @Field("ads") String ads);

    @GET("ad/yoyo")
    Observable<YoYoAdBean> qryYoyoAd(@Query("adPlaceId") String adPlaceId);

    /**
     * 百度激励视频的奖励校验，sign = Sha256(Aes.getRK + ":" + transId)；原样返回 {"isValid":…}
     */
    @GET("reward/verify")
    Observable<String> getRewardVideo(@Query("user_id") String userId, @Query("trans_id") String transId,
                                      @Query("sign") String sign);
}
