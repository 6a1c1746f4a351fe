// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): what the app
// hears of a banner, interstitial or native ad.
package com.tornerel.ads.core.api.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
