/*
 * Stand-in for the MuPDF reader (a PDF renderer that no registry here serves). It renders no
 * page: its document view, which the subclasses put in their layouts, names the document that
 * the intent's data gives and the reader mode chosen in Settings.
 */
package com.artifex.mupdfdemo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ralvador.calculus1.activities.BaseActivity;

public class MuPDFActivity extends BaseActivity {
	protected View mDocView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView docView = new TextView(this);
		// getHorOrVert() is true when Scrolling is chosen (see SettingsActivity).
		docView.setText((dbHelper.getHorOrVert() ? "Scrolling: " : "Paging: ")
				+ getIntent().getData().getPath());
		mDocView = docView;
	}
}
