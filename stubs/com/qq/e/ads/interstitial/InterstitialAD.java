// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): an interstitial that shows the ad
// queued for its position id in a Dialog on the Activity; a click in it is a click, its dismissal closes it.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

public class InterstitialAD {
    private final Activity mActivity;
    private final String mPosId;
    private InterstitialADListener mListener;
    private boolean mHasAd;
    private Dialog mDialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mHasAd = !GDTADManager.getInstance().serve(mPosId, 1).isEmpty();
        if (mHasAd) mListener.onADReceive();
        else mListener.onNoAD(GDTADManager.NO_AD);
    }

    public void show() {
        if (!mHasAd) return;
        mHasAd = false;
        View adView = new View(mActivity);
        adView.setOnClickListener(v -> mListener.onADClicked());
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(adView);
        mDialog.setOnDismissListener(d -> mListener.onADClosed());
        mDialog.show();
        mListener.onADOpened();
        mListener.onADExposure();
    }

    public void destroy() {
        if (mDialog != null) mDialog.dismiss();
    }
}
