// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): what the app
// hears of a feed list.
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

public interface FeedAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdShown(Feed<?> feed);

    void onAdClicked(Feed<?> feed);
}
