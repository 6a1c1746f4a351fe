// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): one feed of
// a feed list, the network's data held with the feed list that loaded it.
package com.tornerel.ads.core.api.ad.feedlist;

import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

public class Feed<T> {
    private final CustomFeedList<T> mCustomFeedList;
    private final T mData;

    public Feed(CustomFeedList<T> customFeedList, T data) {
        mCustomFeedList = customFeedList;
        mData = data;
    }

    public static <T> Feed<T> findFeed(T data, List<Feed<T>> feedList) {
        for (Feed<T> feed : feedList) {
            if (feed.mData == data) return feed;
        }
        return null;
    }

    public FeedData getFeedData() {
        return mCustomFeedList.getBaseFeedList().getFeedData(mData);
    }

    public FeedType getFeedType() {
        return mCustomFeedList.getBaseFeedList().getFeedType(mData);
    }

    public View getView(NativeAdLayout nativeAdLayout) {
        return mCustomFeedList.getBaseFeedList().getView(mData, getFeedType(), nativeAdLayout);
    }
}
