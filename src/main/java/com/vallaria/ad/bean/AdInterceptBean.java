/*
 * Records one interception entry keyed either by ad id or by ad position, with a bounded type and
 * a time kept as a string. Its shorter constructors delegate to the full one with fixed defaults,
 * and both leave the id null.
 */
package com.vallaria.ad.bean;

public class AdInterceptBean {
    /**
     * Boxed Long, so it can hold the null that the shorter constructors pass, unlike the primitive
     * adId.
     */
    private Long id;
    private long adId;
    private int adPositionId;
    private int boundedType;
    private String boundedTime;

    public AdInterceptBean(Long id, long adId, int adPositionId, int boundedType, String boundedTime) {
        this.id = id;
        this.adId = adId;
        this.adPositionId = adPositionId;
        this.boundedType = boundedType;
        this.boundedTime = boundedTime;
    }

    /**
     * Ad-based form: id is null and adPositionId is 0.
     */
    public AdInterceptBean(long adId, int boundedType, String boundedTime) {
        this(null, adId, 0, boundedType, boundedTime);
    }

    /**
     * Position-based form: id is null, adId is 0 and boundedType is fixed at 6 for every entry
     * built this way.
     */
    public AdInterceptBean(int adPositionId, String boundedTime) {
        this(null, 0, adPositionId, 6, boundedTime);
    }

    public AdInterceptBean() {
        super();
    }

    @Override
    public String toString() {
        return "AdInterceptBean{" +
                "id=" + id +
                ", adId=" + adId +
                ", adPositionId=" + adPositionId +
                ", boundedType=" + boundedType +
                ", boundedTime=" + boundedTime +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public int getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(int adPositionId) {
        this.adPositionId = adPositionId;
    }

    public int getBoundedType() {
        return boundedType;
    }

    public void setBoundedType(int boundedType) {
        this.boundedType = boundedType;
    }

    public String getBoundedTime() {
        return boundedTime;
    }

    public void setBoundedTime(String boundedTime) {
        this.boundedTime = boundedTime;
    }
}
