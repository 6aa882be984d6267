/*
 * Lets layouts use the library's round image view under this package; each constructor passes its
 * arguments straight to the library view.
 */
package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A round image (hdodenhof's CircleImageView) under the project's name. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one used when the view is inflated from XML.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
