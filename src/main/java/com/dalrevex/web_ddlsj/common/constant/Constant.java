package com.dalrevex.web_ddlsj.common.constant;

import com.dalrevex.web_ddlsj.module.LableList;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /** The app's API base (placeholder host). */
    public static final String BASE_URL = "https://api.picapp.example/";
    /** The labels of the Home tabs, in tab order. */
    public static final List<LableList.RespDataBean> TAG = new ArrayList<>();
}
