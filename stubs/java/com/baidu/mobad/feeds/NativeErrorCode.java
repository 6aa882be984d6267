// Plain stand-in for the Baidu ad SDK's feed error codes, written from the project's call sites.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
