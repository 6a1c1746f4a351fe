// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): its one-time set-up, and in place of
// Tencent's servers a stand-in-only inventory: the ads that the example or a test queued for a position id.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GDTADManager {
    public static final AdError NO_AD = new AdError(5004, "No ad for this position id");
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final Map<String, LinkedList<Object>> mInventory = new HashMap<>();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in has no server to register the app with: nothing to set up. */
    public void initWith(Context context, String appId) {
    }

    /** Stand-in only: queues ads to be served for a position id. */
    public synchronized void queue(String posId, Object... ads) {
        if (!mInventory.containsKey(posId)) mInventory.put(posId, new LinkedList<>());
        for (Object ad : ads) mInventory.get(posId).add(ad);
    }

    /** Stand-in only: takes up to max of the ads queued for a position id, in order. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> serve(String posId, int max) {
        List<T> ads = new ArrayList<>();
        LinkedList<Object> queued = mInventory.get(posId);
        while (queued != null && !queued.isEmpty() && ads.size() < max) ads.add((T) queued.poll());
        return ads;
    }
}
