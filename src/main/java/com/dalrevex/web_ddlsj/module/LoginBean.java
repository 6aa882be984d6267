/*
 * The sign-in answer: the frame plus one user in resp_data with id, token, nickName and headImg.
 * LoginPresenter stores that user and passes it to the view, treating a null resp_data as failure.
 */
package com.dalrevex.web_ddlsj.module;

public class LoginBean extends BaseBean {
    private RespDataBean resp_data;

    public RespDataBean getResp_data() {
        return resp_data;
    }

    public static class RespDataBean {
        private String id;
        private String token;
        private String nickName;
        private String headImg;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
