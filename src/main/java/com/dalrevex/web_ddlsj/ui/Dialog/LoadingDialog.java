/*
 * A title-less dialog built from dialog_loading whose tip can be set; setTip returns the dialog so
 * the call chains.
 */
package com.dalrevex.web_ddlsj.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dalrevex.web_ddlsj.R;

/** A spinner with a tip, shown while something runs. */
public class LoadingDialog extends Dialog {
    private final TextView mTip;

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView; Android rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        mTip = findViewById(R.id.tv_tip);
    }

    public LoadingDialog setTip(String tip) {
        mTip.setText(tip);
        return this;
    }
}
