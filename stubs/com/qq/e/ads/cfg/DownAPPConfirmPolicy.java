// Stand-in for the GDT SDK (Tencent's ad service, not to be had here): whether an app download asks first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
