/*
 * Loads native media ads through NativeMediaAD, renders them into a NativeAdLayout and drives
 * video playback from visibility and download state. loadAd refreshes the download listener from
 * config and then requests ads. onADLoaded stores the batch, creates one ADDataInfo per ad in
 * mAdDataInfoMap and preloads videos. getFeedList wraps the batch into Feed objects and records
 * them in mFeedList, which click and impression callbacks search to find the Feed for raw ad data.
 * getView reads and writes the ad's map entry, so an ad must have come through onADLoaded before
 * it is rendered. Video starts playing once the video has downloaded and the view is visible,
 * whichever of the two happens last.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.interaction.ImpressionListener;
import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustom1_0FeedListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优量汇 使用广点通1.0的推广位实现的信息流，而非2.0的优量汇
 */
public class GDTCustom1_0FeedList extends BaseFeedList<NativeMediaADData> {

    private List<NativeMediaADData> mADDataList;
    private NativeMediaAD mNativeMediaAD;
    /**
     * Kept as a field because the constructor builds it before passing it to NativeMediaAD.
     */
    private NativeMediaAD.NativeMediaADListener mADListener;
    private final Object mLock = new Object();
    private GDTAppDownloadListener mAppDownloadListener;
    /**
     * Per-ad UI and playback state, keyed by the SDK ad object; entries are created in onADLoaded
     * and looked up by getView, the impression callbacks and bindMediaView.
     */
    private final Map<NativeMediaADData, ADDataInfo> mAdDataInfoMap = new HashMap<>();
    /**
     * Collects every Feed handed out by getFeedList across loads, so SDK callbacks that only give
     * raw ad data can be mapped back to their Feed.
     */
    private List<Feed<NativeMediaADData>> mFeedList = new ArrayList<>();

    public GDTCustom1_0FeedList(Context context, ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);

        // The SDK helper is initialised with the application context and the app id from the
        // server extras before NativeMediaAD is built below.
        GDTHelper.init(context.getApplicationContext(), GDTHelper.getAppId(lineItem.getServerExtras()));
        mADListener = new NativeMediaAD.NativeMediaADListener() {
            @Override
            public void onADLoaded(List<NativeMediaADData> list) {
                if (list != null && !list.isEmpty()) {
                    // The batch swap and the creation of map entries happen under mLock, the same
                    // lock getFeedList holds while iterating.
                    synchronized (mLock) {
                        if (mADDataList != null) {
                            mADDataList.clear();
                        }
                        mADDataList = list;
                        for (NativeMediaADData data : mADDataList) {
                            mAdDataInfoMap.put(data, new ADDataInfo());
                            // pattern type 2 is video
                            if (data.getAdPatternType() == 2) {
                                // Video ads start preloading right away; onADVideoLoaded later
                                // reports when the download is done.
                                data.preLoadVideo();
                            }
                        }
                    }
                    getFeedAdListener().onAdLoaded();
                } else {
                    // Unlike a normal no-fill, a null or empty batch is reported as an internal
                    // error with an explanatory message.
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
                            .appendError("onADLoaded But list is empty or null"));
                }
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                getFeedAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
            }

            @Override
            public void onADStatusChanged(NativeMediaADData adData) {
                // Only ads from the current batch are handled. The call-to-action text view saved
                // in getView is refreshed with the new status text, and the change is passed to
                // the configured download listener.
                if (adData != null && mADDataList.contains(adData)) {
                    TextView textView = mAdDataInfoMap.get(adData).mCallToActionTextView;
                    if (textView != null) {
                        textView.setText(GDTHelper.getCallToAction(adData));
                    }
                    GDTHelper.reportAppDownload(adData, mAppDownloadListener);
                }
            }

