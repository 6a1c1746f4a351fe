// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): its holder of
// one network's feed list adapter, through which each Feed reaches it.
package com.tornerel.ads.core.custom;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.custom.base.BaseFeedList;

import java.util.List;

public class CustomFeedList<T> {
    private final BaseFeedList<T> mBaseFeedList;

    public CustomFeedList(BaseFeedList<T> baseFeedList) {
        mBaseFeedList = baseFeedList;
    }

    public BaseFeedList<T> getBaseFeedList() {
        return mBaseFeedList;
    }

    public List<Feed<T>> getFeedList() {
        return mBaseFeedList.getFeedList(this);
    }
}
