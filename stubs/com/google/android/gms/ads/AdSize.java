/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: the banner
 * size that the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}
