package com.vallaria.ad.yoyo;

import com.vallaria.ad.bean.YoYoAdBean;

/**
 * yoyo 广告查询结果，在主线程回调；没有广告时 bean 为 null
 */
public interface IYoyoAdListener {
    void success(YoYoAdBean yoYoAdBean);

    void fail(String msg);
}
