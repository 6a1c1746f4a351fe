// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): what every
// adapter holds: its log tag, the app's listener, and the network configs the app gave this ad or globally.
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAd<L> {
    private static final Map<Class<?>, Object> sGlobalNetworkConfigs = new HashMap<>();
    protected final String TAG = getClass().getSimpleName();
    private final Map<Class<?>, Object> mNetworkConfigs = new HashMap<>();
    private final L mListener;

    protected BaseAd(Context context, ILineItem lineItem, L listener) {
        mListener = listener;
    }

    /** The app gives a network config to every ad whose adapter asks for its class. */
    public static void setGlobalNetworkConfig(Object networkConfig) {
        sGlobalNetworkConfigs.put(networkConfig.getClass(), networkConfig);
    }

    /** The app gives a network config to this ad alone; it comes before a global one. */
    public void setNetworkConfig(Object networkConfig) {
        mNetworkConfigs.put(networkConfig.getClass(), networkConfig);
    }

    protected <T> T getNetworkConfigOrGlobal(Class<T> configClass) {
        Object networkConfig = mNetworkConfigs.get(configClass);
        return configClass.cast(networkConfig != null ? networkConfig : sGlobalNetworkConfigs.get(configClass));
    }

    public L getAdListener() {
        return mListener;
    }

    public abstract void destroy();
}
