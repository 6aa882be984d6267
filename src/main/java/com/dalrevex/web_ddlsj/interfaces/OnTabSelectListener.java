/*
 * Callbacks for a tab selection and a repeated selection, each given the tab's position.
 */
package com.dalrevex.web_ddlsj.interfaces;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
