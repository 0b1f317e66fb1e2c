/*
 * A settings screen that stores two preferences through DatabaseHelper. The search switch decides
 * whether MainActivity builds its search box. The two radio buttons record a reader mode. Back and
 * the home button both start a new MainActivity with no extras, so it opens at the root list and
 * reads the search setting again. The transition animation is applied only on API levels that
 * support it.
 */
package ralvador.calculus1.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import ralvador.calculus1.DatabaseHelper;
import ralvador.calculus1.Font;
import ralvador.calculus1.R;

public class SettingsActivity extends Activity implements  CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private ActionBar actionBar;
	
	private DatabaseHelper databaseHelper;
	private Switch swSearch;
	private RadioButton rbPaging, rbScrolling;

		
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.settings_layout);

		actionBar = getActionBar();
		databaseHelper = new DatabaseHelper(this);
		// Instead of an up arrow, the home button shows the back_button logo and is routed to
		// onBackPressed through onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.back_button);
		actionBar.setTitle("Settings");
		
		rbPaging = (RadioButton)findViewById(R.id.rbPaging);
		rbScrolling = (RadioButton)findViewById(R.id.rbScrolling);
		swSearch = (Switch) findViewById(R.id.swSearch);
		// The listener is attached before setChecked, so restoring the stored state fires
		// onCheckedChanged and writes the same value back.
		swSearch.setOnCheckedChangeListener(this);
		swSearch.setChecked(databaseHelper.getSearch());
		// Both buttons are set from one stored boolean, so exactly one starts checked.
		rbPaging.setChecked(!databaseHelper.getHorOrVert());
		rbScrolling.setChecked(databaseHelper.getHorOrVert());
		rbPaging.setOnClickListener(this);
		rbScrolling.setOnClickListener(this);
		setFontTo(findViewById(R.id.tvSearch));
		setFontTo(findViewById(R.id.rbPaging));
		setFontTo(findViewById(R.id.rbScrolling));
		setFontTo(findViewById(R.id.tvReaderMode));
	}
	
	// Handles the action bar home button the same way as Back
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;
		}
		return handled;
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivityWithAnim(intent);
		finish();
	}
	
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	public void startActivityWithAnim(Intent intent) {
	    // ActivityOptions.makeCustomAnimation needs API 16 (JELLY_BEAN). Older devices start the
	    // activity without the custom animation.
	    if(BaseActivity.currentapiVersion >=android.os.Build.VERSION_CODES.JELLY_BEAN){
	        Bundle bndlanimation = 
	        		ActivityOptions.makeCustomAnimation(
	        				getApplicationContext(),R.animator.animation1,R.animator.animation2).toBundle();
	        startActivity(intent, bndlanimation);
	    }else{
	        startActivity(intent);
	    }
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.swSearch:
			databaseHelper.updateSearch(isChecked);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each click stores the choice and sets both buttons explicitly, so only one stays
		// checked.
		case R.id.rbPaging:
			databaseHelper.updateHorOrVert(true);
			rbPaging.setChecked(true);
			rbScrolling.setChecked(false);
			break;
		case R.id.rbScrolling:
			databaseHelper.updateHorOrVert(false);
			rbPaging.setChecked(false);
			rbScrolling.setChecked(true);
			break;
		}
	}
	

	private void setFontTo(View view){
		// findViewById may return null, and casting null does not throw, so the check below skips
		// views that are missing from the layout.
		TextView textView = (TextView) view;
		if (textView != null) {
			textView.setTypeface(Font.getFont());
		}
	}

	
	/**
	 * Shows a single-button dialog. The OK listener handles no cases, so pressing it only closes
	 * the dialog.
	 */
	public void showWifiDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Please turn on Internet");
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				}

			}
		};
		builder.setPositiveButton("Ok", dialogClickListener);
		builder.create().show();
	}

}
