// Plain stand-in for the Tencent GDT ad SDK's browser choice, written from the project's call sites.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Inner
}
