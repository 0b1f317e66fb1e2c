/*
 * Stand-in for Google Analytics (an analytics service that no registry here serves): only the
 * members the app calls. Nothing is sent anywhere; trackers and activity reports go to the log.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	static final String TAG = "GoogleAnalytics";
	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context);
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** A tracker configured by an XML resource is named after that resource. */
	public Tracker newTracker(int configResId) {
		return new Tracker(context.getResources().getResourceEntryName(configResId));
	}

	public void reportActivityStart(Activity activity) {
		Log.i(TAG, "start " + activity.getLocalClassName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i(TAG, "stop " + activity.getLocalClassName());
	}
}
