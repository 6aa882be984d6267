/*
 * Declares the Retrofit endpoints of the app's server, each returning an RxJava Observable of the
 * parsed answer frame. Callers subscribe on an io thread and observe on the main thread. Paged
 * lists take a page number starting at 1 and a page size, and download takes a full URL in place
 * of the base.
 */
package com.dalrevex.web_ddlsj.common.api;

import com.dalrevex.web_ddlsj.module.BaseBean;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.LoginBean;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.QrCodeBean;
import com.dalrevex.web_ddlsj.module.VersionBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The app's server (Constant.BASE_URL). */
public interface Api {
    @GET("label/list")
    Observable<LableList> getLabel();

    @GET("pic/list")
    Observable<PicList> getPic(@Query("labelId") String labelId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("pic/detail")
    Observable<NewsDetialBean> getDetial(@Query("id") int id, @Query("userId") String userId);

    /**
     * Form fields: isCollect is 1 to collect and 0 to uncollect, as NewsLabelPresenter.collect
     * sends it.
     */
    @FormUrlEncoded
    @POST("pic/collect")
    Observable<BaseBean> collect(@Field("id") int id, @Field("userId") String userId, @Field("isCollect") int isCollect);

    @GET("app/version")
    Observable<VersionBean> getVersion();

    @GET("pic/collectList")
    Observable<PicList> getCollectList(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("app/qrcode")
    Observable<QrCodeBean> getQrCode();

    @FormUrlEncoded
    @POST("user/wechatLogin")
    Observable<LoginBean> loginWechat(@Field("openid") String openid, @Field("name") String name, @Field("iconurl") String iconurl);

    @FormUrlEncoded
    @POST("app/feedback")
    Observable<BaseBean> feedback(@Field("userId") String userId, @Field("content") String content);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
