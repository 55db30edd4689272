/*
 * Builds the navigation drawer's rows from parallel arrays of titles and icons, with position 0
 * replaced by a profile header. The constructor hands the title array to ArrayAdapter, so the row
 * count equals its length. getView indexes both arrays by position, so the icon array must be at
 * least as long, and entry 0 of each belongs to the header. Each header bind stores its image and
 * text views in public fields and wires the profile image to Master_.master.photoclick.
 */
package com.telmedex.customlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

public class DrawerList extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] web;
    private final Drawable[] imageId;
    /**
     * These point to the views of the most recently inflated header and are replaced every time
     * row 0 is bound.
     */
    public SimpleDraweeView profile_list;
    public SimpleDraweeView background_list;
    public TextView url_list, name_list;


    String name;
    String url;
    String profiles;
    String backgrounds;
    int textColor;


    /**
     * n and u are the header's name and url text, b and p the background and profile image
     * addresses, and clr the text color of the item rows.
     */
    public DrawerList(Activity context, String[] web, Drawable[] imageId, String n, String u, String b, String p, int clr) {
        super(context, R.layout.item_menu, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.name = n;
        this.url = u;
        this.profiles = p;
        this.backgrounds = b;
        this.textColor = clr;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView;


        // The first row is the drawer header with the user's profile
        if (position == 0) {
            // Rows are inflated anew on every call and the recycled view argument is not used, so
            // header and item layouts never get mixed.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.nav_header_main, null, true);

            background_list = (SimpleDraweeView) rowView.findViewById(R.id.background);
            profile_list = (SimpleDraweeView) rowView.findViewById(R.id.imageView);
            name_list = (TextView) rowView.findViewById(R.id.email);
            url_list = (TextView) rowView.findViewById(R.id.url);

            name_list.setText(name);
            url_list.setText(url);


            try {

                PublicMethods.setImageLoader(background_list, backgrounds);
                PublicMethods.setImageLoader(profile_list, profiles);

            } catch (OutOfMemoryError e) {
                PublicMethods.setImageLoader(background_list, backgrounds);
                PublicMethods.setImageLoader(profile_list, profiles);
            }


            profile_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Master_.master.photoclick();
                }
            });

        } else {

            rowView = context.getLayoutInflater().inflate(R.layout.item_menu, null, true);
            View divider = rowView.findViewById(R.id.divider);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.itemtext);

            // Every item row ends with its divider hidden; position 14 also gets the Clr 9 color
            // on its hidden divider.
            if (position == 14) {

                divider.setVisibility(View.GONE);

                divider.setBackgroundColor(Clr.getColor(9));

            } else {
                divider.setVisibility(View.GONE);
            }
            ImageView imageView = (ImageView) rowView.findViewById(R.id.itemimage);


            txtTitle.setText(web[position]);
            txtTitle.setTextColor(textColor);

            imageView.setImageDrawable(imageId[position]);

        }
        return rowView;
    }
}
