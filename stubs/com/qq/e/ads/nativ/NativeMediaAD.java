// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): loads the native ads queued for its
// position id.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeMediaAD {
    private final String mPosId;
    private final NativeMediaADListener mListener;

    public NativeMediaAD(Context context, String posId, NativeMediaADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /** The stand-in opens no landing page. */
    public void setBrowserType(BrowserType browserType) {
    }

    /** The stand-in downloads no app: there is nothing to confirm. */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(int count) {
        List<NativeMediaADData> ads = GDTADManager.getInstance().serve(mPosId, count);
        if (ads.isEmpty()) {
            mListener.onNoAD(GDTADManager.NO_AD);
            return;
        }
        for (NativeMediaADData ad : ads) ad.mListener = mListener;
        mListener.onADLoaded(ads);
    }

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> adList);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeMediaADData adData);

        void onADExposure(NativeMediaADData adData);

        void onADClicked(NativeMediaADData adData);

        void onADVideoLoaded(NativeMediaADData adData);

        void onADError(NativeMediaADData adData, AdError adError);
    }
}
