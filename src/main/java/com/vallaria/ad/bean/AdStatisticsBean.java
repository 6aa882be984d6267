/*
 * Records one ad statistics event: the ad, its position, an event type and a millisecond
 * timestamp, with an optional boxed id.
 */
package com.vallaria.ad.bean;

public class AdStatisticsBean {

    private Long id;

    private long adId;

    private int positionId;

    private int eventType;

    private long boundedTime;

    /**
     * Takes positionId before adId, the reverse of the full constructor, and stores reportType as
     * eventType; id is null and boundedTime is the current time in epoch milliseconds, taken when
     * the object is built.
     */
    public AdStatisticsBean(int positionId, long adId, int reportType) {
        this(null, adId, positionId, reportType, System.currentTimeMillis());
    }

    public AdStatisticsBean(Long id, long adId, int positionId, int eventType, long boundedTime) {
        this.id = id;
        this.adId = adId;
        this.positionId = positionId;
        this.eventType = eventType;
        this.boundedTime = boundedTime;
    }

    public AdStatisticsBean() {
        super();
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

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getBoundedTime() {
        return boundedTime;
    }

    public void setBoundedTime(long boundedTime) {
        this.boundedTime = boundedTime;
    }
}
