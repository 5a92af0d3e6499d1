/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve; no ad server
 * exists here. Ad events reach the app through this listener; every one does nothing unless
 * overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdLeftApplication() {}

    public void onAdClosed() {}

    public void onAdClicked() {}
}
