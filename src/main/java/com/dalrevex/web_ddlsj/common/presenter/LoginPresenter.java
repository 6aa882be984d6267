/*
 * Sends a WeChat account's openid, name and icon URL to the server off the main thread and reports
 * the outcome to the view on it.
 */
package com.dalrevex.web_ddlsj.common.presenter;

import android.content.Context;

import com.dalrevex.web_ddlsj.common.api.Api;
import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.common.contract.LoginContract;
import com.dalrevex.web_ddlsj.util.SPUtils;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.utils.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.View> {

    public LoginPresenter(Context context, LoginContract.View view) {
        super(context, view);
    }

    /** Signs in at the server with the WeChat account; the user is stored before the view hears of it. */
    public void loginFromWechat(String openid, String name, String iconurl) {
        // Network or parsing errors reach the view with a fixed message and the code -1.
        ApiManage.getInstance().getApi(Constant.BASE_URL, Api.class).loginWechat(openid, name, iconurl)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A success frame without user data counts as a failure and carries the
                    // server's message and code.
                    if (bean.isSuccess() && bean.getResp_data() != null) {
                        SPUtils.saveUser(mContext, bean.getResp_data());
                        mView.loginSuccess(bean.getResp_data());
                    } else {
                        mView.fail(bean.getResp_msg(), String.valueOf(bean.getResp_code()));
                    }
                }, e -> mView.fail("登录失败，请检查网络", "-1"));
    }
}
