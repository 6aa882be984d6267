/*
 * Wraps a titleless Dialog whose two buttons report to the callback. setData fills all four texts
 * in a chained call before show.
 */
package com.dalrevex.web_ddlsj.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dalrevex.web_ddlsj.R;

/** A prompt with a title, a message and cancel / confirm buttons. */
public class UUWindow {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mCancel;
    private final TextView mConfirm;

    public interface Callback {
        void onComplete(UUWindow uuWindow);

        void onCancel(UUWindow uuWindow);
    }

    public UUWindow(Context context, Callback callback) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.window_uu);
        mTitle = mDialog.findViewById(R.id.tv_window_title);
        mContent = mDialog.findViewById(R.id.tv_window_content);
        mCancel = mDialog.findViewById(R.id.tv_window_cancel);
        mConfirm = mDialog.findViewById(R.id.tv_window_confirm);
        // The buttons only report; the dialog stays open until the caller calls dismissWindow. No
        // cancel listener is set, so closing with the back key reaches neither callback.
        mCancel.setOnClickListener(v -> callback.onCancel(this));
        mConfirm.setOnClickListener(v -> callback.onComplete(this));
    }

    /**
     * Every text is replaced on each call, so button labels must be passed each time.
     */
    public UUWindow setData(String title, String content, String cancelText, String confirmText) {
        mTitle.setText(title);
        mContent.setText(content);
        mCancel.setText(cancelText);
        mConfirm.setText(confirmText);
        return this;
    }

    public UUWindow setContentGravity(int gravity) {
        // Aligns the message text inside its own view and leaves the dialog's position unchanged.
        mContent.setGravity(gravity);
        return this;
    }

    public UUWindow show() {
        mDialog.show();
        return this;
    }

    public void dismissWindow() {
        mDialog.dismiss();
    }
}
