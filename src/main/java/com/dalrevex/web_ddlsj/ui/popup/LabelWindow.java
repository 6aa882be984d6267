/*
 * Builds a titleless Dialog once in the constructor and reuses it. setData rebuilds the rows, show
 * displays the dialog, and the callback reports a pick or a cancel. The window never closes
 * itself; the caller closes it with dismissWindow.
 */
package com.dalrevex.web_ddlsj.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.util.DisplayUtils;

import java.util.List;

/** A window listing items (the labels); picking one gives its position to the callback. */
public class LabelWindow {
    private final Dialog mDialog;
    private final Callback mCallback;
    private final TextView mTitle;
    private final TextView mSub;
    private final LinearLayout mItems;

    public interface Callback {
        void onComplete(LabelWindow labelWindow, int pos);

        void onCancel(LabelWindow labelWindow);
    }

    public LabelWindow(Context context, Callback callback) {
        mCallback = callback;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.window_label);
        mTitle = mDialog.findViewById(R.id.tv_window_title);
        mSub = mDialog.findViewById(R.id.tv_window_sub);
        mItems = mDialog.findViewById(R.id.ll_labels);
        mDialog.findViewById(R.id.tv_window_cancel).setOnClickListener(v -> mCallback.onCancel(this));
        // Cancelling the dialog, for example with the back key, also reaches onCancel, so both
        // routes end in the same callback.
        mDialog.setOnCancelListener(dialog -> mCallback.onCancel(this));
    }

    public LabelWindow setData(String title, String sub, List<String> items) {
        mTitle.setText(title);
        mSub.setText(sub);
        mSub.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        // Clears earlier rows so that repeated setData calls replace the list instead of appending
        // to it.
        mItems.removeAllViews();
        // Each row is a fixed 44dp tall, converted to pixels once before the loop.
        int height = DisplayUtils.dp2px(mDialog.getContext(), 44);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click listener reports its own index; for example,
            // the third item reports pos 2.
            final int pos = i;
            TextView item = new TextView(mDialog.getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> mCallback.onComplete(this, pos));
            mItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        return this;
    }

    public LabelWindow setContentGravity(int gravity) {
        // Moves the whole dialog window, unlike UUWindow, where gravity aligns only the message
        // text.
        mDialog.getWindow().setGravity(gravity);
        return this;
    }

    public LabelWindow show() {
        mDialog.show();
        return this;
    }

    public void dismissWindow() {
        mDialog.dismiss();
    }
}
