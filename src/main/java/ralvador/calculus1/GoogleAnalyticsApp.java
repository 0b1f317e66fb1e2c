/*
 * Application class that, on start, loads the shared font and parses the themes.xml catalogue
 * once, so screens can read both statically. It also hands out Analytics trackers, each built on
 * first request for its name and cached in a map.
 */
package ralvador.calculus1;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {
	
	
	public static int GENERAL_TRACKER = 0;

	
	/**
	 * The following line should be changed to include the correct property id.
	 */
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public GoogleAnalyticsApp() {
		super();
	}

	/**
	 * Loads the app font and parses the catalogue once, before any screen needs them.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		new Font(getAssets());
		try {
			new XmlParser(getAssets().open("themes.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so the check-then-put on the map can't run twice at once for one name. The app
	 * tracker comes from the property id, the global one from an XML config, and any other name
	 * from the e-commerce config.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = 
	        		(trackerId == TrackerName.APP_TRACKER) 
	        				? analytics.newTracker(PROPERTY_ID)
	        	: (trackerId == TrackerName.GLOBAL_TRACKER) 
	        		? analytics.newTracker(R.xml.global_tracker) 
	        		: analytics.newTracker(R.xml.ecommerce_tracker);
	        mTrackers.put(trackerId, t);

		}
        return mTrackers.get(trackerId);
	}
}
