package ralvador.calculus1;

/**
 * A row of the popup menu: its icon and its name.
 */
public class MyMenuItem {
	private int imageId;
	private String name;

	public MyMenuItem(int imageId, String name) {
		this.imageId = imageId;
		this.name = name;
	}

	public int getImageId() {
		return imageId;
	}
	public String getName() {
		return name;
	}

}
