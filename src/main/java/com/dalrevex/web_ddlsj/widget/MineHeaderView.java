/*
 * Inflates the header layout into itself once on construction; find returns its children typed by
 * the caller.
 */
package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrevex.web_ddlsj.R;

/** The profile list's header: the user's head, name and id. */
public class MineHeaderView extends FrameLayout {

    public MineHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mine_header, this);
    }

    /**
     * T comes from the assignment; a wrong type fails with ClassCastException when used.
     */
    public <T extends View> T find(int id) {
        return findViewById(id);
    }
}
