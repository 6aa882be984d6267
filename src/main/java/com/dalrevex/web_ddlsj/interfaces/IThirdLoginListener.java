/*
 * Callbacks for the start, the result data map, or the error of a third-party sign-in on a Umeng
 * SHARE_MEDIA platform.
 */
package com.dalrevex.web_ddlsj.interfaces;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** The steps of a third-party sign-in (DZUtils.thirdLogin). */
public interface IThirdLoginListener {
    void thirdLoginonStart(SHARE_MEDIA platform);

    void thirdLoginSuccess(SHARE_MEDIA platform, Map<String, String> data);

    void thirdLoginFail(SHARE_MEDIA platform, Throwable t);
}
