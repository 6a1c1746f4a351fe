/*
 * Drives each GDT adapter as a mediation host would, inside a Robolectric Activity, and prints
 * what happens instead of asserting it. Each section queues ads in GDTADManager under its own
 * position id, builds the adapter by reflection through create, loads it, attaches its view to the
 * Activity's content and clicks it. The queue must be filled before loadAd, because the GDT
 * loaders take their ads from it when they load. Every callback reaches a printing proxy from
 * listener, which reads mFeeds to name a feed by its index.
 */
package com.tornerel.ads.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.contentad.ContentData;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.managers.GDTADManager;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseBanner;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.core.custom.base.BaseNative;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustom1_0NativeConfig;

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

/**
 * The start: does the mediation host's part for each adapter, under Robolectric (Android's host here), with ads
 * that it queues in the GDT stand-in. Run: mvn -B test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    /**
     * Package prefix for the adapter names given to create: "banner.GDT1_0Banner" becomes
     * com.tornerel.ads.mediation.banner.GDT1_0Banner.
     */
    private static final String ADAPTERS = "com.tornerel.ads.mediation.";
    private static final String IMG = "https://img.example.com/";
    /**
     * Feeds of the feed list section, read by the printing listener; a feed not in it, such as one
     * of the content feed list, prints as "feed -1" because indexOf finds nothing.
     */
    private final List<Feed<?>> mFeeds = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // setup takes the Activity through create, start and resume, so its content view exists
        // and views added to it are attached to a window, which is when a loaded BannerView
        // reports its exposure.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        GDTADManager gdt = GDTADManager.getInstance();

        System.out.println("== Banner");
        gdt.queue("banner", "a banner");
        BaseBanner banner = create("banner.GDT1_0Banner", activity, "banner", AdListener.class, "Banner");
        banner.loadAd();
        content.addView(banner.getAdView());
        // GDTAdaptersTest expects this click and the next, on the ad view's first child, to give
        // onAdClicked and then onAdClosed.
        banner.getAdView().performClick();
        ((ViewGroup) banner.getAdView()).getChildAt(0).performClick();

        System.out.println("== Interstitial");
        gdt.queue("interstitial", "an interstitial");
        BaseInterstitial interstitial = create("interstitial.GDT1_0Interstitial", activity, "interstitial",
                AdListener.class, "Interstitial");
        interstitial.loadAd();
        interstitial.show(activity);
        // InterstitialAD.show puts its ad view in a Dialog on the Activity; the shadow hands back
        // that last shown Dialog so the click can reach its content.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // Dialog delivers its dismiss listener through a message on the main looper, so without
        // idling it the close callback would not print before the next section.
        ShadowLooper.idleMainLooper();

        System.out.println("== Native");
        // Arguments in order: title, description, icon, image, image list, pattern type 4 (a small
        // image, by GDTHelperTest), an app, score 5 and price 1.99; only an app ad makes status
        // changes reach the download listener.
        NativeMediaADData app = new NativeMediaADData("Tornerel Chess", "Play chess online", IMG + "icon.png",
                IMG + "chess.png", null, 4, true, 5, 1.99);
        gdt.queue("native", app);
        BaseNative nativeAd = create("nativead.GDTCustom1_0Native", activity, "native", AdListener.class, "Native");
        nativeAd.setNetworkConfig(new GDTCustom1_0NativeConfig(listener(GDTAppDownloadListener.class, "Download")));
        nativeAd.loadAd();
        System.out.println("native data: " + nativeAd.getNativeData() + ", feedType=" + nativeAd.getFeedType());
        NativeAdLayout layout = new NativeAdLayout(activity);
        content.addView(nativeAd.getAdView(layout));
        layout.getCallToAction().performClick();
        // Status 4 with progress 30 reaches the adapter through onADStatusChanged; by the tests
        // the call to action then reads "Downloading 30%" and the download listener prints
        // onDownloadActive 30.
        app.setAPPStatus(4, 30);
        System.out.println("call to action: " + layout.getCallToAction().getText());

        System.out.println("== Feed list");
        gdt.queue("feeds", new NativeMediaADData("Big", "A large image", null, IMG + "big.png", null, 1, false, 0, 0),
                new NativeMediaADData("Clip", "A video", null, IMG + "clip.png", null, 2, false, 0, 0),
                new NativeMediaADData("Three", "Three images", null, null,
                        Arrays.asList(IMG + "1.png", IMG + "2.png", IMG + "3.png"), 3, false, 0, 0));
        BaseFeedList<NativeMediaADData> feedList = create("feedlist.GDTCustom1_0FeedList", activity, "feeds",
                FeedAdListener.class, "Feed list");
        feedList.loadAd(3);
        List<Feed<NativeMediaADData>> feeds = new CustomFeedList<>(feedList).getFeedList();
        // Added before any view is made, so callbacks fired while rendering already print the
        // feed's index.
        mFeeds.addAll(feeds);
        for (Feed<NativeMediaADData> feed : feeds) {
            System.out.println("feed " + mFeeds.indexOf(feed) + ": feedType " + feed.getFeedType()
                    + ", feedData " + feed.getFeedData());
            layout = new NativeAdLayout(activity);
            content.addView(feed.getView(layout));
            layout.getCallToAction().performClick();
        }

        System.out.println("== Content feed list");
        gdt.queue("content", new ContentData(),
                new NativeMediaADData("Ad", "In the content", null, IMG + "ad.png", null, 4, false, 0, 0));
        BaseFeedList<ContentAdData> contentFeedList = create("feedlist.GDTContentFeedList", activity, "content",
                FeedAdListener.class, "Content feed list");
        contentFeedList.loadAd(2);
        for (Feed<ContentAdData> feed : new CustomFeedList<>(contentFeedList).getFeedList()) {
            System.out.println("content feed: " + feed.getFeedType());
        }

        System.out.println("== Nothing queued");
        // Nothing was queued for "nothing", so the load ends in the failure callback, which
        // GDTAdaptersTest expects as No Fill with GDT code 5004.
        BaseNative none = create("nativead.GDTCustom1_0Native", activity, "nothing", AdListener.class, "Native");
        none.loadAd();
    }

    /** Creates an adapter from its class name and a line item, as the host does. */
    @SuppressWarnings("unchecked")
    private <A> A create(String adapter, Context context, String posId, Class<?> listenerType, String name)
            throws Exception {
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("app_id", "1105000000");
        serverExtras.put("pos_id", posId);
        // ILineItem is implemented by a lambda returning the server extras, which carry the GDT
        // app id and the position id the ads were queued under.
        ILineItem lineItem = () -> serverExtras;
        // getConstructor needs the exact parameter types, so the adapter must declare (Context,
        // ILineItem, listenerType); the unchecked cast to A only fails, with ClassCastException,
        // where the caller assigns the result.
        return (A) Class.forName(ADAPTERS + adapter).getConstructor(Context.class, ILineItem.class, listenerType)
                .newInstance(context, lineItem, listener(listenerType, name));
    }

    /** A listener that prints every callback it hears. */
    private <L> L listener(Class<L> type, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            // Proxy passes null arguments for a method without any, which prints as an empty
            // string; otherwise only the first argument is printed.
            Object arg = a == null ? "" : a[0] instanceof Feed ? "feed " + mFeeds.indexOf(a[0]) : a[0];
            System.out.println(name + ": " + method.getName() + " " + arg);
            return null;
        }));
    }
}
