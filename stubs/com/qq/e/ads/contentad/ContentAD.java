// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): loads the content feed items (articles
// and ads) queued for its position id.
package com.qq.e.ads.contentad;

import android.content.Context;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

public class ContentAD {
    private final String mPosId;
    private final ContentADListener mListener;

    public ContentAD(Context context, String appId, String posId, ContentADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /** The stand-in opens no landing page. */
    public void setBrowserType(BrowserType browserType) {
    }

    /** The stand-in downloads no app: there is nothing to confirm. */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /** Serves every item queued for the position id, whatever the page and channel. */
    public void loadAD(int page, int channel, boolean manual) {
        List<ContentAdData> items = GDTADManager.getInstance().serve(mPosId, Integer.MAX_VALUE);
        if (items.isEmpty()) mListener.onNoContentAD(GDTADManager.NO_AD.getErrorCode());
        else mListener.onContentADLoaded(items);
    }

    public interface ContentADListener {
        void onContentADLoaded(List<ContentAdData> list);

        void onNoContentAD(int errorCode);

        void onContentADError(ContentAdData contentAdData, int errorCode);

        void onContentADStatusChanged(ContentAdData contentAdData);

        void onADVideoLoaded(ContentAdData contentAdData);
    }
}
