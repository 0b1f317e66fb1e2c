/*
 * Follows a leaf entry from its list row into the reader. The tap copies the entry's PDF asset
 * into the files directory on a background thread and starts PdfActivity or AnsSolActivity with
 * the copy's path as the intent data. In the reader, the answer and solution rows copy and open
 * their own files, and back or home returns to the list of problems.
 */
package ralvador.calculus1.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvador.calculus1.activities.Screens.main;
import static ralvador.calculus1.activities.Screens.open;
import static ralvador.calculus1.activities.Screens.tap;
import static ralvador.calculus1.activities.Screens.title;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralvador.calculus1.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/** Waits for the background copy of the asset and checks that the file holds it whole. */
	private static void assertCopied(Activity activity, String asset, Intent intent) throws Exception {
		// The copy must sit in the files directory under the asset's last path segment.
		File file = new File(intent.getData().getPath());
		assertEquals(new File(BaseActivity.getFilesDirectory(activity), new File(asset).getName()), file);
		byte[] expected;
		try (InputStream in = activity.getAssets().open(asset)) {
			expected = in.readAllBytes();
		}
		// Polls at most 100 times at 50 ms each, five seconds in all, until the file exists and is
		// at least as long as the asset. Every byte is then compared, so a partial copy fails.
		for (int i = 0; i < 100 && (!file.exists() || file.length() < expected.length); i++) {
			Thread.sleep(50);
		}
		assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
	}

	private static String document(Activity reader, int container) {
		// The reader's document view is the container's first child, a TextView whose text gives
		// the mode and the path.
		return ((TextView) ((ViewGroup) reader.findViewById(container)).getChildAt(0)).getText().toString();
	}

	private static PdfActivity problemOne() {
		// From the root it taps row 0 "1. Limits", then row 0 "1.1. Limits of sequences", then row
		// 1 "Problem 1".
		MainActivity problems = open(MainActivity.class, tap(open(MainActivity.class, tap(main(null, null), 0)), 0));
		return open(PdfActivity.class, tap(problems, 1));
	}

	@Test
	public void aProblemRowCopiesItsPdfAndOpensTheReader() throws Exception {
		MainActivity problems = main("subtheme", "1.1.Limits of sequences");
		// Row 1 is a problem, so tapping it finishes the list and starts PdfActivity.
		Intent intent = tap(problems, 1);
		assertTrue(problems.isFinishing());
		assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
		assertCopied(problems, "pdf/1.1/1.1.1.pdf", intent);

		PdfActivity reader = open(PdfActivity.class, intent);
		assertEquals(" Problem 1", title(reader));
		assertTrue(document(reader, R.id.forMuPdfActivity).endsWith(intent.getData().getPath()));
		assertEquals("Answer", ((TextView) reader.findViewById(R.id.tvAnsName)).getText().toString());
		assertEquals("Solution", ((TextView) reader.findViewById(R.id.tvSolName)).getText().toString());
	}

	@Test
	public void answerAndSolutionRowsOpenTheirPdfs() throws Exception {
		PdfActivity reader = problemOne();
		reader.findViewById(R.id.trAnswer).performClick();
		Intent answer = shadowOf(reader).getNextStartedActivity();
		assertCopied(reader, "pdf/1.1/1.1.1a.pdf", answer);
		// The answer opens in AnsSolActivity, whose document view sits in a different container
		// from the reader's.
		AnsSolActivity page = open(AnsSolActivity.class, answer);
		assertEquals(" Answer", title(page));
		assertTrue(document(page, R.id.AnsSolforMuPdfActivity).endsWith("1.1.1a.pdf"));

		reader.findViewById(R.id.trSolution).performClick();
		Intent solution = shadowOf(reader).getNextStartedActivity();
		assertCopied(reader, "pdf/1.1/1.1.1s.pdf", solution);
		assertEquals(" Solution", title(open(AnsSolActivity.class, solution)));
	}

	@Test
	public void whatShouldIKnowOpensItsSubthemesPage() throws Exception {
		MainActivity problems = main("subtheme", "2.2.Rules of differentiation");
		// Row 0 is the What Should I Know entry. It starts AnsSolActivity and leaves the list
		// open.
		Intent intent = tap(problems, 0);
		assertFalse(problems.isFinishing());
		assertCopied(problems, "pdf/2.2/2.2.0.pdf", intent);
		assertEquals(" What Should I Know", title(open(AnsSolActivity.class, intent)));
	}

	@Test
	public void backAndHomeInTheReaderReturnToTheProblemList() {
		PdfActivity reader = problemOne();
		reader.onBackPressed();
		PdfActivity other = problemOne();
		shadowOf(other).clickMenuItem(android.R.id.home);
		// Back and home both finish the reader and start the subtheme level the problem came from.
		for (PdfActivity left : new PdfActivity[] { reader, other }) {
			assertTrue(left.isFinishing());
			Intent intent = shadowOf(left).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("subtheme", intent.getStringExtra("tag"));
			assertEquals("1.1.Limits of sequences", intent.getStringExtra("name"));
		}
	}

	@Test
	public void theReaderShowsTheModeChosenInSettings() {
		assertTrue(document(problemOne(), R.id.forMuPdfActivity).startsWith("Scrolling: "));
		// The paging choice made in Settings stays stored, so the next reader built shows "Paging:
		// ".
		open(SettingsActivity.class, new Intent()).findViewById(R.id.rbPaging).performClick();
		assertTrue(document(problemOne(), R.id.forMuPdfActivity).startsWith("Paging: "));
	}
}
