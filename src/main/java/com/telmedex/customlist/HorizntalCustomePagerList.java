/*
 * Binds ItemsViewPager rows to image views from the hori_pager layout for a horizontal pager, with
 * the table number fixed at construction. Each getView builds the image URL for that table and
 * hands it to PublicMethods.setImageLoader. It then asks the ViewPagerJehad it was given to load
 * more rows when the position is near either end. restart must supply the list before the adapter
 * is counted, since getCount reads it directly.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.ItemsViewPager;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;
import com.telmedex.www.ViewPagerJehad;

import java.util.List;

public class HorizntalCustomePagerList extends ArrayAdapter<ItemsViewPager> {
    private Context context;
    private List<ItemsViewPager> objects;
    private ItemsViewPager items;
    private viewHolder holder = new viewHolder();
    private String imageUrl;
    private ViewPagerJehad viewPagerJehad;
    private int table;

    public HorizntalCustomePagerList(Context context, int textViewResourceId, ViewPagerJehad viewPagerJehad, int table) {
        super(context, textViewResourceId);

        this.context = context;
        this.viewPagerJehad = viewPagerJehad;
        this.table = table;

    }

    public void restart(List<ItemsViewPager> objects) {

        this.objects = objects;

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return objects.size();
    }


    @Override
    public ItemsViewPager getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        try {
            items = getItem(position);
        } catch (IndexOutOfBoundsException ignored) {

        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {

            convertView = inflater.inflate(R.layout.hori_pager, parent, false);

            holder = new viewHolder();
            holder.horiPagerImage = (SimpleDraweeView) convertView.findViewById(R.id.horiPagerImage);

            convertView.setTag(holder);
            convertView.setEnabled(false);

        } else {

            holder = (viewHolder) convertView.getTag();

        }

        if (table == 5) {
            imageUrl = GlobalConstants.server_file + "5/m/" + items.storage + "." + items.storageRand + ".jpg";
        } else if (table == 16) {
            // Table 16 takes its image from the cover fields rather than storage, still under the
            // "5/m/" path; a table other than 5, 16 or 6 keeps the previous row's URL.
            imageUrl = GlobalConstants.server_file + "5/m/" + items.cover + "." + items.coverRand + ".jpg";
        } else if (table == 6) {
            // storageRand is turned into a string and its last character dropped, so storage 7
            // with storageRand 1234 gives server_file + "6/g/7.123.gif".
            imageUrl = GlobalConstants.server_file + "6/g/" + items.storage + "." + String.valueOf(items.storageRand).substring(0, String.valueOf(items.storageRand).length() - 1) + ".gif";
        }

        PublicMethods.setImageLoader(holder.horiPagerImage, imageUrl);

        // Near the end: with 20 rows, positions 15 to 19 request the next page, on every bind of
        // those positions.
        if (position + 5 >= getCount())
            viewPagerJehad.loadMorePhotosNext();

        // Near the start: positions 0 through 5 request the previous page, and both calls can fire
        // on one bind when the list is short, e.g. 8 rows at position 3.
        if (position - 5 <= 0)
            viewPagerJehad.loadMorePhotosBack();

        return convertView;
    }

    // ViewHolder pattern
    private class viewHolder {
        private SimpleDraweeView horiPagerImage;
    }

}
