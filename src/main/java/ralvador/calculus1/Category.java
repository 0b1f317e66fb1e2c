package ralvador.calculus1;

/**
 * One entry of the catalogue: the name attribute that XmlParser lookups match on, the element's
 * tag and the text shown for it.
 */
public class Category implements ICategory {
	private String name;
	private String tag;
	private String showName;

	public Category() {
	}

	public Category(String name) {
		this.name = name;
	}

	public Category(String name, String tag) {
		this.name = name;
		this.tag = tag;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}

}
