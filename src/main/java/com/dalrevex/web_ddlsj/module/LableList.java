/*
 * The label list answer: the frame's code and message plus resp_data, each label with its id and
 * name; resp_data can be null, which the presenter shows as no data.
 */
package com.dalrevex.web_ddlsj.module;

import java.util.List;

public class LableList extends BaseBean {
    private List<RespDataBean> resp_data;

    public List<RespDataBean> getResp_data() {
        return resp_data;
    }

    public static class RespDataBean {
        private int id;
        private String labelName;

        public int getId() {
            return id;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
