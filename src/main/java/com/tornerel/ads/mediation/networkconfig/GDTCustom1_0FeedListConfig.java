/*
 * Feed-list configuration that adds nothing to the native config and only hands the download
 * listener to its parent.
 */
package com.tornerel.ads.mediation.networkconfig;

/**
 * App 给 GDTCustom1_0FeedList 的配置
 */
public class GDTCustom1_0FeedListConfig extends GDTCustom1_0NativeConfig {
    public GDTCustom1_0FeedListConfig(GDTAppDownloadListener appDownloadListener) {
        super(appDownloadListener);
    }
}
