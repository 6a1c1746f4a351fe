// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): an
// interstitial adapter.
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

public abstract class BaseInterstitial extends BaseAd<AdListener> {
    public BaseInterstitial(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
    }

    public abstract void loadAd();

    public abstract void show(Context context);
}
