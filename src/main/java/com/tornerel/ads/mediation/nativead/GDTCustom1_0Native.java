/*
 * Adapts the ad SDK's native media ad to the BaseNative contract. loadAd resets per-load state,
 * reads an optional download listener from the network config and requests one ad. The SDK
 * callback keeps the first ad returned in mADData and preloads its video. When the video arrives,
 * a MediaView is bound to it. getNativeData and getAdView read mADData and assume a load has
 * succeeded. getAdView fills the supplied layout and wraps video ads in a frame that holds the
 * shared MediaView under a cover image. An InteractionChecker reports exposure and clicks back to
 * the SDK and starts and stops playback as the root layout shows and hides. The flags mVisible and
 * mHasDownloadedSuccess link that checker to the video callbacks, and playback starts only when
 * both allow it.
 */
package com.tornerel.ads.mediation.nativead;

import android.content.Context;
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
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.ad.interaction.SimpleImpressionListener;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.tracker.contentinfo.NativeData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.base.BaseNative;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustom1_0NativeConfig;

import java.util.List;

public class GDTCustom1_0Native extends BaseNative {

    /**
     * Routes SDK load results to the AdListener, stores the loaded ad, and keeps the
     * call-to-action text and the download report current.
     */
    private NativeMediaAD.NativeMediaADListener mADListener;

    private NativeMediaAD mNativeMediaAD;
    /**
     * The first ad from the most recent load; replaced on each successful onADLoaded.
     */
    private NativeMediaADData mADData;
    private MediaView mMediaView;
    /**
     * Set once onADVideoLoaded has arrived for the current mADData; playback is started or stopped
     * only after that.
     */
    private boolean mHasDownloadedSuccess;
    /**
     * Kept by the impression checker, so that bindMediaView can start playback at once if the view
     * is already on screen when the video arrives.
     */
    private boolean mVisible;
    /**
     * The call-to-action view from the last getAdView call; its text is refreshed when the ad
     * status changes.
     */
    private TextView mCallToActionTextView;
    /**
     * The cover image laid over the video frame; it is hidden when playback starts.
     */
    private ImageView mVideoImageView;
    /**
     * Taken from the network config on every load; may be null, and it is handed to
     * GDTHelper.reportAppDownload either way.
     */
    private GDTAppDownloadListener mAppDownloadListener;

