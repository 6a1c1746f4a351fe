// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): a feed list
// adapter, whose feeds hold the network's data T.
package com.tornerel.ads.core.custom.base;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

public abstract class BaseFeedList<T> extends BaseAd<FeedAdListener> {
    public BaseFeedList(Context context, ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);
    }

    public FeedAdListener getFeedAdListener() {
        return getAdListener();
    }

    public abstract void loadAd(int adCount);

    public abstract List<Feed<T>> getFeedList(CustomFeedList<T> customFeedList);

    public FeedData getFeedData(T feed) {
        FeedData feedData = new FeedData();
        feedData.setFeedType(getFeedType(feed));
        return feedData;
    }

    public abstract FeedType getFeedType(T feed);

    public abstract View getView(T feed, FeedType feedType, NativeAdLayout nativeAdLayout);
}
