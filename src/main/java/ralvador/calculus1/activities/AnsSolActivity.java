/*
 * Shows a document in the inherited MuPDF viewer inside this app's layout, titled from the
 * intent's "Title" extra.
 */
package ralvador.calculus1.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.artifex.mupdfdemo.MuPDFActivity;

import ralvador.calculus1.R;

public class AnsSolActivity extends MuPDFActivity{
	private RelativeLayout mupdfRelative;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anssol_layout);
		
		mupdfRelative=(RelativeLayout)findViewById(R.id.AnsSolforMuPdfActivity);
		
		setTitle(getIntent().getStringExtra("Title") );
		
		// setContentView replaced the superclass's content, so the inherited document view is
		// placed into this layout's container.
		mupdfRelative.addView(mDocView);
	}
	
}
