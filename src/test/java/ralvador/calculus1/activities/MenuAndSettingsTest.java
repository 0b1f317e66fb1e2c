/*
 * Covers the action bar popup and what it opens (Home, Share, Rate, Settings and About), the
 * stored search and reader-mode choices, and the internet dialog. A setting written in one screen
 * is read back by the next activity opened in the same test. That is how its effect on
 * MainActivity and on a dialog's preselected row is checked.
 */
package ralvador.calculus1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvador.calculus1.activities.Screens.main;
import static ralvador.calculus1.activities.Screens.open;
import static ralvador.calculus1.activities.Screens.title;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ralvador.calculus1.Font;
import ralvador.calculus1.R;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

	/** Opens the popup from the action bar's menu item. */
	private static ListPopupWindow popup(BaseActivity activity) {
		// Clicking the action bar item shows the popup. The shadow application keeps the latest
		// popup window so the test can reach it.
		activity.findViewById(R.id.action_settings).performClick();
		ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Taps a row of the popup and returns the activity that the tap started, or null. */
	private static Intent choose(BaseActivity activity, int row) {
		ListPopupWindow popup = popup(activity);
		// Clicking a row also dismisses the popup, which the next line checks.
		popup.performItemClick(row);
		assertFalse(popup.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void popupRowsShowTheirNamesAndIcons() {
		ListPopupWindow popup = popup(main(null, null));
		String[] names = { "Home", "Share", "Rate", "Settings", "About" };
		for (int i = 0; i < names.length; i++) {
			// Each row is built from the popup's adapter with no recycled view, in the order Home,
			// Share, Rate, Settings, About.
			View row = popup.getListView().getAdapter().getView(i, null, popup.getListView());
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tvPopup)).getText().toString());
			assertNotNull(((android.widget.ImageView) row.findViewById(R.id.ivPopup)).getDrawable());
		}
	}

	@Test
	public void popupOpensHomeShareRateSettingsAndAbout() {
		MainActivity activity = main("theme", "1.Limits");
		Intent home = choose(activity, 0);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The Home intent's flags are exactly FLAG_ACTIVITY_CLEAR_TOP. It targets MainActivity and
		// finishes the caller.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(activity.isFinishing());

		Intent share = choose(main(null, null), 1);
		// Share wraps a plain-text intent in a chooser, and the text ends with the store's details
		// link for this package.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent link = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", link.getType());
		assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=ralvador.calculus1"));

		// Rate opens a market: URI for this package.
		assertEquals("market://details?id=ralvador.calculus1", choose(main(null, null), 2).getDataString());
		// With checkActivities on, Robolectric refuses intents that nothing resolves, so Rate
		// starts nothing and shows a toast instead. It is switched off again so that the later
		// choices still start their activities.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(choose(main(null, null), 2));
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		MainActivity settingsFrom = main(null, null);
		assertEquals(SettingsActivity.class.getName(), choose(settingsFrom, 3).getComponent().getClassName());
		// Settings finishes the activity that opened it, while About leaves that activity open
		// beneath it.
		assertTrue(settingsFrom.isFinishing());
		MainActivity aboutFrom = main(null, null);
		assertEquals(AboutUsActivity.class.getName(), choose(aboutFrom, 4).getComponent().getClassName());
		assertFalse(aboutFrom.isFinishing());
	}

	@Test
	public void settingsAreStoredShownAgainAndHideTheSearch() {
		SettingsActivity settings = open(SettingsActivity.class, new Intent());
		// The defaults are the search switch on and Scrolling selected.
		assertTrue(((Switch) settings.findViewById(R.id.swSearch)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.rbScrolling)).isChecked());
		// Each click is stored at once, with no save step, which is why a second SettingsActivity
		// reads the new values back.
		settings.findViewById(R.id.swSearch).performClick();
		settings.findViewById(R.id.rbPaging).performClick();
		assertFalse(((RadioButton) settings.findViewById(R.id.rbScrolling)).isChecked());

		SettingsActivity again = open(SettingsActivity.class, new Intent());
		assertFalse(((Switch) again.findViewById(R.id.swSearch)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.rbPaging)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.rbScrolling)).isChecked());
		// With search off, MainActivity builds no search view and the field stays null. Switching
		// search on again brings the view back.
		assertNull(main(null, null).search);
		again.findViewById(R.id.swSearch).performClick();
		assertNotNull(main(null, null).search);

		// Back from Settings starts the root MainActivity with no extras.
		again.onBackPressed();
		assertTrue(again.isFinishing());
		Intent root = shadowOf(again).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), root.getComponent().getClassName());
		assertNull(root.getExtras());
	}

	@Test
	public void aboutShowsTheTextWithALinkInTheAppFont() {
		AboutUsActivity about = open(AboutUsActivity.class, new Intent());
		assertEquals(" About", title(about));
		TextView text = (TextView) about.findViewById(R.id.tvAboutUs);
		assertSame(Font.getFont(), text.getTypeface());
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		// The about text is parsed as HTML: it holds a URL span and no literal "<br>", and
		// LinkMovementMethod makes the link tappable.
		Spanned html = (Spanned) text.getText();
		URLSpan[] links = html.getSpans(0, html.length(), URLSpan.class);
		assertEquals("http://www.calc-tutor.example", links[0].getURL());
		assertFalse(html.toString().contains("<br>"));
		about.onBackPressed();
		assertTrue(about.isFinishing());
	}

	/** Taps a row of the latest dialog (none for -1), then the given button. */
	private static AlertDialog answer(int row, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A row of -1 taps nothing, so the test can check what OK does when the preselected row is
		// left as it is.
		if (row >= 0) {
			shadowOf(dialog).clickOnItem(row);
		}
		dialog.getButton(button).performClick();
		// Runs whatever the click left queued on the main looper before the caller makes its
		// assertions.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private static int preselected() {
		// Returns the row the dialog checked when it opened, which follows the stored setting.
		return ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition();
	}

	@Test
	public void dialogsStoreTheRowChosenOnOk() {
		MainActivity activity = main(null, null);
		activity.showSearchDialog(activity);
		// With search on, row 1 is preselected. Row 0 stands for off, and choosing it with OK
		// stores false and hides the search view.
		assertEquals(1, preselected());
		answer(0, DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.dbHelper.getSearch());
		assertEquals(View.GONE, activity.search.getVisibility());
		activity.showSearchDialog(activity);
		assertEquals(0, preselected());
		// Pressing OK without choosing a new row keeps the stored value.
		answer(-1, DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.dbHelper.getSearch());
		activity.showSearchDialog(activity);
		answer(1, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.dbHelper.getSearch());
		assertEquals(View.VISIBLE, activity.search.getVisibility());

		// While getHorOrVert is true the paging dialog preselects row 1; choosing row 0 stores
		// false.
		activity.showPagingDialog(activity);
		assertEquals(1, preselected());
		answer(-1, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.dbHelper.getHorOrVert());
		activity.showPagingDialog(activity);
		answer(0, DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.dbHelper.getHorOrVert());
		activity.showPagingDialog(activity);
		assertEquals(0, preselected());
		// The negative button discards the row just tapped, so the value stays false.
		answer(1, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.dbHelper.getHorOrVert());

		open(SettingsActivity.class, new Intent()).showWifiDialog();
		assertEquals("Please turn on Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The internet dialog has an Ok button, and pressing it closes the dialog.
		AlertDialog wifi = answer(-1, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Ok", wifi.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertFalse(wifi.isShowing());
	}
}
