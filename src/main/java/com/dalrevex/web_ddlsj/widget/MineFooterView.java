package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrevex.web_ddlsj.R;

/** The profile list's footer: the QR code with its texts and the exit button. */
public class MineFooterView extends FrameLayout {

    public MineFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mine_footer, this);
    }

    public <T extends View> T find(int id) {
        return findViewById(id);
    }
}
