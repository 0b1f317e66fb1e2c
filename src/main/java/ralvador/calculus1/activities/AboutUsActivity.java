/*
 * Shows a fixed HTML description of the app in a text view that scrolls and has a tappable link.
 * onCreate loads the layout, sets the title through the base class, applies the shared app font,
 * converts the markup with Html.fromHtml and sets how touches move the text.
 */
package ralvador.calculus1.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import ralvador.calculus1.Font;
import ralvador.calculus1.R;

public class AboutUsActivity extends BaseActivity {
	/**
	 * Markup for Html.fromHtml: br tags give the paragraph breaks, the escaped quotes wrap the
	 * button names, and the closing anchor becomes the one tappable link.
	 */
	private String s=
	 "<p>Doctor Math is really proud to introduce - Calculus 1. <br><br> The concept is very simple. Doctor Math is sure that learning mathematics becomes very effective, if the students apply their learned theory by solving as many practical problems as possible. <br><br>"
	+"Doctor Math Calculus 1 offers the students more than 280 practical problems. All solutions of problems and their detailed explanations are available as well. The problems cover different fields of mathematics enclosed in the syllabus of the first year calculus of most universities of the world. <br><br>"
	+"7 sections of Calculus 1 are divided into several subsections. Each subsection contains 7 problems. The complexity of problems is increasing with the number of the problem in every subsection. The students have the possibility to solve the problems themselves and compare the results with the answers provided by Doctor Math. If difficulties occur during the solving process or if the answers do not match, then the students can simply click the \u201dsolution\u201d button and see the complete solution with all necessary explanations. Moreover, Doctor Math includes a button called \u201dWhat Should I Know\u201d. The page under this button contains a brief summary of definitions and theorems as well as formulas necessary for solving the problems."
	+"<br><br>Through the feedback button Doctor Math is wishing to stay in everyday contact with all users. Any remark or question is welcome.<br><br>"
	+ "Here is the best part - Doctor Math Calculus 1 is completely free.<br><br>"
	+"To learn more about Doctor Math, please visit:<br><br>"
	+"<a href=\"http://www.calc-tutor.example\">www.calc-tutor.example</a> </p>";

@Override	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_layout);	
		
		// A String argument picks BaseActivity's setTitle overload, which adds a leading space and
		// sets the font of the action bar title.
		setTitle("About");
		TextView textView= (TextView)findViewById(R.id.tvAboutUs);
		textView.setTypeface(Font.getFont());
		textView.setMovementMethod(new ScrollingMovementMethod());
		textView.setText(Html.fromHtml(s));
		// Replaces the scrolling method set above; LinkMovementMethod extends
		// ScrollingMovementMethod, so the text still scrolls and the anchor also opens when
		// tapped.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Closes this screen directly without calling super.
	 */
	public void onBackPressed(){
		finish();
	}
}
