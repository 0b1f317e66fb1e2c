/*
 * Shows a problem PDF in the MuPDF document view and adds two rows that open its answer and its
 * solution in AnsSolActivity. The problem's tag, name and answer and solution paths come from the
 * extras that MainActivity puts on the launch intent. The document view is placed inside this
 * activity's own layout, and the two rows get colours and the app font. Back rebuilds the category
 * list at the problem's parent level instead of simply closing.
 */
package ralvador.calculus1.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.artifex.mupdfdemo.MuPDFActivity;

import ralvador.calculus1.Category;
import ralvador.calculus1.R;
import ralvador.calculus1.RandomColors;
import ralvador.calculus1.SubCategory;

import java.io.File;

public class PdfActivity extends MuPDFActivity implements View.OnClickListener {

	private RelativeLayout mupdfRelative;
	/**
	 * Starts empty and is filled from the intent. onClick and onBackPressed read its paths, tag
	 * and name.
	 */
	private SubCategory subCategory = new SubCategory();
	private TableRow trAnswer, trSolution;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_layout);
		mupdfRelative = (RelativeLayout) findViewById(R.id.forMuPdfActivity);
		trAnswer = (TableRow) findViewById(R.id.trAnswer);
		trSolution = (TableRow) findViewById(R.id.trSolution);
		trAnswer.setOnClickListener(this);
		trSolution.setOnClickListener(this);

		// mDocView is moved into the container from pdf_layout, so the reader sits beside the
		// answer and solution rows.
		mupdfRelative.addView(mDocView);
		makeUIforTableRow();
		catchIntent();

	}

	private void catchIntent() {
		Intent intent = getIntent();
		// getExtras must be non-null here. When no answer path is sent, subCategory keeps its
		// defaults and the title is not set.
		if (intent.getExtras().getString("Answer_path") != null) {
			subCategory.setTag(intent.getStringExtra("Tag"));
			subCategory.setName(intent.getStringExtra("Name"));
			subCategory.setAnswerPath(intent.getStringExtra("Answer_path"));
			subCategory.setSolutionPath(intent.getStringExtra("Solution_path"));
			setTitle(intent.getStringExtra("Problem"));
		}
	}

	private void openInternalPdf(String filePath, String title) {
		File filesDir = getFilesDirectory(getApplicationContext());
		// As in MainActivity, the asset is copied into the files directory once, under its base
		// name, and reused afterwards.
		File pdfFile = new File(filesDir, getNameWithoutPath(filePath));
		if (!pdfFile.exists()) {
			copyAssetToFile(pdfFile, filePath);
		}

		Uri uri = Uri.parse(pdfFile.getAbsolutePath());
		Intent intent = new Intent(this, AnsSolActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		intent.putExtra("Title", title);
		intent.putExtra("password", "PDF document password");
		intent.putExtra("linkhighlight", true);
		intent.putExtra("idleenabled", false);
		intent.putExtra("docname", "PDF document file name");
		startActivityWithAnim(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trAnswer:
			openInternalPdf(subCategory.getAnswerPath(), "Answer");
			break;
		case R.id.trSolution:
			openInternalPdf(subCategory.getSolutionPath(), "Solution");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// This uses getParentByTag, while MainActivity's Back uses getParentParentByTag. The
		// returned category becomes the level MainActivity lists, and this viewer is finished.
		Category c = xmlParser.getParentByTag(subCategory.getTag(),
				subCategory.getName());
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("tag", c.getTag());
		intent.putExtra("name", c.getName());
		startActivityWithAnim(intent);
		finish();
	}

	private void makeUIforTableRow() {
		// Indexes 0 and 1 give the answer and solution icons their two background colours.
		RandomColors rColors = new RandomColors();
		ImageView ivAnsItem, ivSolItem;
		ivAnsItem = (ImageView) findViewById(R.id.ivAnsItem);
		ivAnsItem.setBackgroundColor(rColors.getColor(0));
		ivSolItem = (ImageView) findViewById(R.id.ivSolItem);
		ivSolItem.setBackgroundColor(rColors.getColor(1));
		setFontTo(findViewById(R.id.tvAnsName));
		setFontTo(findViewById(R.id.tvSolName));
	}

}
