/*
 * What the login presenter calls back on its view: the signed-in user, or a message and code on
 * failure.
 */
package com.dalrevex.web_ddlsj.common.contract;

import com.dalrevex.web_ddlsj.module.LoginBean;
import com.vallaria.ad.utils.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void loginSuccess(LoginBean.RespDataBean respData);

        void fail(String errMsg, String errCode);
    }
}
