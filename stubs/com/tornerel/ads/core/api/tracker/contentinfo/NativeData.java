// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): what a native
// ad says of itself.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class NativeData extends AdContentInfo {
    private ContentType mContentType;

    public void setContentType(ContentType contentType) {
        mContentType = contentType;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    @Override
    public String toString() {
        return super.toString() + ", contentType=" + mContentType;
    }
}
