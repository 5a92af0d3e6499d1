/*
 * Stand-in for Google Analytics (play-services-analytics), which the registries here do not
 * serve: instead of sending a hit to a server, it logs it with the screen name.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "hit " + hit + " screen: " + screenName);
    }
}
