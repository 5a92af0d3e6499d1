/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: a banner view
 * that shows nothing, since no ad server exists here; every load fails.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failToLoad(listener);
    }
}
