/*
 * Loads content ads through the ContentAD SDK object and exposes them as feeds for the base
 * feed-list code. The constructor wires a listener that stores each non-empty batch under mLock
 * and signals onAdLoaded, or turns SDK error codes into load failures. loadAd requests the next
 * page, and getFeedList wraps the stored batch into Feed objects under the same lock. getFeedType
 * classifies items by their pattern type, while view building and destroy do nothing here.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.contentad.ContentAD;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.contentad.ContentData;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.GDTHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GDTContentFeedList extends BaseFeedList<ContentAdData> {

    private List<ContentAdData> mAdDataList;
    /**
     * Page counter sent with each load request; it starts at 1 and loadAd advances it after every
     * call, so successive loads ask for pages 1, 2, 3 and so on.
     */
    private int mPageNum = 1;
    private ContentAD mContentAD;
    private final Object mLock = new Object();

    public GDTContentFeedList(Context context, ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);

        mContentAD = new ContentAD(
                context,
                GDTHelper.getAppId(lineItem.getServerExtras()),
                GDTHelper.getPosId(lineItem.getServerExtras()),
                new ContentAD.ContentADListener() {
                    @Override
                    public void onContentADLoaded(List<ContentAdData> list) {
                        // A null or empty batch triggers no callback at all, neither loaded nor
                        // failed, and the previous batch stays in place.
                        if (list != null && !list.isEmpty()) {
                            // Clearing and replacing the batch under mLock keeps getFeedList from
                            // iterating a list while it is being swapped.
                            synchronized (mLock) {
                                if (mAdDataList != null) {
                                    mAdDataList.clear();
                                }
                                mAdDataList = list;
                            }
                            getFeedAdListener().onAdLoaded();
                        }
                    }

                    @Override
                    public void onNoContentAD(int errorCode) {
                        // Both the no-ad and the per-item error callbacks surface as a load
                        // failure built from the SDK error code with an empty message.
                        getFeedAdListener().onAdFailedToLoad(GDTHelper.getAdError(errorCode, ""));
                    }

                    @Override
                    public void onContentADError(ContentAdData contentAdData, int errorCode) {
                        getFeedAdListener().onAdFailedToLoad(GDTHelper.getAdError(errorCode, ""));
                    }

                    @Override
                    public void onContentADStatusChanged(ContentAdData contentAdData) {

                    }

                    @Override
                    public void onADVideoLoaded(ContentAdData contentAdData) {

                    }
                });
        mContentAD.setBrowserType(BrowserType.Sys);
        mContentAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
    }

    @Override
    public void loadAd(int adCount) {
        // adCount is not used; each call requests the current page and then increments it, so the
        // first call loads page 1 and leaves mPageNum at 2.
        mContentAD.loadAD(mPageNum++, 98, true);
    }

    @Override
    public List<Feed<ContentAdData>> getFeedList(CustomFeedList<ContentAdData> customFeedList) {
        List<Feed<ContentAdData>> lists = new ArrayList<>();
        synchronized (mLock) {
            for (ContentAdData data : mAdDataList) {
                lists.add(new Feed<>(customFeedList, data));
            }
        }
        return lists;
    }

    @Override
    public FeedType getFeedType(@NonNull ContentAdData feed) {
        // Plain content items carry no ad pattern and are UNKNOWN; everything else is read as
        // NativeMediaADData, where patterns 1 to 4 map to large image, video, group image and
        // small image (pattern 3 gives GROUP_IMAGE) and any other value falls to UNKNOWN.
        if (feed instanceof ContentData) return FeedType.UNKNOWN;
        NativeMediaADData mediaADData = (NativeMediaADData) feed;
        int patternType = mediaADData.getAdPatternType();
        switch (patternType) {
            case 1:
                return FeedType.LARGE_IMAGE;
            case 2:
                return FeedType.VIDEO;
            case 3:
                return FeedType.GROUP_IMAGE;
            case 4:
                return FeedType.SMALL_IMAGE;
            default:
                return FeedType.UNKNOWN;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public View getView(@NonNull ContentAdData feed, FeedType feedType, NativeAdLayout nativeAdLayout) {
        return null;
    }
}
