/*
 * Acts on screens as a user would, through Robolectric: it starts a catalogue level, opens any
 * activity from an intent, reads the list's rows as text, and taps a row. Every list helper finds
 * the list by R.id.categoruLV.
 */
package ralvador.calculus1.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ralvador.calculus1.R;

import java.util.ArrayList;
import java.util.List;

/** What the tests do as a user would: start a level, read its rows, tap a row. */
class Screens {
	static MainActivity main(String tag, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Extras are added only when a tag is given. A null tag gives the root level, and the name
		// is then ignored.
		if (tag != null) {
			intent.putExtra("tag", tag);
			intent.putExtra("name", name);
		}
		return open(MainActivity.class, intent);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views are ready to
		// read.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.categoruLV);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The number and the name are joined by a space and trimmed, so a row with one empty
			// text reads as the other alone, for example "Nothing found".
			rows.add((((TextView) row.findViewById(R.id.tvNumber)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvName)).getText()).trim());
		}
		return rows;
	}

	/** Taps a row and returns the activity that the tap started, or null. */
	static Intent tap(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.categoruLV);
		// The position is passed as the row id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String title(Activity activity) {
		// Reads the action bar title as it is shown, leading space included.
		return activity.getActionBar().getTitle().toString();
	}
}
