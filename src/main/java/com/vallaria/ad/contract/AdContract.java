/*
 * Nests the view callbacks for an ad load: success, or failure with an error message.
 */
package com.vallaria.ad.contract;

import com.vallaria.ad.utils.BaseView;

public interface AdContract {

    interface View extends BaseView {
        void onAdSuccess();

        void onAdFail(String error);
    }
}
