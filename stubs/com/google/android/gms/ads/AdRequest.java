/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve; no ad server
 * exists here, so every request fails to load.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** Code passed to onAdFailedToLoad: no ad was served. */
    static final int ERROR_NO_AD_SERVER = 3;

    private AdRequest() {}

    /** Tells the listener on the main thread, as the SDK does, that no ad could be loaded. */
    static void failToLoad(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(ERROR_NO_AD_SERVER);
            }
        });
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
