/*
 * The version answer: the frame plus versionCode, compared by MainActivity with the installed
 * code; versionName, shown in the update dialog; and apkUrl, which download fetches.
 */
package com.dalrevex.web_ddlsj.module;

public class VersionBean extends BaseBean {
    private RespDataBean resp_data;

    public RespDataBean getResp_data() {
        return resp_data;
    }

    public static class RespDataBean {
        private int versionCode;
        private String versionName;
        private String apkUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getApkUrl() {
            return apkUrl;
        }
    }
}
