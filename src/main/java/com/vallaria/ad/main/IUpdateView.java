/*
 * A single callback that the presenter's upload methods call once the server accepts a report.
 */
package com.vallaria.ad.main;

public interface IUpdateView {
    void success();
}
