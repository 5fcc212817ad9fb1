// Stand-in for Google Mobile Ads, which no registry here serves: a plain view that is never filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdListener[] listener = new AdListener[1];

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener[0] = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(listener);
    }

    /** A destroyed view reports nothing more. */
    public void destroy() {
        listener[0] = null;
    }
}
