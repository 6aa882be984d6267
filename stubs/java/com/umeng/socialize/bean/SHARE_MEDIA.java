package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform enum: only the platform this app signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
