// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): a native ad
// adapter, rendered into the app's NativeAdLayout.
package com.tornerel.ads.core.custom.base;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.NativeData;

public abstract class BaseNative extends BaseAd<AdListener> {
    public BaseNative(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
    }

    public abstract void loadAd();

    public abstract FeedType getFeedType();

    public abstract NativeData getNativeData();

    public abstract View getAdView(NativeAdLayout nativeAdLayout);
}
