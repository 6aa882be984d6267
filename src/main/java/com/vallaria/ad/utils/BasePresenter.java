/*
 * Gives presenters a context, a view and helpers that build account credentials from SPUtils,
 * either as a query-style string or encrypted with Aes.
 */
package com.vallaria.ad.utils;

import android.content.Context;

public class BasePresenter<T extends BaseView> {
    protected Context mContext;
    protected T mView;

    public BasePresenter(Context context, T mView) {
        this.mContext = context;
        this.mView = mView;

    }

    /**
     * With account id 42 and token abc, this builds "token_sign=abc&account_id=42". Only the
     * account id is checked: with no id the builder comes back empty, while an empty token is
     * still appended.
     */
    protected StringBuilder getTokenId() {
        StringBuilder sb = new StringBuilder();
        String accountId = SPUtils.getId(mContext);
        if (StringUtil.isNull(accountId)) {
            return sb;
        }
        sb.append("token_sign").append("=").append(SPUtils.getToken(mContext)).append("&")
                .append("account_id").append("=").append(accountId);
        return sb;
    }

    protected String getTokenIdKey() {
        StringBuilder sb = getTokenId();
        // Returns "" instead of encrypting an empty string, so callers can test for an empty
        // result.
        if (StringUtil.isNull(sb.toString())) {
            return "";
        }
        return getKey(sb);
    }

    protected String getKey(StringBuilder sb) {
        return Aes.encode(sb.toString(), "YOUR_KEY");
    }
}
