/*
 * Wraps a GDT banner ad so it works as a BaseBanner. The constructor builds the BannerView and its
 * callback listener only when the context is an Activity, and first initializes the SDK with the
 * app id read from the line item's server extras. SDK callbacks are passed on to the AdListener
 * that BaseBanner holds. Call loadAd after construction. Without an Activity, loadAd reports an
 * invalid request, getAdView returns null and destroy does nothing.
 */
package com.tornerel.ads.mediation.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseBanner;
import com.tornerel.ads.mediation.helper.GDTHelper;

public class GDT1_0Banner extends BaseBanner {
    private BannerView mBannerView;
    private BannerADListener mADListener;
    private boolean mIsActivityContext;

    public GDT1_0Banner(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
        // BannerView takes an Activity, so any other context leaves mBannerView and mADListener
        // null and the flag false. loadAd checks that flag before it touches the view.
        if (context instanceof Activity) {
            mIsActivityContext = true;
            String appId = GDTHelper.getAppId(lineItem.getServerExtras());
            GDTHelper.init(context.getApplicationContext(), appId);
            // banner容器
            mBannerView = new BannerView((Activity) context, ADSize.BANNER,
                    appId, GDTHelper.getPosId(lineItem.getServerExtras()));
            // 关闭自动轮播
            mBannerView.setRefresh(0);
            mBannerView.setDownConfirmPilicy(GDTHelper.getDownAPPConfirmPolicy());
            mADListener = new BannerADListener() {
                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError) {
                    LogUtil.d(TAG, "onNoAD");
                    // The SDK error is converted by GDTHelper into the mediation layer's error
                    // type before it is reported.
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
                }

                @Override
                public void onADReceiv() {
                    LogUtil.d(TAG, "onADReceiv");
                    getAdListener().onAdLoaded();
                }

                @Override
                public void onADExposure() {
                    LogUtil.d(TAG, "onADExposure");
                    getAdListener().onAdShown();
                }

                @Override
                public void onADClosed() {
                    LogUtil.d(TAG, "onADClosed");
                    getAdListener().onAdClosed();
                }

                @Override
                public void onADClicked() {
                    LogUtil.d(TAG, "onADClicked");
                    getAdListener().onAdClicked();
                }

                // Leaving the app and overlay open or close events are only logged. No matching
                // call is made on the listener.
                @Override
                public void onADLeftApplication() {
                    LogUtil.d(TAG, "onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay() {
                    LogUtil.d(TAG, "onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay() {
                    LogUtil.d(TAG, "onADCloseOverlay");
                }
            };
            mBannerView.setADListener(mADListener);
        }
    }

    @Override
    public void loadAd() {
        // The flag and mBannerView are set together in the constructor, so a true flag means the
        // view exists.
        if (mIsActivityContext)
            mBannerView.loadAD();
        else getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INVALID_REQUEST()
                .appendError("Context Is Not Activity"));
    }

    @Override
    public View getAdView() {
        // This is null when the context was not an Activity.
        return mBannerView;
    }

    @Override
    public void destroy() {
        // no banner view exists when the context was not an Activity
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

}
