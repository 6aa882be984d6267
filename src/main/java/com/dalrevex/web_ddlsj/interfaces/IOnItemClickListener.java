/*
 * Callback for a tapped row with its view, item and a caller-defined position.
 */
package com.dalrevex.web_ddlsj.interfaces;

import android.view.View;

public interface IOnItemClickListener {
    void onClick(View v, Object item, int position);
}
