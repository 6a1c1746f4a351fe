// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): where a landing page opens.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default, Sys
}
