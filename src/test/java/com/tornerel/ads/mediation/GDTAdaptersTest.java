/*
 * Checks each GDT adapter against the GDT SDK classes under Robolectric by the exact order of its
 * callbacks. A test builds its line item with lineItem, which also queues that test's ads under
 * its own position id, creates the adapter directly with a proxy from listener, then loads,
 * renders, clicks or closes it and compares mEvents with the expected names. JUnit makes a new
 * instance for each test, so mEvents and mFeeds start empty every time; where two listeners share
 * mEvents, as in the download test, their callbacks interleave in one list.
 */
package com.tornerel.ads.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.contentad.ContentData;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.managers.GDTADManager;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.tracker.contentinfo.NativeData;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.banner.GDT1_0Banner;
import com.tornerel.ads.mediation.feedlist.GDTContentFeedList;
import com.tornerel.ads.mediation.feedlist.GDTCustom1_0FeedList;
import com.tornerel.ads.mediation.interstitial.GDT1_0Interstitial;
import com.tornerel.ads.mediation.nativead.GDTCustom1_0Native;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustom1_0FeedListConfig;
import com.tornerel.ads.mediation.networkconfig.GDTCustom1_0NativeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GDTAdaptersTest {
    /**
     * Callback names in the order heard, each followed by a space and its first argument when it
     * has one.
     */
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Filled right after a feed list loads and before any feed view is made, so callbacks naming a
     * feed record its index.
     */
    private final List<Feed<NativeMediaADData>> mFeeds = new ArrayList<>();
    private Activity mActivity;
    private ViewGroup mContent;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mContent = mActivity.findViewById(android.R.id.content);
    }

    /** A line item for the position id, with ads queued for it in the GDT stand-in. */
    private static ILineItem lineItem(String posId, Object... ads) {
        // Queued while the adapter's constructor arguments are built, so always before loadAd;
        // lineItem("nothing") queues no ad at all.
        GDTADManager.getInstance().queue(posId, ads);
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("app_id", "1105000000");
        serverExtras.put("pos_id", posId);
        return () -> serverExtras;
    }

    /** A listener that records each callback, a feed by its place in the feed list. */
    private <L> L listener(Class<L> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            // So onAdLoaded, called with no arguments, is recorded as "onAdLoaded", onAdShown for
            // the first feed as "onAdShown 0", and onDownloadActive with 30 as "onDownloadActive
            // 30".
            Object arg = a == null ? "" : " " + (a[0] instanceof Feed ? mFeeds.indexOf(a[0]) : a[0]);
            mEvents.add(method.getName() + arg);
            return null;
        }));
    }

    /**
     * Pattern 3 gets no single image, so its image must come from the two-image list; every ad has
     * score 4 and price 1.5.
     */
    private static NativeMediaADData ad(int patternType, boolean isApp) {
        return new NativeMediaADData("Title " + patternType, "Desc", "https://img.example.com/icon.png",
                patternType == 3 ? null : "https://img.example.com/image.png",
                Arrays.asList("https://img.example.com/1.png", "https://img.example.com/2.png"), patternType, isApp,
                4, 1.5);
    }

    private static TextView title(NativeAdLayout layout) {
        // The title is taken as the first of the layout's interactive views and must be a
        // TextView.
        return (TextView) layout.getInteractiveViewList().get(0);
    }

    @Test
    public void bannerLoadsShowsClicksAndCloses() {
        GDT1_0Banner banner = new GDT1_0Banner(mActivity, lineItem("banner", "ad"), listener(AdListener.class));
        banner.loadAd();
        mContent.addView(banner.getAdView());
        banner.getAdView().performClick();
        ((ViewGroup) banner.getAdView()).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked", "onAdClosed"), mEvents);
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        GDT1_0Interstitial interstitial = new GDT1_0Interstitial(mActivity, lineItem("interstitial", "ad"),
                listener(AdListener.class));
        interstitial.loadAd();
        interstitial.show(mActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // The dismiss listener runs as a main looper message, so the looper must be idled for
        // onAdClosed; InterstitialAD.show reports both opened and exposure, yet one onAdShown is
        // expected.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked", "onAdClosed"), mEvents);
    }

    @Test
    public void bannerAndInterstitialNeedAnActivity() {
        // The application context is not an Activity, which BannerView and InterstitialAD need;
        // both adapters are expected to fail with code 1 instead, and destroy after the failure to
        // add no event.
        Context application = mActivity.getApplicationContext();
        new GDT1_0Banner(application, lineItem("banner-app", "ad"), listener(AdListener.class)).loadAd();
        GDT1_0Interstitial interstitial = new GDT1_0Interstitial(application, lineItem("interstitial-app", "ad"),
                listener(AdListener.class));
        interstitial.loadAd();
        interstitial.destroy();
        String failed = "onAdFailedToLoad 1: Invalid Request, Context Is Not Activity";
        assertEquals(Arrays.asList(failed, failed), mEvents);
    }

    @Test
    public void nativeLoadsRendersAndReportsImpressionAndClick() {
        GDTCustom1_0Native nativeAd = new GDTCustom1_0Native(mActivity, lineItem("native", ad(3, false)),
                listener(AdListener.class));
        nativeAd.loadAd();
        NativeData nativeData = nativeAd.getNativeData();
        assertEquals("Title 3", nativeData.getTitle());
        // A non-app ad gets the call to action "View", as in GDTHelperTest.
        assertEquals("View", nativeData.getCallToAction());
        assertEquals(AdContentInfo.IsApp.NO, nativeData.getIsApp());
        assertEquals(AdContentInfo.ContentType.IMAGE, nativeData.getContentType());
        // The image URL falls back to the first of the list because ad(3, false) has no single
        // image.
        assertEquals("https://img.example.com/1.png", nativeData.getImageUrl());
        NativeAdLayout layout = new NativeAdLayout(mActivity);
        View adView = nativeAd.getAdView(layout);
        assertEquals("Title 3", title(layout).getText().toString());
        // Two children, matching the two images of the list.
        assertEquals(2, ((ViewGroup) layout.getMediaViewLayout().getChildAt(0)).getChildCount());
        mContent.addView(adView);
        layout.getCallToAction().performClick();
        // onAdShown comes only once the view is added to the window, and the call to action click
        // gives onAdClicked.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked"), mEvents);
    }

    @Test
    public void nativeVideoPlaysOnceShownAndLoaded() {
        NativeMediaADData video = ad(2, false);
        GDTCustom1_0Native nativeAd = new GDTCustom1_0Native(mActivity, lineItem("native-video", video),
                listener(AdListener.class));
        nativeAd.loadAd();
        NativeAdLayout layout = new NativeAdLayout(mActivity);
        View adView = nativeAd.getAdView(layout);
        // Rendering alone does not start the video: it plays while the ad view is attached and
        // stops once removed.
        assertFalse(video.isPlaying());
        mContent.addView(adView);
        assertTrue(video.isPlaying());
        mContent.removeView(adView);
        assertFalse(video.isPlaying());
        // A click on the media layout is expected to give no onAdClicked.
        layout.getMediaViewLayout().performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown"), mEvents);
    }

    @Test
    public void appStatusChangeReachesTheConfiguredDownloadListener() {
        NativeMediaADData nativeApp = ad(1, true);
        GDTCustom1_0Native nativeAd = new GDTCustom1_0Native(mActivity, lineItem("native-app", nativeApp),
                listener(AdListener.class));
        nativeAd.setNetworkConfig(new GDTCustom1_0NativeConfig(listener(GDTAppDownloadListener.class)));
        nativeAd.loadAd();
        NativeAdLayout layout = new NativeAdLayout(mActivity);
        mContent.addView(nativeAd.getAdView(layout));
        // Status 4 with progress 30 makes the adapter rewrite the call to action and tell the
        // download listener onDownloadActive 30; the onIdle before it matches the ad's starting
        // status 0.
        nativeApp.setAPPStatus(4, 30);
        assertEquals("Downloading 30%", layout.getCallToAction().getText().toString());

        NativeMediaADData feedApp = ad(4, true);
        // This global config reaches the feed list without being passed to it; it is set before
        // the feed list is created.
        BaseFeedList.setGlobalNetworkConfig(new GDTCustom1_0FeedListConfig(listener(GDTAppDownloadListener.class)));
        GDTCustom1_0FeedList feedList = new GDTCustom1_0FeedList(mActivity, lineItem("feed-app", feedApp),
                listener(FeedAdListener.class));
        feedList.loadAd(1);
        layout = new NativeAdLayout(mActivity);
        mFeeds.addAll(new CustomFeedList<>(feedList).getFeedList());
        mContent.addView(mFeeds.get(0).getView(layout));
        // Status 8 gives "Install" and onDownloadFinished, as in GDTHelperTest.
        feedApp.setAPPStatus(8, 100);
        assertEquals("Install", layout.getCallToAction().getText().toString());
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onIdle", "onDownloadActive 30",
                "onAdLoaded", "onAdShown 0", "onIdle", "onDownloadFinished"), mEvents);
    }

    @Test
    public void feedListReportsEachFeedOnItsOwn() {
        NativeMediaADData video = ad(2, false);
        GDTCustom1_0FeedList feedList = new GDTCustom1_0FeedList(mActivity,
                lineItem("feeds", ad(1, false), video, ad(3, false), ad(4, false)), listener(FeedAdListener.class));
        // Four ads are queued but three are asked for, so only those of patterns 1, 2 and 3 become
        // feeds.
        feedList.loadAd(3);
        mFeeds.addAll(new CustomFeedList<>(feedList).getFeedList());
        assertEquals(3, mFeeds.size());
        List<NativeAdLayout> layouts = new ArrayList<>();
        for (Feed<NativeMediaADData> feed : mFeeds) {
            assertEquals(feed.getFeedType(), feed.getFeedData().getFeedType());
            NativeAdLayout layout = new NativeAdLayout(mActivity);
            mContent.addView(feed.getView(layout));
            layouts.add(layout);
        }
        assertEquals(FeedType.VIDEO, mFeeds.get(1).getFeedType());
        assertEquals("Title 3", mFeeds.get(2).getFeedData().getTitle());
        // The second feed is the video; attaching its view started it.
        assertTrue(video.isPlaying());
        // Clicking the third feed's title reports the click with that feed's index, "onAdClicked
        // 2".
        title(layouts.get(2)).performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown 0", "onAdShown 1", "onAdShown 2", "onAdClicked 2"),
                mEvents);
    }

    @Test
    public void contentFeedListLoadsFeedTypes() {
        GDTContentFeedList contentFeedList = new GDTContentFeedList(mActivity,
                lineItem("content", new ContentData(), ad(2, false)), listener(FeedAdListener.class));
        // ContentAD serves every queued item whatever the count, here an article and a video ad.
        contentFeedList.loadAd(2);
        List<FeedType> feedTypes = new ArrayList<>();
        for (Feed<ContentAdData> feed : new CustomFeedList<>(contentFeedList).getFeedList()) {
            feedTypes.add(feed.getFeedData().getFeedType());
        }
        // The article's type is unknown and the pattern 2 ad's is video; no view is rendered, so
        // onAdLoaded is the only callback.
        assertEquals(Arrays.asList(FeedType.UNKNOWN, FeedType.VIDEO), feedTypes);
        assertEquals(Arrays.asList("onAdLoaded"), mEvents);
    }

    @Test
    public void loadWithNoAdFailsWithNoFill() {
        GDTCustom1_0Native nativeAd = new GDTCustom1_0Native(mActivity, lineItem("nothing"),
                listener(AdListener.class));
        nativeAd.loadAd();
        // GDTADManager.NO_AD carries GDT code 5004, which the adapter reports as host code 3, No
        // Fill, with the GDT code and message appended; destroy adds no event.
        nativeAd.destroy();
        assertEquals(Arrays.asList("onAdFailedToLoad 3: No Fill, GDT ErrorCode: 5004, ErrorMsg: No ad for this"
                + " position id"), mEvents);
    }
}
