// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): what a feed
// of a feed list says of itself.
package com.tornerel.ads.core.api.ad.feedlist;

import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

public class FeedData extends AdContentInfo {
    private FeedType mFeedType;

    public void setFeedType(FeedType feedType) {
        mFeedType = feedType;
    }

    public FeedType getFeedType() {
        return mFeedType;
    }

    @Override
    public String toString() {
        return super.toString() + ", feedType=" + mFeedType;
    }
}
