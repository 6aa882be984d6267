/*
 * Holds one ad entry (source id, ad id, ad code, sort value) and orders entries by sort in
 * descending order, so sorting a list of them puts the largest sort first.
 */
package com.vallaria.ad.bean;

public class AdConfigList implements Comparable<AdConfigList> {

    private Long adId;

    private String adCode;

    private int adSourceId;

    private int sort;

    /**
     * Leaves sort at 0, so these entries rank after any entry with a positive sort.
     */
    public AdConfigList(int adSourceId, Long adId, String adCode) {
        super();
        this.adId = adId;
        this.adCode = adCode;
        this.adSourceId = adSourceId;
    }

    public AdConfigList(int adSourceId, Long adId, String adCode, int sort) {
        super();
        this.adId = adId;
        this.adCode = adCode;
        this.adSourceId = adSourceId;
        this.sort = sort;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(AdConfigList adConfigList) {
        return adConfigList.getSort() - sort;
    }
}
