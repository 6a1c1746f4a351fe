// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): watches an
// ad's view: in a window it is visible, the first time also an impression; out of it, hidden.
package com.tornerel.ads.core.api.ad.interaction;

import android.content.Context;
import android.view.View;

import java.util.List;

public class InteractionChecker {
    private boolean mImpressed;

    public InteractionChecker(Context context) {
    }

    public void checkImpression(View view, final ImpressionListener listener) {
        View.OnAttachStateChangeListener watcher = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mImpressed) {
                    mImpressed = true;
                    listener.onImpression();
                }
                listener.onVisible();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                listener.onHiden();
            }
        };
        view.addOnAttachStateChangeListener(watcher);
        if (view.isAttachedToWindow()) watcher.onViewAttachedToWindow(view);
    }

    public void checkClick(List<View> views, View.OnClickListener listener) {
        for (View view : views) view.setOnClickListener(listener);
    }
}
