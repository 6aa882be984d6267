/*
 * The detail answer for one picture: the frame plus its id, title, image URL and collected flag.
 * NewsLabelPresenter shows no data when resp_data is null.
 */
package com.dalrevex.web_ddlsj.module;

public class NewsDetialBean extends BaseBean {
    private RespDataBean resp_data;

    public RespDataBean getResp_data() {
        return resp_data;
    }

    public static class RespDataBean {
        private int id;
        private String title;
        private String picUrl;
        private boolean isCollect;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public boolean isCollect() {
            return isCollect;
        }
    }
}