            @Override
            public void onADExposure(NativeMediaADData adData) {
                LogUtil.d(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(NativeMediaADData adData) {
                // The Feed is resolved from mFeedList, which only holds feeds already returned by
                // getFeedList.
                getFeedAdListener().onAdClicked(Feed.findFeed(adData, mFeedList));
            }

            @Override
            public void onADVideoLoaded(NativeMediaADData adData) {
                LogUtil.d(TAG, "onADVideoLoaded-Downloaded");
                if (adData != null && mADDataList.contains(adData)) {
                    LogUtil.d(TAG, "bindMediaView");
                    ADDataInfo adDataInfo = mAdDataInfoMap.get(adData);
                    // Setting the flag lets the impression and visibility handlers start playback
                    // later; bindMediaView starts it now if the ad is already visible.
                    adDataInfo.mHasDownloadedSuccess = true;
                    bindMediaView(context, adData);
                }
            }

            @Override
            public void onADError(NativeMediaADData nativeMediaADData, com.qq.e.comm.util.AdError adError) {
                LogUtil.d(TAG, "onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
            }
        };
        mNativeMediaAD = new NativeMediaAD(context, GDTHelper.getPosId(lineItem.getServerExtras()), mADListener);
        mNativeMediaAD.setBrowserType(BrowserType.Sys);
        mNativeMediaAD.setDownAPPConfirmPolicy(GDTHelper.getDownAPPConfirmPolicy());
    }

    @Override
    public void loadAd(int adCount) {
        // Config is re-read before each load, so a download listener changed between loads takes
        // effect on the next request.
        setConfig();
        mNativeMediaAD.loadAD(adCount);
    }

    private void setConfig() {
        GDTCustom1_0FeedListConfig networkConfig = getNetworkConfigOrGlobal(GDTCustom1_0FeedListConfig.class);
        LogUtil.d(TAG, networkConfig != null ? "Has GDTCustom1_0FeedListConfig" : "Don't Has GDTCustom1_0FeedListConfig");
        // With no matching config, mAppDownloadListener becomes null and download reports go to a
        // null listener.
        mAppDownloadListener = networkConfig != null ? networkConfig.getAppDownloadListener() : null;
        if (mAppDownloadListener != null) {
            LogUtil.d(TAG, "Has AppDownloadListener");
        }
    }

    @Override
    public List<Feed<NativeMediaADData>> getFeedList(CustomFeedList<NativeMediaADData> customFeedList) {
        List<Feed<NativeMediaADData>> lists = new ArrayList<>();
        synchronized (mLock) {
            for (NativeMediaADData data : mADDataList) {
                lists.add(new Feed<>(customFeedList, data));
            }
            // Appends rather than replaces, so feeds from earlier loads stay findable by click and
            // impression callbacks.
            mFeedList.addAll(lists);
        }
        return lists;
    }

    @Override
    public FeedData getFeedData(NativeMediaADData feed) {
        FeedData feedData = new FeedData();
        feedData.setTitle(feed.getTitle());
        feedData.setBody(feed.getDesc());
        feedData.setCallToAction(GDTHelper.getCallToAction(feed));
        feedData.setIsApp(feed.isAPP() ? AdContentInfo.IsApp.YES : AdContentInfo.IsApp.NO);
        feedData.setFeedType(getFeedType(feed));
        feedData.setRenderType(AdContentInfo.RenderType.CUSTOM);
        feedData.setAdMode(0);
        feedData.setIconUrl(feed.getIconUrl());
        // If the single image URL is empty, the first entry of the image list is used; for example
        // an empty imgUrl with list [a, b, c] yields a. If both are empty, the empty or null
        // imgUrl is passed on unchanged.
        String imgUrl = feed.getImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            List<String> imgList = feed.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                imgUrl = imgList.get(0);
            }
        }
        feedData.setImageUrl(imgUrl);
        // Score and price are stringified as-is with String.valueOf, so an ad with no app data
        // still yields text.
        feedData.setRating(String.valueOf(feed.getAPPScore()));
        feedData.setPrice(String.valueOf(feed.getAPPPrice()));
        return feedData;
    }

    @Override
    public FeedType getFeedType(@NonNull NativeMediaADData feed) {
        // Uses the helper's pattern-type mapping, so getFeedData and getView classify an ad the
        // same way.
        return GDTHelper.getFeedType(feed.getAdPatternType());
    }

    @Override
    public View getView(@NonNull final NativeMediaADData feed,
                        final FeedType feedType, final NativeAdLayout nativeAdLayout) {
        nativeAdLayout.setTitle(feed.getTitle());
        nativeAdLayout.setBody(feed.getDesc());
        nativeAdLayout.setCallToAction(GDTHelper.getCallToAction(feed));
        nativeAdLayout.setPrice(feed.getAPPPrice());
        nativeAdLayout.setRating(feed.getAPPScore());
        nativeAdLayout.setIcon(feed.getIconUrl());
        // The call-to-action view is saved so onADStatusChanged can rewrite its text later; this
        // lookup requires the ad to already have a map entry.
        mAdDataInfoMap.get(feed).mCallToActionTextView = nativeAdLayout.getCallToAction();
        Context context = nativeAdLayout.getRootLayout().getContext();

        // Large and small image ads both use the single image URL, group image ads use the whole
        // list, and any other type sets no media.
        switch (feedType) {
            case LARGE_IMAGE: {
                LogUtil.d(TAG, "AdPatternType: NATIVE_2IMAGE_2TEXT");
                nativeAdLayout.setMedia(feed.getImgUrl());
                break;
            }
            case SMALL_IMAGE: {
                LogUtil.d(TAG, "AdPatternType: NATIVE_1IMAGE_2TEXT");
                nativeAdLayout.setMedia(feed.getImgUrl());
                break;
            }
            case GROUP_IMAGE: {
                LogUtil.d(TAG, "AdPatternType: NATIVE_3IMAGE");
                nativeAdLayout.setMediaGroupImageList(feed.getImgList());
                break;
            }
            case VIDEO: {
                LogUtil.d(TAG, "AdPatternType: NATIVE_VIDEO");

                // The cached MediaView goes at the bottom and a cover image from the ad's image
                // URL is added on top, since later FrameLayout children draw above earlier ones.
                // onVideoStart hides the cover through hideVideoImage. getMediaView returns the
                // same instance bindMediaView binds, so it does not matter which of the two runs
                // first.
                FrameLayout videoLayout = new FrameLayout(context);
                videoLayout.addView(mAdDataInfoMap.get(feed).getMediaView(context), ADDataInfo.getMediaLayoutParams());
                ImageView imageView = generateImageView(context, feed.getImgUrl());
                videoLayout.addView(imageView, ADDataInfo.getMediaLayoutParams());
                mAdDataInfoMap.get(feed).mVideoImageView = imageView;
                nativeAdLayout.setMediaView(videoLayout);
                break;
            }
        }

        // The checker reports first impression, later visible and hidden transitions of the root
        // layout, and clicks on the given views.
        final InteractionChecker checker = new InteractionChecker(context);
        checker.checkImpression(nativeAdLayout.getRootLayout(), new ImpressionListener() {
            @Override
            public void onImpression() {
                // On first impression the exposure is reported to the SDK and an already
                // downloaded video starts playing. Then onAdShown fires with the matching Feed,
                // and the current download state is reported.
                feed.onExposured(nativeAdLayout.getRootLayout());

                ADDataInfo adDataInfo = mAdDataInfoMap.get(feed);
                if (adDataInfo.mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "play");
                    feed.play();
                }

                getFeedAdListener().onAdShown(Feed.findFeed(feed, mFeedList));
                GDTHelper.reportAppDownload(feed, mAppDownloadListener);
            }

            @Override
            public void onVisible() {
                // mVisible is stored so that bindMediaView can start playback if the download
                // finishes while the ad is on screen. The isPlaying check keeps a visible ad from
                // being restarted.
                mAdDataInfoMap.get(feed).mVisible = true;
                ADDataInfo adDataInfo = mAdDataInfoMap.get(feed);
                if (adDataInfo.mHasDownloadedSuccess && !feed.isPlaying()) {
                    LogUtil.d(TAG, "play");
                    feed.play();
                }
            }

            @Override
            public void onHiden() {
                // Playback stops when the ad leaves the screen, but only once the video has
                // downloaded, because nothing can play before that.
                mAdDataInfoMap.get(feed).mVisible = false;
                LogUtil.d(TAG, "onVisibilityChange: false");
                ADDataInfo adDataInfo = mAdDataInfoMap.get(feed);
                if (adDataInfo.mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "not visible");
                    LogUtil.d(TAG, "stop");
                    feed.stop();
                }
            }
        });

        List<View> clickViews = nativeAdLayout.getInteractiveViewList();
        if (feedType == FeedType.VIDEO) {
            // For video ads the media area is taken out of the click targets, so taps on the video
            // are not forwarded to onClicked.
            clickViews.remove(nativeAdLayout.getMediaViewLayout());
        }
        checker.checkClick(clickViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every remaining interactive view reports the click to the SDK, passing the
                // call-to-action view.
                feed.onClicked(nativeAdLayout.getCallToAction());
            }
        });

        return nativeAdLayout.getRootLayout();
    }

    /**
     * Called when a video finishes downloading; only video ads (pattern 2) are bound, other
     * patterns pass through without effect.
     */
    private void bindMediaView(Context context, final NativeMediaADData adData) {
        if (adData == null) return;
        ADDataInfo adDataInfo = mAdDataInfoMap.get(adData);
        // pattern type 2 is video
        if (adData.getAdPatternType() == 2) {
            adData.bindView(adDataInfo.getMediaView(context), true);
            // If the ad became visible before the download finished, onVisible could not play it,
            // so playback starts here.
            if (adDataInfo.mVisible) {
                LogUtil.d(TAG, "play");
                adData.play();
            }
            // Apart from onVideoStart, which hides the cover image once frames appear, these
            // callbacks only log.
            adData.setMediaListener(new MediaListener() {
                @Override
                public void onVideoReady(long videoDuration) {
                    LogUtil.d(TAG, "onVideoReady, videoDuration = " + videoDuration);
                }

                @Override
                public void onVideoStart() {
                    ADDataInfo adDataInfo = mAdDataInfoMap.get(adData);
                    adDataInfo.hideVideoImage();
                    LogUtil.i(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.i(TAG, "onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.i(TAG, "onVideoComplete");
                }

                @Override
                public void onVideoError(com.qq.e.comm.util.AdError adError) {
                    LogUtil.i(TAG, String.format("onVideoError, errorCode: %d, errorMsg: %s",
                            adError.getErrorCode(),
                            adError.getErrorMsg()));
                }

                @Override
                public void onReplayButtonClicked() {
                    LogUtil.i(TAG, "onReplayButtonClicked");
                }

                @Override
                public void onADButtonClicked() {
                    LogUtil.i(TAG, "onADButtonClicked");
                }

                @Override
                public void onFullScreenChanged(boolean inFullScreen) {
                    LogUtil.i(TAG, "onFullScreenChanged, inFullScreen = " + inFullScreen);
                }
            });
        }
    }

    /**
     * Builds the cover shown over the video until playback starts; the image is fitted inside the
     * frame and loaded through the layout's shared image loader.
     */
    private ImageView generateImageView(Context context, String imageUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        NativeAdLayout.loadImage(imageUrl, imageView);
        return imageView;
    }

    @Override
    public void destroy() {
    }

    /**
     * Mutable state for one ad: its lazily created MediaView, the views that later callbacks
     * update, whether it is on screen and whether its video has downloaded.
     */
    private static class ADDataInfo {
        private MediaView mMediaView;
        public TextView mCallToActionTextView;
        public ImageView mVideoImageView;
        public boolean mVisible;
        public boolean mHasDownloadedSuccess;

        /**
         * Returns a new centered MATCH_PARENT instance on each call, so the MediaView and the
         * cover image never share one params object.
         */
        public static FrameLayout.LayoutParams getMediaLayoutParams() {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            return layoutParams;
        }

        private void hideVideoImage() {
            if (mVideoImageView != null) mVideoImageView.setVisibility(View.GONE);
        }

        /**
         * Creates the MediaView once per ad and then reuses it, so getView and bindMediaView
         * always work on the same view whatever their order.
         */
        private MediaView getMediaView(Context context) {
            if (mMediaView == null) {
                mMediaView = new MediaView(context);
                mMediaView.setLayoutParams(getMediaLayoutParams());
            }
            return mMediaView;
        }
    }
}
