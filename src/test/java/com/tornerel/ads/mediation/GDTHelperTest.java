/*
 * Plain JUnit checks, with no Android runtime, of GDTHelper's static mappings, each walked over a
 * table of inputs kept in parallel lists: GDT error codes to host AdError codes, an ad's app
 * status to its call-to-action text and download-listener reports, and a pattern type to a feed
 * type and a content type.
 */
package com.tornerel.ads.mediation;

import com.qq.e.ads.nativ.NativeMediaADData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo.ContentType;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GDTHelperTest {

    @Test
    public void gdtErrorCodesMapToHostErrors() {
        // Paired by index: 5004 gives no fill, 3001 network error, 4001 and 4003 both invalid
        // request, 6000 internal error.
        int[] gdtCodes = {5004, 3001, 4001, 4003, 6000};
        int[] hostCodes = {AdError.CODE_NO_FILL, AdError.CODE_NETWORK_ERROR, AdError.CODE_INVALID_REQUEST,
                AdError.CODE_INVALID_REQUEST, AdError.CODE_INTERNAL_ERROR};
        for (int i = 0; i < gdtCodes.length; i++) {
            AdError adError = GDTHelper.getAdError(new com.qq.e.comm.util.AdError(gdtCodes[i], "why"));
            assertEquals(hostCodes[i], adError.getCode());
            // Only the suffix is checked, so for 5004 the message must end with "GDT ErrorCode:
            // 5004, ErrorMsg: why"; the text before it is left open.
            assertEquals(true, adError.getMessage().endsWith("GDT ErrorCode: " + gdtCodes[i] + ", ErrorMsg: why"));
        }
    }

    @Test
    public void appStatusGivesCallToActionAndDownloadReport() {
        List<String> reports = new ArrayList<>();
        GDTAppDownloadListener listener = (GDTAppDownloadListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{GDTAppDownloadListener.class}, (proxy, method, args) -> {
                    reports.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        NativeMediaADData web = new NativeMediaADData("Web", "", null, null, null, 1, false, 0, 0);
        assertEquals("View", GDTHelper.getCallToAction(web));
        // A web ad, not an app, gets "View" and sends the listener nothing.
        GDTHelper.reportAppDownload(web, listener);
        assertEquals(new ArrayList<String>(), reports);

        NativeMediaADData app = new NativeMediaADData("App", "", null, null, null, 1, true, 0, 0);
        List<String> callsToAction = new ArrayList<>();
        // Seven statuses give seven calls to action but six reports: status 32 reads "View" and
        // reports nothing, and statuses 0 and 2 both report onIdle.
        for (int status : new int[]{0, 1, 2, 4, 8, 16, 32}) {
            app.setAPPStatus(status, 40);
            callsToAction.add(GDTHelper.getCallToAction(app));
            GDTHelper.reportAppDownload(app, listener);
        }
        assertEquals(Arrays.asList("Download", "Open", "Update", "Downloading 40%", "Install", "Retry", "View"),
                callsToAction);
        assertEquals(Arrays.asList("onIdle", "onInstalled", "onIdle", "onDownloadActive 40", "onDownloadFinished",
                "onDownloadFailed"), reports);
    }

    @Test
    public void patternTypeGivesFeedTypeAndContentType() {
        List<FeedType> feedTypes = new ArrayList<>();
        List<ContentType> contentTypes = new ArrayList<>();
        // Runs 0 to 5 so that both ends, 0 and 5, fall outside the mapped pattern types and come
        // out unknown for both mappings.
        for (int patternType = 0; patternType <= 5; patternType++) {
            feedTypes.add(GDTHelper.getFeedType(patternType));
            contentTypes.add(GDTHelper.getContentType(patternType));
        }
        assertEquals(Arrays.asList(FeedType.UNKNOWN, FeedType.LARGE_IMAGE, FeedType.VIDEO, FeedType.GROUP_IMAGE,
                FeedType.SMALL_IMAGE, FeedType.UNKNOWN), feedTypes);
        assertEquals(Arrays.asList(ContentType.UNKNOWN, ContentType.IMAGE, ContentType.VIDEO, ContentType.IMAGE,
                ContentType.IMAGE, ContentType.UNKNOWN), contentTypes);
    }
}
