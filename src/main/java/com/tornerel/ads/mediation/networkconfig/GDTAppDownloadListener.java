/*
 * Callbacks an app implements to receive the download and install status of app ads, as driven by
 * GDTHelper.reportAppDownload.
 */
package com.tornerel.ads.mediation.networkconfig;

/**
 * 应用类广告的下载进度，由 App 实现
 */
public interface GDTAppDownloadListener {
    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
