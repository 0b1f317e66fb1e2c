/*
 * Maps a list position to one of six fixed colours, each with a matching darker shade, repeating
 * every six positions.
 */
package ralvador.calculus1;

import android.graphics.Color;

public class RandomColors {
	
	public int getColor(int position) {
		// Subtracts 6 until the index is at most 5, e.g. 13 → 7 → 1. Only non-negative positions
		// land in 0–5.
		while (position > 5) {
			position = position - 6;
		}
		return MyColors(position);
	}
	
	public int getDarkColor(int position) {
		while (position > 5) {
			position = position - 6;
		}
		return MyDarkColors(position);
	}
	
	/**
	 * Rebuilds the six-entry table on every call and returns entry i.
	 */
	private int MyColors(int i) {
		int[] myColors = new int[6];
		myColors[0] = Color.rgb(156, 76, 99);
		myColors[1] = Color.rgb(204, 112, 123);
		myColors[2] = Color.rgb(192, 108, 132);
		myColors[3] = Color.rgb(230, 106, 118);
		myColors[4] = Color.rgb(255, 181, 148);
		myColors[5] = Color.rgb(255, 220, 171);
		return myColors[i];
	}

	private int MyDarkColors(int i) {
		int[] myDarkColors = new int[6];
		myDarkColors[0] = Color.rgb(118, 70, 91);
		myDarkColors[1] = Color.rgb(150, 94, 106);
		myDarkColors[2] = Color.rgb(142, 91, 113);
		myDarkColors[3] = Color.rgb(168, 91, 104);
		myDarkColors[4] = Color.rgb(232, 157, 120);
		myDarkColors[5] = Color.rgb(232, 191, 139);
		return myDarkColors[i];
	}

}
