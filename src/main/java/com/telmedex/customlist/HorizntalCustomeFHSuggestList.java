/*
 * Binds a list of ItemsFHSuggest rows to single-image views from the hori_pager layout, building
 * each image URL from the row's storage fields and the table number given to restart. The adapter
 * is built with either an FHSuggest or an FHSuggestanswer and calls whichever one is non-null to
 * load more rows as the user nears the end. restart must supply the list before the adapter is
 * counted, since getCount and getItem read it directly. The current row, holder and URL live in
 * fields that each getView call overwrites.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.ItemsFHSuggest;
import com.telmedex.utilityfunction.FHSuggest;
import com.telmedex.utilityfunction.FHSuggestanswer;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.List;

public class HorizntalCustomeFHSuggestList extends ArrayAdapter<ItemsFHSuggest> {
    private Context context;
    private List<ItemsFHSuggest> objects;
    /**
     * Row of the current getView call; if getItem throws for an out-of-range position, the
     * exception is swallowed and this keeps the previous row.
     */
    private ItemsFHSuggest items;
    private viewHolder holder = new viewHolder();

    private String imageUrl;
    private int table;
    private FHSuggest fhSuggest;
    private FHSuggestanswer fhSuggestanswer;


    public HorizntalCustomeFHSuggestList(Context context, int textViewResourceId, FHSuggest fhSuggest) {
        super(context, textViewResourceId);

        this.context = context;
        this.fhSuggest = fhSuggest;

    }


    public HorizntalCustomeFHSuggestList(Context context, int textViewResourceId, FHSuggestanswer fhSuggestanswer) {
        super(context, textViewResourceId);

        this.context = context;
        this.fhSuggestanswer = fhSuggestanswer;

    }


    /**
     * Replaces the list and the table number together and asks the view to rebind, so every row's
     * URL is rebuilt with the new table.
     */
    public void restart(
            List<ItemsFHSuggest> objects,
            int table) {

        this.objects = objects;
        this.table = table;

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
    public ItemsFHSuggest getItem(int position) {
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

        // Tables 5, 16 and 7 share the same jpg path under "5/m/"; for a table not listed here
        // imageUrl keeps the value set for the previous row.
        if (table == 5) {
            imageUrl = GlobalConstants.server_file + "5/m/" + items.storage + "." + items.storageRand + ".jpg";
        } else if (table == 16) {
            imageUrl = GlobalConstants.server_file + "5/m/" + items.storage + "." + items.storageRand + ".jpg";
        } else if (table == 6) {
            // storage 0 selects an img.youtube.com thumbnail keyed by storageRand; otherwise the
            // gif path drops storageRand's last character, so storage 12 with storageRand "ab3"
            // gives server_file + "6/g/12.ab.gif".
            if (items.storage == 0) {
                imageUrl = "https://img.youtube.com/vi/" + items.storageRand + "/0.jpg";
            } else {
                imageUrl = GlobalConstants.server_file + table + "/g/" + items.storage + "." + items.storageRand.substring(0, items.storageRand.length() - 1) + ".gif";
            }
        } else if (table == 7) {
            imageUrl = GlobalConstants.server_file + "5/m/" + items.storage + "." + items.storageRand + ".jpg";
        }

        PublicMethods.setImageLoader(holder.horiPagerImage, imageUrl);

        // With 20 rows, positions 15 through 19 trigger the load; it fires on every bind of such a
        // position, not once.
        if (position + 5 >= getCount()) {
            if (fhSuggest != null)
                fhSuggest.loadMorePhotosNext();
            else if (fhSuggestanswer != null)
                fhSuggestanswer.loadMorePhotosNext();
        }

        return convertView;
    }

    // ViewHolder pattern
    private class viewHolder {
        private SimpleDraweeView horiPagerImage;
    }
}
