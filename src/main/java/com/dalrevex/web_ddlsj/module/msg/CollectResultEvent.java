package com.dalrevex.web_ddlsj.module.msg;

/** Posted by the detail screen under the tag "NewsDetialActivity" after a collect or uncollect. */
public class CollectResultEvent {
    public int id;
    public boolean isCollect;

    public CollectResultEvent(int id, boolean isCollect) {
        this.id = id;
        this.isCollect = isCollect;
    }
}
