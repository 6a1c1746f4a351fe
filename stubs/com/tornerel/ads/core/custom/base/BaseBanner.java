// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): a banner
// adapter.
package com.tornerel.ads.core.custom.base;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

public abstract class BaseBanner extends BaseAd<AdListener> {
    public BaseBanner(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
    }

    public abstract void loadAd();

    public abstract View getAdView();
}
