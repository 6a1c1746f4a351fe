// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): what an ad
// says of itself, for the app and the host's tracking.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class AdContentInfo {
    public enum IsApp {YES, NO}

    public enum RenderType {CUSTOM}

    public enum ContentType {IMAGE, VIDEO, UNKNOWN}

    private String mTitle;
    private String mBody;
    private String mCallToAction;
    private IsApp mIsApp;
    private RenderType mRenderType;
    private int mAdMode;
    private String mIconUrl;
    private String mImageUrl;
    private String mRating;
    private String mPrice;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }

    public void setIsApp(IsApp isApp) {
        mIsApp = isApp;
    }

    public void setRenderType(RenderType renderType) {
        mRenderType = renderType;
    }

    public void setAdMode(int adMode) {
        mAdMode = adMode;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setRating(String rating) {
        mRating = rating;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public IsApp getIsApp() {
        return mIsApp;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String toString() {
        return "title=" + mTitle + ", body=" + mBody + ", callToAction=" + mCallToAction + ", isApp=" + mIsApp
                + ", renderType=" + mRenderType + ", adMode=" + mAdMode + ", iconUrl=" + mIconUrl
                + ", imageUrl=" + mImageUrl + ", rating=" + mRating + ", price=" + mPrice;
    }
}
