/*
 * Drives MainActivity through the real catalogue as a user would: the root list of themes, one
 * level down per tapped row, search over subthemes, the up and back keys, recreation, and the
 * analytics screen view. Each level is a new activity started from an intent whose "tag" and
 * "name" extras select the element. In these tests the activity whose row was tapped finishes.
 */
package ralvador.calculus1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvador.calculus1.activities.Screens.main;
import static ralvador.calculus1.activities.Screens.rows;
import static ralvador.calculus1.activities.Screens.tap;
import static ralvador.calculus1.activities.Screens.title;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import ralvador.calculus1.Font;
import ralvador.calculus1.GoogleAnalyticsApp;
import ralvador.calculus1.GoogleAnalyticsApp.TrackerName;
import ralvador.calculus1.R;
import ralvador.calculus1.RandomColors;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheThemesAndSendsTheScreenView() {
		// With no extras the activity shows the root level. Its title carries a leading space, and
		// each row joins a theme's number and name.
		MainActivity root = main(null, null);
		assertEquals(" Doctor Math", title(root));
		assertEquals(Arrays.asList("1. Limits", "2. Derivatives"), rows(root));
		ListView list = (ListView) root.findViewById(R.id.categoruLV);
		// Row 1 is built directly to check its styling: the shared app typeface on the name, and
		// the background color that RandomColors gives for position 1.
		View row = list.getAdapter().getView(1, null, list);
		assertSame(Font.getFont(), ((TextView) row.findViewById(R.id.tvName)).getTypeface());
		assertEquals(new RandomColors().getColor(1),
				((ColorDrawable) row.findViewById(R.id.ivItem).getBackground()).getColor());
		// The tracker writes each hit to the log, so the screen view is found there along with the
		// screen name set before it.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream()
				.anyMatch(log -> log.msg.contains("screenview") && log.msg.endsWith("screen=Doctor Math")));
	}

	@Test
	public void rowsOpenTheNextLevelInANewActivity() {
		MainActivity root = main(null, null);
		Intent intent = tap(root, 0);
		// The extras carry the element's tag and its name attribute as the catalogue spells it,
		// "1.Limits", not the shown text "1. Limits".
		assertEquals("theme", intent.getStringExtra("tag"));
		assertEquals("1.Limits", intent.getStringExtra("name"));
		assertTrue(root.isFinishing());

		MainActivity theme = Screens.open(MainActivity.class, intent);
		assertEquals(" 1. Limits", title(theme));
		assertEquals(Arrays.asList("1.1. Limits of sequences", "1.2. Limits of functions"), rows(theme));

		MainActivity subtheme = Screens.open(MainActivity.class, tap(theme, 1));
		assertEquals(" 1.2. Limits of functions", title(subtheme));
		// At the subtheme level the rows are the leaf entries' show names, with no number.
		assertEquals(Arrays.asList("What Should I Know", "Problem 1", "Problem 2"), rows(subtheme));
	}

	@Test
	public void backAndHomeGoUpOneLevel() {
		MainActivity problems = main("subtheme", "2.1.Definition of the derivative");
		// The action bar's home item goes up one level and starts the theme that encloses this
		// subtheme.
		shadowOf(problems).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(problems).getNextStartedActivity();
		assertEquals("theme", up.getStringExtra("tag"));
		assertEquals("2.Derivatives", up.getStringExtra("name"));

		MainActivity subthemes = main("theme", "2.Derivatives");
		// Back does the same from a theme level: it starts the root by name, and this activity
		// finishes.
		subthemes.onBackPressed();
		assertEquals("Doctor Math", shadowOf(subthemes).getNextStartedActivity().getStringExtra("name"));
		assertTrue(subthemes.isFinishing());
	}

	@Test
	public void backAtTheRootLeavesAndDeletesTheCopiedFiles() throws Exception {
		// External storage is marked mounted before the files directory is looked up and a file is
		// created in it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity root = main(null, null);
		File files = BaseActivity.getFilesDirectory(root);
		assertTrue(new File(files, "1.1.1.pdf").createNewFile());

		// At the root, back starts no other activity, finishes, and removes the whole files
		// directory, including the file just created.
		root.onBackPressed();
		assertTrue(root.isFinishing());
		assertNull(shadowOf(root).getNextStartedActivity());
		assertFalse(files.exists());
	}

	@Test
	public void searchListsMatchingSubthemesAndBackReturnsToTheRoot() {
		MainActivity root = main(null, null);
		// A single letter leaves the theme list unchanged. "OF F" shows that matching ignores case
		// and takes spaces into account. A query with no match shows a single "Nothing found" row.
		root.search.setQuery("d", false);
		assertEquals(Arrays.asList("1. Limits", "2. Derivatives"), rows(root));
		root.search.setQuery("OF F", false);
		assertEquals(Arrays.asList("1.2. Limits of functions"), rows(root));
		root.search.setQuery("integrals", false);
		assertEquals(Arrays.asList("Nothing found"), rows(root));

		// Back while the no-match row is shown restores the themes in place and keeps the activity
		// open.
		root.onBackPressed();
		assertFalse(root.isFinishing());
		assertEquals(Arrays.asList("1. Limits", "2. Derivatives"), rows(root));

		root.search.setQuery("rules", false);
		// Back after a query that found a subtheme instead starts a new activity tagged "themes".
		root.onBackPressed();
		assertEquals("themes", shadowOf(root).getNextStartedActivity().getStringExtra("tag"));
	}

	@Test
	public void turningTheDeviceKeepsTheListShown() {
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class).setup();
		controller.get().search.setQuery("limits", false);
		// recreate() destroys and rebuilds the activity as a rotation does. The filtered rows, the
		// no-match row included, must survive it.
		controller.recreate();
		assertEquals(Arrays.asList("1.1. Limits of sequences", "1.2. Limits of functions"),
				rows(controller.get()));
		controller.get().search.setQuery("rules", false);
		controller.recreate();
		assertEquals(Arrays.asList("2.2. Rules of differentiation"), rows(controller.get()));
		controller.get().search.setQuery("integrals", false);
		controller.recreate();
		assertEquals(Arrays.asList("Nothing found"), rows(controller.get()));
	}

	@Test
	public void eachTrackerIsBuiltOnce() {
		GoogleAnalyticsApp app = (GoogleAnalyticsApp) RuntimeEnvironment.getApplication();
		// getTracker builds one tracker per name and returns that same object on later calls; the
		// two names get different trackers.
		assertSame(app.getTracker(TrackerName.APP_TRACKER), app.getTracker(TrackerName.APP_TRACKER));
		assertSame(app.getTracker(TrackerName.GLOBAL_TRACKER), app.getTracker(TrackerName.GLOBAL_TRACKER));
		assertNotSame(app.getTracker(TrackerName.APP_TRACKER), app.getTracker(TrackerName.GLOBAL_TRACKER));
	}
}
