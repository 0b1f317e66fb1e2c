/*
 * Common base for the app's screens. onCreate sets up the database helper, popup window, action
 * bar and XML parser that the other methods rely on, so it must run first. The overflow action
 * opens a popup menu for navigation, sharing and rating, and the home icon acts as back.
 * Preference dialogs read and save settings through dbHelper, and static helpers pick a files
 * directory, copy assets in the background and delete folders.
 */
package ralvador.calculus1.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import ralvador.calculus1.DatabaseHelper;
import ralvador.calculus1.Font;
import ralvador.calculus1.ListPopupWindowAdapter;
import ralvador.calculus1.MyMenuItem;
import ralvador.calculus1.R;
import ralvador.calculus1.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BaseActivity extends Activity {
	/**
	 * Read and written by both preference dialogs, so those need onCreate to have run.
	 */
	protected DatabaseHelper dbHelper;
	/**
	 * Reused by every showPopup call, which swaps in a new adapter and listener.
	 */
	private ListPopupWindow listPopupWindow;
	protected XmlParser xmlParser;
	/**
	 * Read once when the class loads; it is compared with Jelly Bean below.
	 */
	protected static final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	/**
	 * Not assigned in this class; showSearchDialog touches it only when non-null.
	 */
	protected SearchView search;
	

	protected ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new DatabaseHelper(this);
		listPopupWindow = new ListPopupWindow(this);

		actionBar = getActionBar();
		
		// Home is enabled with a back-button logo and no up arrow, so tapping it arrives in
		// onOptionsItemSelected as android.R.id.home and runs onBackPressed.
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
	     actionBar.setLogo(R.drawable.back_button);
		
	     xmlParser=new XmlParser();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		boolean b=true;
		// True means the item was handled; any other id returns false so the framework can process
		// it.
		switch (item.getItemId()) {
		case R.id.action_settings:			
			showPopup(findViewById(R.id.action_settings));
			break;
			
		case android.R.id.home: onBackPressed();
		break;
		
		default:
			b=false;
			break;
		}
		return b;
	}
	/**
	 * Copies on a new thread and returns at once, with no signal when the copy ends. IOExceptions
	 * are swallowed; one during reading leaves a partial file.
	 */
	protected void copyAssetToFile(final File file,
			final String assetName) {
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream is = getAssets().open(assetName);
					FileOutputStream fos = new FileOutputStream(
							file);
					byte[] buffer = new byte[8192];
					int read;
					try {
						while (true) {
							read = is.read(buffer);
							if (read == -1)
								break;
							fos.write(buffer, 0, read);
						}
					} finally {
						// Closes both streams even when a read or write fails.
						fos.flush();
						fos.close();
						is.close();
					}
				} catch (IOException e) {
					/* copy errors are ignored */
				}
			}
		}).start();
	}

	/**
	 * Drops everything through the second '/': in "a/b/c.pdf" that slash is character 4, so
	 * substring(4) gives "c.pdf". A path with fewer than two slashes comes back unchanged.
	 */
	protected String getNameWithoutPath(String path) {
		int j = 0, i = 0;
		for (char s : path.toCharArray()) {
			i++;
			if (s == '/')
				j++;
			if (j == 2) {
				path = path.substring(i, path.length());
				break;
			}
		}
		return path;
	}

	/**
	 * Uses the external app folder only when storage is mounted and that folder is usable;
	 * otherwise falls back to internal storage.
	 */
	public static File getFilesDirectory(Context ctx) {
		File files = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			files = getExternalFilesDir(ctx);
		if (files == null)
			files = ctx.getFilesDir();
		return files;
	}

	/**
	 * Builds Android/data/<package>/files on external storage. A missing folder is created with an
	 * empty .nomedia file so media scanners skip it; failure at either step returns null.
	 */
	private static File getExternalFilesDir(Context ctx) {
		File android_data = new File(Environment.getExternalStorageDirectory(),
				"Android/data");
		File app_data = new File(android_data, ctx.getPackageName());
		File files = new File(app_data, "files");
		if (!files.exists()) {
			if (!files.mkdirs()) {
				files = null;
			} else {
				try {
					new File(files, ".nomedia").createNewFile();
				} catch (IOException x) {
					files = null;
				}
			}
		}
		return files;
	}

	/**
	 * Empties folders before deleting them, since a non-empty folder cannot be deleted. Only the
	 * result for path itself is returned. When listFiles gives null, as for a plain file, it
	 * returns true and deletes nothing.
	 */
	protected static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	/**
	 * Rows pass 0 or 1 and buttons pass negative constants, so one listener serves both. Rows only
	 * change the pending value; Ok saves it, and the negative button matches no case, leaving the
	 * setting unchanged. Paging gives true, Scrolling false.
	 */
	public void showPagingDialog(final Context context) {
	boolean currentHorOrVert=dbHelper.getHorOrVert();
	CharSequence[] ITEMS={" Paging "," Scrolling "};
	final AlertDialog.Builder builder=new AlertDialog.Builder(context);
				builder.setTitle("Reader mode");
				
	    DialogInterface.OnClickListener dialogClickListener=new DialogInterface.OnClickListener() {
	    	// Starts at the preselected row's value, so Ok without a choice keeps it.
	    	boolean bool=!currentHorOrVert;
				@Override
				public void onClick(DialogInterface dialog, int item) {
					switch(item){
					case 0: bool=true; 
					break;
					case 1: bool=false;
					break;
					case DialogInterface.BUTTON_POSITIVE:
						dbHelper.updateHorOrVert(bool);
						break;
						
					}
			      
				}
			};
	    builder.setPositiveButton("Ok", dialogClickListener);
	    builder.setNegativeButton("Cansel", dialogClickListener);
	    builder.setSingleChoiceItems(ITEMS, currentHorOrVert==false ? 0 : 1, dialogClickListener);
	    builder.create().show();
	  }

	/**
	 * Same pattern as showPagingDialog; Ok also shows or hides the search view at once.
	 */
	public void showSearchDialog(final Context context) {
		boolean currentSearch=dbHelper.getSearch();
		CharSequence[] ITEMS={" Don't show search "," Show search "};
		final AlertDialog.Builder builder=new AlertDialog.Builder(context);
		    DialogInterface.OnClickListener dialogClickListener=new DialogInterface.OnClickListener() {
		    	// Starts at the preselected row's value, so Ok without a choice keeps it.
		    	boolean bool=currentSearch;
					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch(item){
						case 0: bool=false; 
						break;
						case 1: bool=true;
						break;
						case DialogInterface.BUTTON_POSITIVE:
							dbHelper.updateSearch(bool);
							if(search!=null)
							search.setVisibility(bool ? View.VISIBLE : View.GONE);
							break;
							
						}
				      
					}
				};
		    builder.setPositiveButton("Ok", dialogClickListener);
		    builder.setNegativeButton("Cancel", dialogClickListener);
		    builder.setSingleChoiceItems(ITEMS, currentSearch==false ? 0 : 1, dialogClickListener);
		    builder.create().show();
	  }
	/**
	 * Adds a leading space and section-number spacing, then looks up the platform's
	 * action_bar_title view by name to set the app font; if no view is found, setFontTo skips the
	 * null.
	 */
	protected void setTitle(String title){
		actionBar.setTitle(" "+addSpaceAfterNumber(title));		
		
		final int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		TextView textView = (TextView) getWindow().findViewById(actionBarTitle);
		setFontTo(textView);	
	}
	/**
	 * Two dots: a space goes after the second, so "1.2.Limits" (second dot is character 4) becomes
	 * "1.2. Limits"; later dots are ignored because the loop stops there. Exactly one dot: the
	 * space goes at index 2 wherever the dot is, so "1.Limits" becomes "1. Limits". No dots:
	 * unchanged.
	 */
	private String addSpaceAfterNumber(String name) {
		int j = 0, i = 0;
		for (char s : name.toCharArray()) {
			i++;
			if (s == '.')
				j++;
			if (j == 2) {
				name=name.substring(0, i)+" "+name.substring(i, name.length());
				break;
			}
		}
		if(j==1){			
				i=2;	
				name=name.substring(0, i)+" "+name.substring(i, name.length());
		}
		return name;
		
	}
	protected  void setFontTo(View textView){
		
		 TextView tv=(TextView)textView;
		
		if (tv != null) {
			tv.setTypeface(Font.getFont());
		}
	}
	
	/**
	 * Shares this package's store page link as plain text through a chooser.
	 */
	private void shareTextUrl() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		         share.setType("text/plain");
		         share.putExtra(Intent.EXTRA_SUBJECT,"Doctor Math - Calculus 1");
		        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());	
		         Intent shareIntent = Intent.createChooser(share, "Share link!");
		         startActivityForResult(shareIntent,0);
	}
	/**
	 * Opens this package's page through a market: URI; if no app handles it, a toast is shown
	 * instead of the exception ending the activity.
	 */
	private void rateApp(){
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
		    Uri.parse("market://details?id=" + getPackageName()));
		try {
		    startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
		    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds five rows on every call; each row's index is its case in the click handler.
	 */
	public void showPopup(View actionBarActionsView) {
		ArrayList<MyMenuItem> menuItems = new ArrayList<MyMenuItem>();
		MyMenuItem item = new MyMenuItem(R.drawable.ic_home, "Home"); // Home
		menuItems.add(item);
		item = new MyMenuItem(R.drawable.ic_share, "Share");
		menuItems.add(item);
		item = new MyMenuItem(R.drawable.ic_rate, "Rate");
		menuItems.add(item);
		item = new MyMenuItem(R.drawable.ic_settings, "Settings");
		menuItems.add(item);
		item = new MyMenuItem(R.drawable.ic_about, "About");
		menuItems.add(item);

		ListPopupWindowAdapter myListPopupWindowAdapter = new ListPopupWindowAdapter(
				this, R.layout.popup_window_item, menuItems);
		
		listPopupWindow.setAdapter(myListPopupWindowAdapter);
		listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent;
						switch (position) {
						// CLEAR_TOP brings an existing main screen forward and closes the
						// activities above it; finish then removes this one.
						case 0:
							 intent = new Intent(BaseActivity.this,
									MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivityWithAnim(intent);
							dismissPopupMenu();
							finish();
							break;
						case 1: shareTextUrl();dismissPopupMenu();
							break;
						case 2: rateApp();dismissPopupMenu();
							break;
						case 3: intent = new Intent(BaseActivity.this,
								SettingsActivity.class);
							    startActivityWithAnim(intent);
							    finish();dismissPopupMenu();
							break;
						// About starts for a result and keeps this screen underneath, unlike Home
						// and Settings, which finish it.
						case 4:  intent = new Intent(BaseActivity.this,
								AboutUsActivity.class);								 
								 startActivityForResultWithAnim(intent,0);
								 dismissPopupMenu();
							break;
						default:
							dismissPopupMenu();
							break;
						}
					}
				});
		listPopupWindow.setModal(true);
		listPopupWindow.setAnchorView(actionBarActionsView);
		listPopupWindow.setContentWidth(getResources().getDimensionPixelSize(R.dimen.menu_width));
		listPopupWindow.show();
		
			// The list view exists only once the popup is shown, so its scrollbar and divider are
			// changed after show.
			if(listPopupWindow.isShowing()){		
		        		listPopupWindow.getListView().setVerticalScrollBarEnabled(false);
    						listPopupWindow.getListView().setDivider(null);
    							}
			
	}

	private void dismissPopupMenu() {
		listPopupWindow.dismiss();
	}
	/**
	 * The version check below keeps older devices off ActivityOptions; the annotation only quiets
	 * the API-level check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void startActivityWithAnim(Intent intent) {
		// ActivityOptions needs Jelly Bean; older devices start without the custom animation.
		if(currentapiVersion>= Build.VERSION_CODES.JELLY_BEAN){
				Bundle bndlanimation =ActivityOptions.makeCustomAnimation(getApplicationContext(), R.animator.animation1,R.animator.animation2).toBundle();
				startActivity(intent, bndlanimation);
		}else{
			startActivity(intent);
		}
		
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void startActivityForResultWithAnim(Intent intent,int i) {
		if(currentapiVersion>= Build.VERSION_CODES.JELLY_BEAN){
				Bundle bndlanimation =ActivityOptions.makeCustomAnimation(getApplicationContext(), R.animator.animation1,R.animator.animation2).toBundle();
				startActivityForResult(intent, i,bndlanimation);
		}else{
			startActivityForResult(intent, i);
		}	
	}
	
}
