/*
 * Runs XmlParser's lookups against a small catalogue built in memory: a root, one theme, two
 * subthemes, and three leaf entries plus a comment node. Each lookup takes a tag and a name
 * attribute, finds the matching element, and answers from its children or from the elements that
 * enclose it.
 */
package ralvador.calculus1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The catalogue lookups that every level of the app rests on, on a small document of its own. */
public class XmlParserTest {
	private static XmlParser parser;

	@BeforeClass
	public static void parse() {
		String xml = "<themes name='Root'>\n"
				+ " <theme name='1.A'>\n"
				+ "  <subtheme name='1.1.B'>\n"
				+ "   <whatshouldiknow name='w' show_name='What Should I Know' problem_path='pdf/1.1/w.pdf'/>\n"
				+ "   <!-- a comment -->\n"
				+ "   <problem name='p' show_name='Problem 1' problem_path='pdf/1.1/p.pdf' answer_path='a1'/>\n"
				+ "  </subtheme>\n"
				+ "  <subtheme name='1.2.C'>\n"
				+ "   <problem name='P' show_name='Problem 2' answer_path='a2'/>\n"
				+ "  </subtheme>\n"
				+ " </theme>\n"
				+ "</themes>";
		// The stream constructor does the parsing. The no-argument instance made next answers from
		// that same document, so the two calls must come in this order.
		new XmlParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		parser = new XmlParser();
	}

	@Test
	public void childrenAreTheElementsInDocumentOrder() {
		// Names are matched without regard to case, so "1.1.b" finds the element named "1.1.B".
		List<Category> children = parser.getChildCategoriesByTag("subtheme", "1.1.b");
		// The two children are the whatshouldiknow entry and the problem entry; the comment node
		// is not counted.
		assertEquals(2, children.size());
		assertEquals("whatshouldiknow", children.get(0).getTag());
		assertEquals("What Should I Know", children.get(0).getShowName());
		assertEquals("p", children.get(1).getName());
		assertTrue(parser.getChildCategoriesByTag("theme", "none").isEmpty());
	}

	@Test
	public void parentGrandparentAndTitleComeFromTheEnclosingElements() {
		assertEquals("1.1.B", parser.getParentByTag("whatshouldiknow", "w").getName());
		assertEquals("subtheme", parser.getParentByTag("whatshouldiknow", "w").getTag());
		// getParentParentByTag climbs two levels, from the leaf past its subtheme to the theme
		// "1.A".
		assertEquals("1.A", parser.getParentParentByTag("whatshouldiknow", "w").getName());
		// getTitle gives the name of the element that encloses the matched one, here the root
		// "Root" above the theme.
		assertEquals("Root", parser.getTitle("theme", "1.A"));
		assertNull(parser.getParentByTag("problem", "none"));
		assertNull(parser.getTitle("problem", "none"));
	}

	@Test
	public void childrenAndParentChecks() {
		assertTrue(parser.haveChildren("subtheme", "1.2.C"));
		assertFalse(parser.haveChildren("whatshouldiknow", "w"));
		// haveParent is false for the theme and true for a subtheme; when nothing matches it is
		// false.
		assertFalse(parser.haveParent("theme", "1.A"));
		assertTrue(parser.haveParent("subtheme", "1.1.B"));
		assertFalse(parser.haveParent("theme", "none"));
	}

	@Test
	public void theLastMatchWinsAndNoMatchGivesAnEmptyEntry() {
		// "p" also matches the second problem, named "P", and the later one in document order is
		// the one returned.
		SubCategory last = parser.getSubCategoryByTagName("problem", "p");
		assertEquals("P", last.getName());
		assertEquals("a2", last.getAnswerPath());
		// That entry has no problem_path attribute, which reads back as an empty string.
		assertEquals("", last.getProblemPath());
		// Even with no match an entry is returned, but its name is null.
		assertNull(parser.getSubCategoryByTagName("problem", "none").getName());
	}

	@Test
	public void searchListsEverySubtheme() {
		List<Category> all = parser.getCategoriesForSearch();
		// Both subthemes are listed in document order; the theme and the leaf elements are left
		// out.
		assertEquals(2, all.size());
		assertEquals("1.2.C", all.get(1).getName());
	}
}
