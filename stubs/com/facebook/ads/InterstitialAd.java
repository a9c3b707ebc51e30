// Stand-in for the ad network's SDK that reaches no ad server: loadAd reports the ad loaded
// at once to its listener, and show displays nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = placementId != null;
        if (loaded && listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Shows a loaded ad; returns false when none was loaded. */
    public boolean show() {
        shown = loaded;
        return shown;
    }

    public boolean isShown() {
        return shown;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
