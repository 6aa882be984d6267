/*
 * Playback events of a draw express ad's video, each tagged with the caller's requestCode.
 * onProgressUpdate gives the current position against the duration, and onVideoError passes on two
 * integer codes exactly as received.
 */
package com.vallaria.ad.main;

/**
 * draw 模板广告的视频回调
 */
public interface IAdVideoListener {
    void onVideoLoad(int requestCode);

    void onVideoError(int requestCode, int errorCode, int extraCode);

    void onVideoAdStartPlay(int requestCode);

    void onVideoAdPaused(int requestCode);

    void onVideoAdContinuePlay(int requestCode);

    void onProgressUpdate(int requestCode, long current, long duration);

    void onVideoAdComplete(int requestCode);

    void onClickRetry(int requestCode);
}
