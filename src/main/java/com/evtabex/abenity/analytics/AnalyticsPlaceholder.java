/*
 * Exposes a static init hook whose body does nothing.
 */
package com.evtabex.abenity.analytics;

public class AnalyticsPlaceholder {
    public static void init() {
        // Do nothing.
    }
}
