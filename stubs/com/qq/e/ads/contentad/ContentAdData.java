// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): an item of a content feed, an article
// or an ad.
package com.qq.e.ads.contentad;

public interface ContentAdData {
}
