/*
 * Mirrors the nested JSON of a yoyo ad reply for Gson, from resp_data to activeBannerConfig to
 * image url, target url, target type and package name. Each level is null when the reply lacks it,
 * so callers must check every step.
 */
package com.vallaria.ad.bean;

/**
 * yoyo 平台某个广告位的广告（Gson 解析）
 */
public class YoYoAdBean {
    /**
     * Gson matches field names to JSON keys literally here, so renaming a field breaks parsing.
     */
    private RespDataBean resp_data;

    public RespDataBean getResp_data() {
        return resp_data;
    }

    public static class RespDataBean {
        private ActiveBannerConfigBean activeBannerConfig;

        public ActiveBannerConfigBean getActiveBannerConfig() {
            return activeBannerConfig;
        }

        public static class ActiveBannerConfigBean {
            private String activeImgUrl;
            private String toappUrl;
            /**
             * 1 打开或下载 app，其它打开网页
             */
            private int toappType;
            private String pkgname;

            public String getActiveImgUrl() {
                return activeImgUrl;
            }

            public String getToappUrl() {
                return toappUrl;
            }

            /**
             * A missing key leaves 0, which falls into the non-1 case of the comment above.
             */
            public int getToappType() {
                return toappType;
            }

            public String getPkgname() {
                return pkgname;
            }
        }
    }
}
