/*
 * Loads one typeface from the app assets in the constructor and shares it statically through
 * getFont.
 */
package ralvador.calculus1;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class Font {

	private static Typeface typeface;

	public Font(AssetManager mgr) {
		typeface = Typeface.createFromAsset(mgr, "fonts/HelveticaNeue-Medium.ttf");
	}
	
	public static Typeface getFont() {
		return typeface;
	}
	
}
