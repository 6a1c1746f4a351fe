// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): a banner's size.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
