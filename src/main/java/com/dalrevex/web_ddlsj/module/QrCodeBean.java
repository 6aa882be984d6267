/*
 * The QR code answer: the frame plus a text, a comment and a URL, read through getQecodeText,
 * getQrcodeComment and getQrcodeUrl. It reaches the view only on success with a non-null
 * resp_data.
 */
package com.dalrevex.web_ddlsj.module;

public class QrCodeBean extends BaseBean {
    private RespDataBean resp_data;

    public RespDataBean getResp_data() {
        return resp_data;
    }

    public static class RespDataBean {
        private String qecodeText;
        private String qrcodeComment;
        private String qrcodeUrl;

        public String getQecodeText() {
            return qecodeText;
        }

        public String getQrcodeComment() {
            return qrcodeComment;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }
    }
}
