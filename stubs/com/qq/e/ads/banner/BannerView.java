// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): a banner that shows the ad queued for
// its position id. Shown in a window it is exposed, a click on it is a click, its own close view closes it.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.managers.GDTADManager;

public class BannerView extends FrameLayout {
    private final String mPosId;
    private BannerADListener mListener;
    private boolean mHasAd;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        mPosId = posId;
    }

    /** The stand-in serves one ad a load and never rotates it. */
    public void setRefresh(int seconds) {
    }

    /** The stand-in downloads no app: there is nothing to confirm. */
    public void setDownConfirmPilicy(DownAPPConfirmPolicy policy) {
    }

    public void setADListener(BannerADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        if (GDTADManager.getInstance().serve(mPosId, 1).isEmpty()) {
            mListener.onNoAD(GDTADManager.NO_AD);
            return;
        }
        mHasAd = true;
        setOnClickListener(v -> mListener.onADClicked());
        View closeView = new View(getContext());
        closeView.setOnClickListener(v -> {
            removeAllViews();
            mListener.onADClosed();
        });
        addView(closeView, new LayoutParams(48, 48));
        mListener.onADReceiv();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHasAd) mListener.onADExposure();
    }

    public void destroy() {
        mHasAd = false;
        removeAllViews();
        setOnClickListener(null);
    }
}
