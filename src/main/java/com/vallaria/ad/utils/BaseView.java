package com.vallaria.ad.utils;

/**
 * 所有 View 的标记接口
 */
public interface BaseView {
}
