/*
 * Stand-in for Google Analytics (play-services-analytics), which the registries here do not
 * serve: builds the hit that a tracker is sent.
 */
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class HitBuilders {
    public static class AppViewBuilder {
        public Map<String, String> build() {
            return Collections.singletonMap("type", "appview");
        }
    }
}
