// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): one native ad, as plain data that the
// example or a test makes and queues. Its video loads and plays at once; setAPPStatus stands in for a download.
package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.ads.contentad.ContentAdData;

import java.util.List;

public class NativeMediaADData implements ContentAdData {
    private static final int PATTERN_VIDEO = 2;
    private final String mTitle;
    private final String mDesc;
    private final String mIconUrl;
    private final String mImgUrl;
    private final List<String> mImgList;
    private final int mAdPatternType;
    private final boolean mIsApp;
    private final int mAppScore;
    private final double mAppPrice;
    private int mAppStatus;
    private int mProgress;
    private boolean mPlaying;
    private MediaView mMediaView;
    private MediaListener mMediaListener;
    NativeMediaAD.NativeMediaADListener mListener;

    public NativeMediaADData(String title, String desc, String iconUrl, String imgUrl, List<String> imgList,
                             int adPatternType, boolean isApp, int appScore, double appPrice) {
        mTitle = title;
        mDesc = desc;
        mIconUrl = iconUrl;
        mImgUrl = imgUrl;
        mImgList = imgList;
        mAdPatternType = adPatternType;
        mIsApp = isApp;
        mAppScore = appScore;
        mAppPrice = appPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public List<String> getImgList() {
        return mImgList;
    }

    public int getAdPatternType() {
        return mAdPatternType;
    }

    public boolean isAPP() {
        return mIsApp;
    }

    public int getAPPScore() {
        return mAppScore;
    }

    public double getAPPPrice() {
        return mAppPrice;
    }

    public int getAPPStatus() {
        return mAppStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    /** Stand-in only: the app's download or install moved on. */
    public void setAPPStatus(int appStatus, int progress) {
        mAppStatus = appStatus;
        mProgress = progress;
        if (mListener != null) mListener.onADStatusChanged(this);
    }

    public void preLoadVideo() {
        if (mAdPatternType == PATTERN_VIDEO) mListener.onADVideoLoaded(this);
    }

    public void onExposured(View view) {
        mListener.onADExposure(this);
    }

    public void onClicked(View view) {
        mListener.onADClicked(this);
    }

    public void bindView(MediaView mediaView, boolean useDefaultController) {
        mMediaView = mediaView;
    }

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    public void play() {
        if (mMediaView == null || mPlaying) return;
        mPlaying = true;
        if (mMediaListener != null) mMediaListener.onVideoStart();
    }

    public void stop() {
        if (!mPlaying) return;
        mPlaying = false;
        if (mMediaListener != null) mMediaListener.onVideoPause();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void destroy() {
        stop();
        mMediaView = null;
    }
}
