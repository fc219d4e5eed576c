/*
 * Lazily creates and caches one Tracker per enum value, all with the same property id, so callers
 * share one instance per name.
 */
package com.torbenex.pronostico;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

//Application dell'app: tiene un Tracker di Google Analytics per tipo
public class GoogleAnalyticsApp extends Application {

    private static final String PROPERTY_ID = "UA-00000000-1";

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Synchronized so that two concurrent first calls cannot create two trackers for one key.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId))
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        return mTrackers.get(trackerId);
    }
}
