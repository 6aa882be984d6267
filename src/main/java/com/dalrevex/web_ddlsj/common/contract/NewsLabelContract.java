/*
 * The callbacks NewsLabelPresenter delivers to a screen on the main thread. These are the labels,
 * the accumulated picture list (possibly ending in a next-label item), a detail with its picture
 * URLs, a favourites page, the QR code, a collect result, and the no-data and network-error
 * states.
 */
package com.dalrevex.web_ddlsj.common.contract;

import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.QrCodeBean;
import com.vallaria.ad.utils.BaseView;

import java.util.List;

public interface NewsLabelContract {
    interface View extends BaseView {
        void showLabel(LableList lableList);

        void showPic(List<Object> data);

        void showDetial(NewsDetialBean newsDetialBean, List<String> imgs, List<Object> bean);

        void showCollectList(List<PicList.RespDataBean> list);

        void showQrCode(QrCodeBean bean);

        void showCollectResult(boolean isSuccess, String errMsg);

        void onShowLoading();

        void onHideLoading();

        void onShowNoData();

        void onShowNetError();
    }
}
