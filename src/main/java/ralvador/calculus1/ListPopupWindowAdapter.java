/*
 * Array adapter for popup menu items. Each row shows its label in the shared font on the colour
 * for its position. Its icon sits on the darker shade for that same position, so the two halves of
 * a row match.
 */
package ralvador.calculus1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListPopupWindowAdapter extends ArrayAdapter<MyMenuItem> implements ListAdapter {

    private RandomColors rColors;
    private LayoutInflater inflater;
    /**
     * The same list handed to the superclass, read directly by position in getView.
     */
    private ArrayList<MyMenuItem> items;

    public ListPopupWindowAdapter(Context context, int textViewResourceId, ArrayList<MyMenuItem> objects) {

        super( context, textViewResourceId, objects );

        rColors = new RandomColors();
        inflater = LayoutInflater.from( context );
        items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyMenuItem menuItem = items.get(position);
        View view = convertView;

        // Inflates a row only when none is recycled. Text, icon and both colours are set every
        // time, so no stale values remain from reuse.
        if (convertView == null) {
            view = inflater.inflate(R.layout.popup_window_item, parent, false);
        }
        TextView t1 = (TextView) view.findViewById(R.id.tvPopup);
        t1.setText(menuItem.getName());
        t1.setTypeface(Font.getFont());
        t1.setBackgroundColor(this.rColors.getColor(position));

        ImageView img = (ImageView) view.findViewById(R.id.ivPopup);
        img.setImageResource(menuItem.getImageId());
        img.setBackgroundColor(this.rColors.getDarkColor(position));

        return view;
    }

}