    public GDTCustom1_0Native(final Context context, final ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
        GDTHelper.init(context.getApplicationContext(), GDTHelper.getAppId(lineItem.getServerExtras()));

        mADListener = new NativeMediaAD.NativeMediaADListener() {
            @Override
            public void onADLoaded(List<NativeMediaADData> adList) {
                LogUtil.d(TAG, "onADLoaded");
                // loadAd asks for one ad, so only the first element is used; a null or empty list
                // and a null first element are both reported as an internal error.
                if (adList == null || adList.isEmpty()) {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onADLoaded But list is empty or null"));
                    return;
                }
                final NativeMediaADData adData = adList.get(0);
                if (adData == null) {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onADLoaded But list is empty or null"));
                    return;
                }
                mADData = adData;
                // The video preload finishes through onADVideoLoaded, which binds the MediaView.
                mADData.preLoadVideo();
                getAdListener().onAdLoaded();
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                LogUtil.d(TAG, "onNoAD");
                getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
            }

            @Override
            public void onADStatusChanged(NativeMediaADData nativeMediaADData) {
                // Status changes for any ad other than the current one are ignored.
                if (nativeMediaADData == null || !nativeMediaADData.equals(mADData)) {
                    return;
                }

                if (mCallToActionTextView != null) {
                    // The text is recomputed from the ad data, so the visible button follows the
                    // new status.
                    mCallToActionTextView.setText(GDTHelper.getCallToAction(mADData));
                }

                GDTHelper.reportAppDownload(nativeMediaADData, mAppDownloadListener);
            }

            @Override
            public void onADExposure(NativeMediaADData nativeMediaADData) {
                LogUtil.d(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(NativeMediaADData nativeMediaADData) {
                LogUtil.d(TAG, "onADClicked");
                getAdListener().onAdClicked();
            }

            @Override
            public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {
                LogUtil.d(TAG, "onADVideoLoaded");
                // A reference comparison, so a video that finishes loading for an ad already
                // replaced by a newer load is ignored.
                if (mADData == nativeMediaADData) {
                    LogUtil.d(TAG, "bindMediaView");
                    bindMediaView(context);
                    mHasDownloadedSuccess = true;
                }
            }

            @Override
            public void onADError(NativeMediaADData nativeMediaADData, com.qq.e.comm.util.AdError adError) {
                LogUtil.d(TAG, String.format("onADError: %s, %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
            }
        };

        // Created once here; every loadAd reuses this loader.
        mNativeMediaAD = new NativeMediaAD(context, GDTHelper.getPosId(lineItem.getServerExtras()), mADListener);

        // 广告点击后用系统浏览器打开落地页
        mNativeMediaAD.setBrowserType(BrowserType.Sys);

        //下载确认弹窗策略
        mNativeMediaAD.setDownAPPConfirmPolicy(GDTHelper.getDownAPPConfirmPolicy());
    }

    /**
     * 绑定视频View
     *
     * @param context
     */
    private void bindMediaView(Context context) {
        // Only pattern type 2 is bound to a media view; other types return with nothing bound.
        if (mADData == null || mADData.getAdPatternType() != 2) {
            return;
        }
        // The MediaView comes from getMediaView, which creates it lazily once per load, so
        // getAdView places the same instance in its frame.
        mADData.bindView(getMediaView(context), true);
        // If the view is already on screen, playback starts now; otherwise onVisible starts it
        // later.
        if (mVisible) {
            mADData.play();
        }
        mADData.setMediaListener(new MediaListener() {
            @Override
            public void onVideoReady(long videoDuration) {
                LogUtil.d(TAG, "onVideoReady, videoDuration = " + videoDuration);
            }

            @Override
            public void onVideoStart() {
                // Hiding the cover image lets the playing video show through the frame.
                hideVideoImage();
                LogUtil.d(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtil.d(TAG, "onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError(com.qq.e.comm.util.AdError adError) {
                LogUtil.e(TAG, String.format("onVideoError, errorCode: %d, errorMsg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onReplayButtonClicked() {
                LogUtil.d(TAG, "onReplayButtonClicked");
            }

            @Override
            public void onADButtonClicked() {
                LogUtil.d(TAG, "onADButtonClicked");
            }

            @Override
            public void onFullScreenChanged(boolean inFullScreen) {
                LogUtil.d(TAG, "onFullScreenChanged, inFullScreen = " + inFullScreen);
            }
        });
    }

    @Override
    public void loadAd() {
        // Resets per-load state so that the video status, the MediaView and the visibility of a
        // previous ad do not carry over.
        mHasDownloadedSuccess = false;
        mMediaView = null;
        mVisible = false;

        GDTCustom1_0NativeConfig networkConfig = getNetworkConfigOrGlobal(GDTCustom1_0NativeConfig.class);
        LogUtil.d(TAG, networkConfig != null ? "Has GDTCustom1_0NativeConfig" : "Don't Has GDTCustom1_0NativeConfig");
        // With no config, the download listener is null.
        mAppDownloadListener = networkConfig != null ? networkConfig.getAppDownloadListener() : null;
        if (mAppDownloadListener != null) {
            LogUtil.d(TAG, "Has AppDownloadListener");
        }

        mNativeMediaAD.loadAD(1);
    }

    private MediaView getMediaView(Context context) {
        // Cleared by loadAd, so each load gets a fresh MediaView, shared between bindMediaView and
        // getAdView.
        if (mMediaView == null) {
            mMediaView = new MediaView(context);
            mMediaView.setLayoutParams(getMediaLayoutParams());
        }
        return mMediaView;
    }

    private void hideVideoImage() {
        if (mVideoImageView != null) {
            mVideoImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public FeedType getFeedType() {
        // UNKNOWN before any successful load; otherwise mapped from the ad's pattern type.
        return mADData != null ? GDTHelper.getFeedType(mADData.getAdPatternType()) : FeedType.UNKNOWN;
    }

    @Override
    public NativeData getNativeData() {
        // mADData is read without a null check, so this may only be called after onAdLoaded.
        NativeData nativeData = new NativeData();
        nativeData.setTitle(mADData.getTitle());
        nativeData.setBody(mADData.getDesc());
        nativeData.setCallToAction(GDTHelper.getCallToAction(mADData));
        nativeData.setIsApp(mADData.isAPP() ? AdContentInfo.IsApp.YES : AdContentInfo.IsApp.NO);
        nativeData.setContentType(GDTHelper.getContentType(mADData.getAdPatternType()));
        nativeData.setRenderType(AdContentInfo.RenderType.CUSTOM);
        nativeData.setAdMode(0);
        nativeData.setIconUrl(mADData.getIconUrl());

        String bannerUrl = mADData.getImgUrl();
        // Fallback, for example: an empty image URL with an image list of [a, b] gives a. If both
        // are empty, the empty value is kept.
        if (TextUtils.isEmpty(bannerUrl)) {
            List<String> bannerUrlList = mADData.getImgList();
            if (bannerUrlList != null && !bannerUrlList.isEmpty())
                bannerUrl = bannerUrlList.get(0);
        }

        nativeData.setImageUrl(bannerUrl);
        nativeData.setRating(String.valueOf(mADData.getAPPScore()));
        nativeData.setPrice(String.valueOf(mADData.getAPPPrice()));
        return nativeData;
    }

    @Override
    public View getAdView(NativeAdLayout nativeAdLayout) {
        LogUtil.d(TAG, "AdPatternType: " + GDTHelper.getAdPatternTypeDesc(mADData.getAdPatternType()));
        nativeAdLayout.setTitle(mADData.getTitle());
        nativeAdLayout.setBody(mADData.getDesc());
        nativeAdLayout.setPrice(mADData.getAPPPrice());
        nativeAdLayout.setRating(mADData.getAPPScore());
        nativeAdLayout.setCallToAction(GDTHelper.getCallToAction(mADData));
        nativeAdLayout.setIcon(mADData.getIconUrl());
        // Kept so that onADStatusChanged can update the button text after the view is built.
        mCallToActionTextView = nativeAdLayout.getCallToAction();

        final Context context = nativeAdLayout.getRootLayout().getContext();
        FeedType feedType = getFeedType();
        switch (feedType) {
            case GROUP_IMAGE:
                nativeAdLayout.setMediaGroupImageList(mADData.getImgList());
                break;
            case LARGE_IMAGE:
                nativeAdLayout.setMedia(mADData.getImgUrl());
                break;
            case SMALL_IMAGE:
                nativeAdLayout.setMedia(mADData.getImgUrl());
                break;
            case VIDEO:
                // The frame stacks the MediaView and the cover image, both full size and centred.
                // The image is added second, so it draws on top until the video starts.
                FrameLayout frameLayout = new FrameLayout(context);

                // The same MediaView may still be attached from an earlier getAdView call. Adding
                // a view that already has a parent throws IllegalStateException.
                ViewUtil.removeFromParent(getMediaView(context));
                frameLayout.addView(getMediaView(context), getMediaLayoutParams());

                ImageView imageView = generateImageView(context, mADData.getImgUrl());
                frameLayout.addView(imageView, getMediaLayoutParams());
                mVideoImageView = imageView;

                nativeAdLayout.setMediaView(frameLayout);
                break;
        }

        List<View> clickables = nativeAdLayout.getInteractiveViewList();
        if (feedType == FeedType.VIDEO) {
            // the video media layout is not a click target
            clickables.remove(nativeAdLayout.getMediaViewLayout());
        }

        InteractionChecker interactionChecker = new InteractionChecker(context);
        interactionChecker.checkImpression(nativeAdLayout.getRootLayout(),
                new SimpleImpressionListener() {
                    @Override
                    public void onImpression() {
                        // On impression, exposure is reported to the SDK and playback starts if
                        // the video is ready. Then the listener is told, and the download state is
                        // reported.
                        mADData.onExposured(nativeAdLayout.getRootLayout());
                        if (mHasDownloadedSuccess) {
                            mADData.play();
                        }
                        getAdListener().onAdShown();
                        GDTHelper.reportAppDownload(mADData, mAppDownloadListener);
                    }

                    @Override
                    public void onVisible() {
                        mVisible = true;
                        // Playback resumes only if the ad is not already playing and its video has
                        // loaded.
                        if (!mADData.isPlaying() && mHasDownloadedSuccess) {
                            LogUtil.d(TAG, "play");
                            mADData.play();
                        }
                    }

                    @Override
                    public void onHiden() {
                        mVisible = false;
                        if (mADData != null && mHasDownloadedSuccess) {
                            LogUtil.d(TAG, "not visible");
                            LogUtil.d(TAG, "stop");
                            mADData.stop();
                        }
                    }
                });

        interactionChecker.checkClick(clickables, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every clickable view forwards to the SDK, with the call-to-action view passed as
                // the click source.
                mADData.onClicked(nativeAdLayout.getCallToAction());
            }
        });

        return nativeAdLayout.getRootLayout();
    }

    private FrameLayout.LayoutParams getMediaLayoutParams() {
        // A new instance is built on each call, because each view added to the frame needs its own
        // LayoutParams.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    private ImageView generateImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        NativeAdLayout.loadImage(url, imageView);
        return imageView;
    }

    @Override
    public void destroy() {
        // Only the ad data is released here; the loader created in the constructor stays.
        if (mADData != null) {
            mADData.destroy();
        }
    }
}
