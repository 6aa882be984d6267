package com.dalrevex.web_ddlsj.module;

/** The server's answer frame: resp_code 0 is success. */
public class BaseBean {
    private int resp_code;
    private String resp_msg;

    public boolean isSuccess() {
        return resp_code == 0;
    }

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }
}
