/*
 * Static helpers that adapt the ad SDK's native ad data to the mediation layer. They read the app
 * and position ids from the server extras and initialise the SDK's shared manager. They translate
 * SDK error codes into mediation AdError values and turn an app ad's install or download status
 * into a button label or a GDTAppDownloadListener callback. They also map the 1-based pattern type
 * to a feed type, a content type and a description.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.managers.GDTADManager;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;

import java.util.Map;

public class GDTHelper {
    /**
     * Keys looked up in the server-supplied extras map; when a key is absent the getters return
     * null.
     */
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_POS_ID = "pos_id";

    // 按 AdPatternType 1 至 4 排列
    private static final FeedType[] FEED_TYPES = {FeedType.LARGE_IMAGE, FeedType.VIDEO,
            FeedType.GROUP_IMAGE, FeedType.SMALL_IMAGE};
    /**
     * Indexed like FEED_TYPES, by pattern type minus one, so both arrays must keep the same order
     * and length.
     */
    private static final String[] AD_PATTERN_TYPE_DESCS = {"NATIVE_2IMAGE_2TEXT", "NATIVE_VIDEO",
            "NATIVE_3IMAGE", "NATIVE_1IMAGE_2TEXT"};

    // 应用状态
    private static final int APP_STATUS_NOT_INSTALLED = 0;
    /**
     * The switches below match these by exact value, so a status equal to none of them gives the
     * label "View" and no listener callback.
     */
    private static final int APP_STATUS_INSTALLED = 1;
    private static final int APP_STATUS_UPDATE = 2;
    private static final int APP_STATUS_DOWNLOADING = 4;
    private static final int APP_STATUS_DOWNLOADED = 8;
    private static final int APP_STATUS_DOWNLOAD_FAILED = 16;

    /**
     * Passes the app id to the SDK's shared manager instance.
     */
    public static void init(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
    }

    public static String getAppId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_APP_ID);
    }

    public static String getPosId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_POS_ID);
    }

    public static DownAPPConfirmPolicy getDownAPPConfirmPolicy() {
        return DownAPPConfirmPolicy.Default;
    }

    /**
     * Unwraps the SDK error's code and message into the int overload.
     */
    public static AdError getAdError(com.qq.e.comm.util.AdError adError) {
        return getAdError(adError.getErrorCode(), adError.getErrorMsg());
    }

    /**
     * Example: code 4003 gives INVALID_REQUEST with "GDT ErrorCode: 4003, ErrorMsg: " plus the
     * message appended; any code not listed becomes INTERNAL_ERROR.
     */
    public static AdError getAdError(int code, String msg) {
        AdError adError;
        switch (code) {
            case 5004: // 没有广告
                adError = AdError.NO_FILL();
                break;
            case 3001: // 网络异常
                adError = AdError.NETWORK_ERROR();
                break;
            case 4001: // 参数错误
            case 4003: // 广告位错误
                adError = AdError.INVALID_REQUEST();
                break;
            default:
                adError = AdError.INTERNAL_ERROR();
        }
        return adError.appendError("GDT ErrorCode: " + code + ", ErrorMsg: " + msg);
    }

    public static String getCallToAction(NativeMediaADData adData) {
        // Ads that are not apps always get "View", and their status is never read.
        if (!adData.isAPP()) return "View";
        switch (adData.getAPPStatus()) {
            case APP_STATUS_NOT_INSTALLED:
                return "Download";
            case APP_STATUS_INSTALLED:
                return "Open";
            case APP_STATUS_UPDATE:
                return "Update";
            case APP_STATUS_DOWNLOADING:
                // The label is a snapshot of progress at call time; for example, progress 42 gives
                // "Downloading 42%", so it has to be fetched again to change.
                return "Downloading " + adData.getProgress() + "%";
            case APP_STATUS_DOWNLOADED:
                return "Install";
            case APP_STATUS_DOWNLOAD_FAILED:
                return "Retry";
            default:
                return "View";
        }
    }

    /**
     * Does nothing when no listener is set or the ad is not an app. Not installed and update both
     * map to onIdle, and a status not listed triggers nothing.
     */
    public static void reportAppDownload(NativeMediaADData adData, GDTAppDownloadListener listener) {
        if (listener == null || !adData.isAPP()) return;
        switch (adData.getAPPStatus()) {
            case APP_STATUS_NOT_INSTALLED:
            case APP_STATUS_UPDATE:
                listener.onIdle();
                break;
            case APP_STATUS_DOWNLOADING:
                listener.onDownloadActive(adData.getProgress());
                break;
            case APP_STATUS_DOWNLOADED:
                listener.onDownloadFinished();
                break;
            case APP_STATUS_DOWNLOAD_FAILED:
                listener.onDownloadFailed();
                break;
            case APP_STATUS_INSTALLED:
                listener.onInstalled();
                break;
        }
    }

    public static FeedType getFeedType(int patternType) {
        // Pattern types are 1-based: 2 gives FEED_TYPES[1], which is VIDEO, while 0 or 5 fall
        // outside the range and give UNKNOWN.
        return patternType >= 1 && patternType <= FEED_TYPES.length ? FEED_TYPES[patternType - 1] : FeedType.UNKNOWN;
    }

    /**
     * Only VIDEO maps to video content; the other three known feed types count as image.
     */
    public static AdContentInfo.ContentType getContentType(int patternType) {
        FeedType feedType = getFeedType(patternType);
        if (feedType == FeedType.UNKNOWN) return AdContentInfo.ContentType.UNKNOWN;
        return feedType == FeedType.VIDEO ? AdContentInfo.ContentType.VIDEO : AdContentInfo.ContentType.IMAGE;
    }

    public static String getAdPatternTypeDesc(int patternType) {
        // Uses the same bounds check as getFeedType; for example, 3 gives NATIVE_3IMAGE and 0
        // gives UNKNOWN.
        return patternType >= 1 && patternType <= AD_PATTERN_TYPE_DESCS.length
                ? AD_PATTERN_TYPE_DESCS[patternType - 1] : "UNKNOWN";
    }
}
