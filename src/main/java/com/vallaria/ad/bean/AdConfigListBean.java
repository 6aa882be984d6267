/*
 * Carries one ad weight configuration record: ids for the weight, ad, position config and source,
 * plus position type, weight, start and end times and a sort value. Gson fills the fields by name,
 * with the JSON key adCode landing in adPlaceId; the full constructor builds a record directly but
 * sets no sort.
 */
package com.vallaria.ad.bean;

import com.google.gson.annotations.SerializedName;

public class AdConfigListBean {

    private Long weightId;

    private Long adId;

    /**
     * Gson reads and writes this field under the JSON key adCode, so the Java name adPlaceId never
     * appears in the JSON.
     */
    @SerializedName("adCode")
    private String adPlaceId;

    private int adPositionConfigId;

    private int adSourceId;

    private int positionType;

    private int weight;
    private int startTime;

    private int endTime;

    private int sort;

    /**
     * Assigns every field except sort, which stays 0 until setSort is called.
     */
    public AdConfigListBean(Long weightId, Long adId, String adPlaceId, int adPositionConfigId, int adSourceId, int positionType, int weight, int startTime, int endTime) {
        this.weightId = weightId;
        this.adId = adId;
        this.adPlaceId = adPlaceId;
        this.adPositionConfigId = adPositionConfigId;
        this.adSourceId = adSourceId;
        this.positionType = positionType;
        this.weight = weight;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * No-argument form that leaves every field at its default (null Longs, zero ints) for setters
     * or Gson to fill.
     */
    public AdConfigListBean() {
        super();
    }

    public Long getWeightId() {
        return weightId;
    }

    public void setWeightId(Long weightId) {
        this.weightId = weightId;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public int getAdPositionConfigId() {
        return adPositionConfigId;
    }

    public void setAdPositionConfigId(int adPositionConfigId) {
        this.adPositionConfigId = adPositionConfigId;
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
