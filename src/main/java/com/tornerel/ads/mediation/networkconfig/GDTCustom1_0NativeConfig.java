/*
 * Holds the app-supplied download listener, fixed at construction; a null listener is accepted and
 * makes GDTHelper.reportAppDownload do nothing.
 */
package com.tornerel.ads.mediation.networkconfig;

/**
 * App 给 GDTCustom1_0Native 的配置
 */
public class GDTCustom1_0NativeConfig {
    private final GDTAppDownloadListener mAppDownloadListener;

    public GDTCustom1_0NativeConfig(GDTAppDownloadListener appDownloadListener) {
        mAppDownloadListener = appDownloadListener;
    }

    public GDTAppDownloadListener getAppDownloadListener() {
        return mAppDownloadListener;
    }
}
