/*
 * Adapter that shows catalogue entries in a list, inflating or reusing an item row and colouring
 * its image by position through RandomColors. The row's text depends on the entry. An untagged
 * entry shows its name in the number field. Answer or Solution entries, and entries tagged problem
 * or whatshouldiknow, show a name in the name field. Any other entry is split at its dots into a
 * number part and a title part.
 */
package ralvador.calculus1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterForCategory extends BaseAdapter {
	private Context ctx;
	private LayoutInflater lInflater;
	/**
	 * Kept by reference, so getCount and getItem see later changes to the caller's list.
	 */
	private List<ICategory> category;
	private ArrayList<ICategory> arrayList;
	private RandomColors randomColors;
	
	
	public ListAdapterForCategory(Context context, List<ICategory> p) {
		ctx = context;
		category = p;
	
		arrayList = new ArrayList<ICategory>();
		arrayList.addAll(p);
		
		lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		randomColors = new RandomColors();
	}	
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return category.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return category.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Reuses a recycled row when one is given, so every field written below must be set on
		// each call.
		if (view == null) {
			view = lInflater.inflate(R.layout.item, parent, false);
		}

		// getCategory casts, so every list element must be a Category.
		Category p = getCategory(position);

		ImageView img = (ImageView) view.findViewById(R.id.ivItem);
		
		img.setBackgroundColor(this.randomColors.getColor(position));

		TextView tvNumber = (TextView) view.findViewById(R.id.tvNumber);
		
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		
		if (p.getTag() == null) {
			
			tvNumber.setText("");
			tvNumber.setTypeface(Font.getFont());
			tvNumber.setText(p.getName());
			tvName.setText("");
		}
		else if (p.getName().equalsIgnoreCase("Answer") || p.getName().equalsIgnoreCase("Solution")) {
			tvNumber.setText("");
			tvName.setTypeface(Font.getFont());
			tvName.setText(p.getName());
		} else if (p.getTag().equalsIgnoreCase("problem") || p.getTag().equalsIgnoreCase("whatshouldiknow")) {
			tvNumber.setText("");
			tvName.setTypeface(Font.getFont());
			tvName.setText(p.getShowName());
		}
		else {
			tvNumber.setTypeface(Font.getFont());
			tvNumber.setText(getNumberWithoutName(p.getName()));
			
			tvName.setTypeface(Font.getFont());
			tvName.setText(getNameWithoutNumber(p.getName()));
		}
		
		return view;
	}
	
	/**
	 * Returns the text after the second dot. For example, "1.2.Limits" reaches its second dot at
	 * counter 4, giving "Limits". With one dot it drops the first two characters ("3.Limits" →
	 * "Limits"). With no dot the name is unchanged.
	 */
	private String getNameWithoutNumber(String name) {
		int counter = 0, countDot = 0;
		for (char c : name.toCharArray()) {
			counter++;
			if (c == '.') {
				countDot++;
			}
			if (countDot == 2) {
				name = name.substring(counter, name.length());
				return name;
			}
		}
		if (countDot == 1) {
			name = name.substring(2, name.length());
		}
		return name;
	}

	/**
	 * Mirror of getNameWithoutNumber. "1.2.Limits" gives "1.2.", a name with one dot gives its
	 * first two characters ("3."), and a name with no dot comes back whole.
	 */
	private String getNumberWithoutName(String name) {
		int counter = 0, countDot = 0;
		for (char c : name.toCharArray()) {
			counter++;
			if (c == '.') {
				countDot++;
			}
			if (countDot == 2) {
				name = name.substring(0, counter);
				return name;
			}
		}
		if (countDot == 1) {
			name = name.substring(0, 2);
		}
		return name;
		
	}

	private Category getCategory(int position) {
		return ((Category)getItem(position));
	}

}
