/*
 * Accessors for a catalogue entry's name, its tag (the XML element name) and its display name.
 */
package ralvador.calculus1;

public interface ICategory {
	public abstract String getName();
	public abstract void setName(String name);
	public abstract String getTag();
	public abstract void setTag(String tag);
	String getShowName();
	void setShowName(String name);
	
}
