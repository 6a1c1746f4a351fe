// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): the layout an
// ad is rendered into, built in code: an icon, title, body, media, price, rating and a call to action.
package com.tornerel.ads.core.api.ad.nativead.layout;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAdLayout {
    private final LinearLayout mRootLayout;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mBody;
    private final FrameLayout mMediaViewLayout;
    private final TextView mPrice;
    private final TextView mRating;
    private final TextView mCallToAction;

    public NativeAdLayout(Context context) {
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        mBody = new TextView(context);
        mMediaViewLayout = new FrameLayout(context);
        mPrice = new TextView(context);
        mRating = new TextView(context);
        mCallToAction = new TextView(context);
        for (View view : Arrays.asList(mIcon, mTitle, mBody, mMediaViewLayout, mPrice, mRating, mCallToAction)) {
            mRootLayout.addView(view);
        }
    }

    public static void loadImage(String url, ImageView imageView) {
        imageView.setImageURI(url == null ? null : Uri.parse(url));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setBody(String body) {
        mBody.setText(body);
    }

    public void setCallToAction(String callToAction) {
        mCallToAction.setText(callToAction);
    }

    public void setPrice(double price) {
        mPrice.setText(String.valueOf(price));
    }

    public void setRating(double rating) {
        mRating.setText(String.valueOf(rating));
    }

    public void setIcon(String url) {
        loadImage(url, mIcon);
    }

    public void setMedia(String url) {
        ImageView imageView = new ImageView(mRootLayout.getContext());
        loadImage(url, imageView);
        setMediaView(imageView);
    }

    public void setMediaGroupImageList(List<String> urls) {
        LinearLayout group = new LinearLayout(mRootLayout.getContext());
        for (String url : urls) {
            ImageView imageView = new ImageView(mRootLayout.getContext());
            loadImage(url, imageView);
            group.addView(imageView);
        }
        setMediaView(group);
    }

    public void setMediaView(View view) {
        mMediaViewLayout.removeAllViews();
        mMediaViewLayout.addView(view);
    }

    public TextView getCallToAction() {
        return mCallToAction;
    }

    public ViewGroup getRootLayout() {
        return mRootLayout;
    }

    public FrameLayout getMediaViewLayout() {
        return mMediaViewLayout;
    }

    public List<View> getInteractiveViewList() {
        return new ArrayList<>(Arrays.asList(mTitle, mBody, mIcon, mMediaViewLayout, mCallToAction));
    }
}
