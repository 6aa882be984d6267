/*
 * Holds a reward check result—whether it passed, the amount and the name—set in the constructor
 * and exposed only through getters, so it cannot change afterwards.
 */
package com.vallaria.ad.bean;

/**
 * 激励视频的奖励校验结果
 */
public class RewardVideoBean {
    private boolean rewardVerify;
    private int rewardAmount;
    private String rewardName;

    public RewardVideoBean(boolean rewardVerify, int rewardAmount, String rewardName) {
        this.rewardVerify = rewardVerify;
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public boolean isRewardVerify() {
        return rewardVerify;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
