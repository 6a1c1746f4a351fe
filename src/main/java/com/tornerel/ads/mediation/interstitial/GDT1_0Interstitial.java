/*
 * Adapts the ad SDK's interstitial to the BaseInterstitial contract and forwards the SDK's
 * callbacks to the AdListener returned by getAdListener(). The SDK object and its listener are
 * built only when the constructor receives an Activity. With any other context, loadAd reports an
 * invalid request without touching the SDK. loadAd raises mIsUserRequested before loading, so the
 * exposure callback can tell an ad shown after this load from one shown without it, and can report
 * onAdLoaded for the second case.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.GDTHelper;

public class GDT1_0Interstitial extends BaseInterstitial {

    private InterstitialAD mInterstitialAd;
    private InterstitialADListener mADListener;
    /**
     * Raised by loadAd and cleared on the next exposure; it decides whether onADExposure also has
     * to report onAdLoaded.
     */
    private boolean mIsUserRequested;
    /**
     * Set once in the constructor; mInterstitialAd exists only when this is true.
     */
    private boolean mIsActivityContext;

    public GDT1_0Interstitial(Context context, ILineItem lineItem,
                              AdListener listener) {
        super(context, lineItem, listener);
        if(context instanceof Activity){
            mIsActivityContext = true;
            // The SDK is initialised with the application context and the app id from the server
            // extras, but the interstitial itself needs the Activity.
            GDTHelper.init(context.getApplicationContext(), GDTHelper.getAppId(lineItem.getServerExtras()));
            mInterstitialAd = new InterstitialAD((Activity)context, GDTHelper.getAppId(lineItem.getServerExtras()),
                    GDTHelper.getPosId(lineItem.getServerExtras()));
            mADListener = new InterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogUtil.d(TAG, "onADReceive");
                    getAdListener().onAdLoaded();
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.d(TAG, "onNoAD");
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
                }

                @Override
                public void onADOpened() {
                    LogUtil.d(TAG, "onADOpened");
                }

                @Override
                public void onADExposure() {
                    LogUtil.d(TAG, "onADExposure");
                    // Example: loadAd raises the flag, onADReceive reports loaded, and the
                    // exposure then reports only shown and clears the flag. If an exposure arrives
                    // with the flag false, loaded and shown are reported back to back, so the
                    // listener still sees loaded before shown.
                    if (mIsUserRequested) {
                        getAdListener().onAdShown();
                        mIsUserRequested = false;
                    } else {
                        getAdListener().onAdLoaded();
                        getAdListener().onAdShown();
                    }
                }

                @Override
                public void onADClicked() {
                    LogUtil.d(TAG, "onADClicked");
                    getAdListener().onAdClicked();
                }

                @Override
                public void onADLeftApplication() {
                    LogUtil.d(TAG, "onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    LogUtil.d(TAG, "onADClosed");
                    getAdListener().onAdClosed();
                }
            };
            mInterstitialAd.setADListener(mADListener);
        }
    }

    @Override
    public void loadAd() {
       // In the non-Activity case the failure is reported synchronously, before loadAd returns,
       // and the SDK is never called.
       if(mIsActivityContext) {
           mIsUserRequested = true;
           mInterstitialAd.loadAD();
       }else {
           getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INVALID_REQUEST()
                   .appendError("Context Is Not Activity"));
       }
    }

    @Override
    public void show(Context context) {
        mInterstitialAd.show();
    }

    @Override
    public void destroy() {
        // The null check covers the non-Activity case, where no SDK object was ever created.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }
}
