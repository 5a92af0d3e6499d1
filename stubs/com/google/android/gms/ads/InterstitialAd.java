/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: a full-page ad
 * that never loads, since no ad server exists here, so the app goes on to its next screen.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failToLoad(listener);
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {}
}
