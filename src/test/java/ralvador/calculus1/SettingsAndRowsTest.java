/*
 * Checks two things the screens read: the two boolean settings kept by DatabaseHelper, with their
 * defaults and how deleteAll brings them back, and which of a row's two text views
 * ListAdapterForCategory fills for a tagged and an untagged Category.
 */
package ralvador.calculus1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The stored settings and the row texts that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndRowsTest {

	@Test
	public void settingsDefaultUpdateAndDelete() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Before anything is written, both settings read true.
		assertTrue(db.getHorOrVert());
		assertTrue(db.getSearch());
		db.updateSearch(false);
		db.updateHorOrVert(true);
		assertFalse(db.getSearch());
		assertFalse(db.getHorOrVert());
		db.updateSearch(true);
		assertTrue(db.getSearch());
		assertFalse(db.getHorOrVert());

		// deleteAll clears what was written, and both getters fall back to true again.
		db.deleteAll();
		assertTrue(db.getHorOrVert());
		assertTrue(db.getSearch());
		// Writing one setting leaves the other as it was, so search still reads true after the
		// layout setting changes.
		db.updateHorOrVert(false);
		assertTrue(db.getSearch());
		db.updateSearch(false);
		assertFalse(db.getSearch());
	}

	@Test
	public void rowTextsFollowTheNameAndTag() {
		List<ICategory> rows = new ArrayList<ICategory>();
		rows.add(new Category("Solution", "problem"));
		rows.add(new Category("Nothing found"));
		ListAdapterForCategory adapter = new ListAdapterForCategory(RuntimeEnvironment.getApplication(), rows);
		// A null convertView makes the adapter build a new row. With the tag "problem", the name
		// goes in tvName and tvNumber is left empty.
		View solution = adapter.getView(0, null, null);
		assertEquals("", ((TextView) solution.findViewById(R.id.tvNumber)).getText().toString());
		assertEquals("Solution", ((TextView) solution.findViewById(R.id.tvName)).getText().toString());
		// A recycled row keeps no text of the row it showed before.
		View untagged = adapter.getView(1, solution, null);
		// Without a tag the roles swap: the name shows in tvNumber and tvName is empty.
		assertEquals("Nothing found", ((TextView) untagged.findViewById(R.id.tvNumber)).getText().toString());
		assertEquals("", ((TextView) untagged.findViewById(R.id.tvName)).getText().toString());
	}
}
