// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): an article of a content feed.
package com.qq.e.ads.contentad;

public class ContentData implements ContentAdData {
}
