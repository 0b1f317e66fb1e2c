/*
 * Shows a browsable list of categories read through xmlParser and opens the problem PDFs at its
 * leaves. Each move to a different level starts a fresh MainActivity with "tag" and "name" extras
 * and finishes the current one. A leaf copies its PDF from assets into the files directory, then
 * opens it in PdfActivity or AnsSolActivity. The field categories holds whatever list is on
 * screen. Back handling, the title and analytics all read it, and it is handed over on rotation.
 * When search is enabled, typing filters allCategories by name.
 */
package ralvador.calculus1.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ralvador.calculus1.Category;
import ralvador.calculus1.GoogleAnalyticsApp;
import ralvador.calculus1.ICategory;
import ralvador.calculus1.ListAdapterForCategory;
import ralvador.calculus1.R;
import ralvador.calculus1.SubCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {
	private ListView listView;
	private ListAdapterForCategory dataAdapter;
	/**
	 * The list on screen. Its first entry decides where Back goes, and
	 * onRetainNonConfigurationInstance hands it to the next instance.
	 */
	private List<Category> categories;
	/**
	 * The full list that the search box filters. It is loaded on every onCreate, independent of
	 * the level being shown.
	 */
	private List<Category> allCategories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listView = (ListView) findViewById(R.id.categoruLV);
		allCategories = xmlParser.getCategoriesForSearch();
		// After a rotation the retained list is shown as is, so a search result or the current
		// level survives. Otherwise the launch intent picks the level.
		List<Category> getCategories = (List<Category>) getLastNonConfigurationInstance();
		if (getCategories != null) {
			makeList(getCategories);
		} else {
			catchInents();
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Category c = (Category) parent.getItemAtPosition(position);
				// Entries without a tag, such as the "Nothing found" placeholder from search, do
				// nothing when clicked.
				if (c.getTag() != null) {
					// opening problems
					if (xmlParser.haveChildren(c.getTag(), c.getName())) {
						// setIntents already finishes this activity, so the level change replaces
						// this screen rather than stacking on it.
						setIntents(c.getTag(), c.getName());
						finish();
					} else {
						// A "problem" leaf opens PdfActivity and closes the list. A
						// "whatshouldiknow" leaf opens AnsSolActivity but keeps the list, so Back
						// returns here.
						if (c.getTag().equalsIgnoreCase("problem")) {
							SubCategory sub = xmlParser.getSubCategoryByTagName(c.getTag(), c.getName());
							openInternalPdf(sub);
							finish();
						} else if (c.getTag().equalsIgnoreCase("whatshouldiknow")) {
							SubCategory sub = xmlParser.getSubCategoryByTagName(c.getTag(), c.getName());
							openInternalPdfForWhatShaouldIknow(sub.getProblemPath(), "What Should I Know");
						}
					}
				}
			}
		});
		// This must run after the list is built, because the screen name comes from categories via
		// getActvivityTitle.
		addAnalytics();
	}

	// Handles the action bar home button the same way as Back
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:

			// A first entry without a tag, as in the "Nothing found" list, resets to the root
			// list. Unlike onBackPressed, this path never calls finish itself; only setIntents
			// does.
			if (categories.get(0).getTag() == null) {
				makeList();
				handled = true;
			} else {
				if (xmlParser.haveParent(categories.get(0).getTag(), categories.get(0).getName())) {
					// The category returned by getParentParentByTag becomes the level whose
					// children are listed after the relaunch.
					Category parCategory = xmlParser.getParentParentByTag(categories.get(0).getTag(), categories.get(0).getName());
					setIntents(parCategory.getTag(), parCategory.getName());
				}
				// Leaving a "theme" level deletes the app's external files directory,
				// Android/data/<package>/files.
				if (categories.get(0).getTag().equalsIgnoreCase("theme")) {
					File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
					File appFilesDir = new File(new File(dataDir, getApplicationContext().getPackageName()), "files");
					deleteDirectory(appFilesDir);

				}
				handled = true;
			}
			break;

		case R.id.action_settings:
			// The settings popup is anchored to the action item's own view.
			showPopup(findViewById(R.id.action_settings));
			handled = true;
			break;
		}
		return handled;
	}

	// Analytics
	private void addAnalytics() {
		// Sends one app-view hit named after the current title. That name is null when the list's
		// title entry has no tag.
		Tracker tracker = ((GoogleAnalyticsApp) getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		tracker.setScreenName(getActvivityTitle());
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Relaunches this activity at the given level and finishes the current one, so only one list
	 * screen sits on the stack.
	 */
	private void setIntents(String tag, String name) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("tag", tag);
		intent.putExtra("name", name);
		startActivityWithAnim(intent);
		finish();
	}

	private void catchInents() {
		Intent intent = getIntent();
		// A launch with no extras shows the root "themes" list. SettingsActivity returns here this
		// way.
		if (intent.getExtras() == null) {
			makeList();
		} else {
			makeList(intent.getStringExtra("tag"), intent.getStringExtra("name"));
		}
	}

	private void makeList(String tag, String name) {
		List<ICategory> iList = new ArrayList<ICategory>();
		categories = xmlParser.getChildCategoriesByTag(tag, name);
		iList.addAll(categories);
		dataAdapter = new ListAdapterForCategory(this, iList);
		listView.setAdapter(dataAdapter);
		// The title comes from the second entry, so every child list must hold at least two
		// entries or get(1) throws IndexOutOfBoundsException. getActvivityTitle reads the same entry,
		// and addAnalytics depends on categories being set first.
		setTitle(xmlParser.getTitle(categories.get(1).getTag(), categories.get(1).getName()));
		// The root "themes" level hides the home icon. Every other level shows it as the way up.
		if (tag.equalsIgnoreCase("themes")) {
			actionBar.setDisplayShowHomeEnabled(false);
		} else {
			actionBar.setDisplayShowHomeEnabled(true);
		}
	}

	/**
	 * Used for retained and search lists. The title changes only when the first entry carries both
	 * a tag and a name, and the action bar's home icon is left as it was.
	 */
	private void makeList(List<Category> listCategory) {
		List<ICategory> iList = new ArrayList<ICategory>();
		categories = listCategory;
		iList.addAll(categories);
		dataAdapter = new ListAdapterForCategory(this, iList);
		listView.setAdapter(dataAdapter);
		if (categories.get(0).getTag() != null
				&& categories.get(0).getName() != null)
			setTitle(xmlParser.getTitle(categories.get(0).getTag(), categories
					.get(0).getName()));
	}

	private void makeList() {
		makeList("themes", "Doctor Math");
	}

	@Override
	public void onBackPressed() {
		// An untagged first entry resets to the root list and keeps this activity. Otherwise the
		// parent level is relaunched if one exists, and the activity finishes either way.
		if (categories.get(0).getTag() == null) {
			makeList();
		} else {
			if (xmlParser.haveParent(categories.get(0).getTag(), categories
					.get(0).getName())) {
				Category parCategory = xmlParser.getParentParentByTag(
						categories.get(0).getTag(), categories.get(0).getName());
				setIntents(parCategory.getTag(), parCategory.getName());
			}
			if (categories.get(0).getTag().equalsIgnoreCase("theme")) {
				File dataDir = new File(Environment
						.getExternalStorageDirectory(), "Android/data");
				File appFilesDir = new File(new File(dataDir,
						getApplicationContext().getPackageName()), "files");
				deleteDirectory(appFilesDir);

			}
			finish();
		}
	}

	/**
	 * The asset is copied once and then reused. The cached copy is named by the asset's base name
	 * alone. The subcategory's tag, name and answer and solution paths travel along, so
	 * PdfActivity can offer them and navigate back.
	 */
	private void openInternalPdf(SubCategory subCategory) {
		String problemPath = subCategory.getProblemPath();
		File filesDir = getFilesDirectory(getApplicationContext());
		File pdfFile = new File(filesDir, getNameWithoutPath(problemPath));
		if (!pdfFile.exists()) {
			copyAssetToFile(pdfFile, problemPath);
		}
		// The Uri is the bare absolute path with no scheme.
		Uri uri = Uri.parse(pdfFile.getAbsolutePath());
		Intent intent = new Intent(this, PdfActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		intent.putExtra("Problem", subCategory.getShowName());
		intent.putExtra("Tag", subCategory.getTag());
		intent.putExtra("Name", subCategory.getName());
		intent.putExtra("Answer_path", subCategory.getAnswerPath());
		intent.putExtra("Solution_path", subCategory.getSolutionPath());
		intent.putExtra("password", "PDF_PASSWORD_PLACEHOLDER");
		intent.putExtra("linkhighlight", true);
		intent.putExtra("idleenabled", false);
		intent.putExtra("docname", "PDF document file name");
		startActivityWithAnim(intent);
	}

	private void openInternalPdfForWhatShaouldIknow(String filePath, String title) {
		File filesDir = getFilesDirectory(getApplicationContext());
		File pdfFile = new File(filesDir, getNameWithoutPath(filePath));
		if (!pdfFile.exists()) {
			copyAssetToFile(pdfFile, filePath);
		}
		Uri uri = Uri.parse(pdfFile.getAbsolutePath());
		Intent intent = new Intent(this, AnsSolActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		intent.putExtra("Title",title);
		intent.putExtra("password", "PDF document password");
		intent.putExtra("linkhighlight", true);
		intent.putExtra("idleenabled", false);
		intent.putExtra("docname", "PDF document file name");
		startActivityWithAnim(intent);
	}

	// Search
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search box only appears when the search setting stored through SettingsActivity is
		// on.
		if (dbHelper.getSearch()) {
			getMenuInflater().inflate(R.menu.searchview_in_menu, menu);
			search = (SearchView) menu.findItem(R.id.action_search)
					.getActionView();
			SearchManager manager = (SearchManager) getSystemService(SEARCH_SERVICE);
			search.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
			search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextChange(String query) {
					// Queries shorter than two characters leave the list unchanged. For example,
					// "li" is lowercased and matches any name containing "li", such as "Limits".
					if (query.length() >= 2) {
						List<Category> searchResult = new ArrayList<Category>();
						query = query.toLowerCase(Locale.getDefault());
						if (query.length() != 0) {
							for (Category c : allCategories) {
								if (c.getName()	.toLowerCase(Locale.getDefault()).contains(query)) {
									searchResult.add(c);
								}
							}
							// An empty result shows a single untagged "Nothing found" entry, which
							// clicks ignore and Back resets.
							if (searchResult.size() == 0) {
								List<Category> categories = new ArrayList<Category>();
								categories.add(new Category("Nothing found"));
								makeList(categories);
								return false;
							} else {
								makeList(searchResult);
								return true;
							}
						} else {
							makeList();
						}
					}
					return true;
				}

				@Override
				public boolean onQueryTextSubmit(String query) {
					// Filtering already happened on each text change, so submitting only hides the
					// keyboard. Returning false leaves the SearchView's default handling in place.
					search.clearFocus();
					return false;
				}
			});
		}
		return super.onCreateOptionsMenu(menu);
	}

	private String getActvivityTitle() {
		// A search result kept over a rotation may hold a single entry, or the untagged "Nothing
		// found", which has no title.
		int i = categories.size() > 1 ? 1 : 0;
		if (categories.get(i).getTag() == null)
			return null;
		return xmlParser.getTitle(categories.get(i).getTag(), categories.get(i).getName());
	}

	// Analytics
	@Override
	protected void onStart() {
		super.onStart();
		// These start and stop reports bracket the activity's visible time for analytics.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// This list comes back through getLastNonConfigurationInstance in onCreate.
		return categories;
	}
	
	
}
