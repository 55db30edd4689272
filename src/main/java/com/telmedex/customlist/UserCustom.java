/*
 * Binds User_ items into rows that show a circular image and a name, with a divider under every
 * row except the last. The table number given at construction becomes part of every image URL. The
 * item count used for the divider is read once in the constructor, so it does not follow later
 * changes to the list.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.User_;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.List;

public class UserCustom extends ArrayAdapter<User_> {

    Context context;
    /**
     * Taken from objects.size() at construction. If the list later grows or shrinks, the divider
     * check still uses this value.
     */
    int size_;
    User_ user;
    viewHolder holder;
    int table;

    public UserCustom(Context context, int textViewResourceId, List<User_> objects,int table) {
        super(context, textViewResourceId, objects);
        this.table = table;
        this.context = context;
        this.size_ = objects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        user = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.items_user_custom, null);
            holder = new viewHolder();

            holder.ImageV = (SimpleDraweeView) convertView.findViewById(R.id.ItemsUserImageV);
            holder.Txt = (TextView) convertView.findViewById(R.id.ItemsUserTxt);
            holder.DividerView = (View) convertView.findViewById(R.id.ItemsUserDividerView);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // Hidden first and then shown only when needed, because a recycled row may still have it
        // visible from another position.
        holder.DividerView.setVisibility(View.GONE);
        String ImageURL;

        holder.DividerView.setBackgroundColor(GlobalConstants.color9);

        // setRoundAsCircle makes the image a circle, so the 5f corner radius has no visible
        // effect.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setRoundAsCircle(true);
        holder.ImageV.getHierarchy().setRoundingParams(roundingParams);

        // Example: table 1, id_ 8 and rand_ 3 give server_file + "1/s/8.3.jpg", the "s" path where
        // the other lists use "l".
        ImageURL = GlobalConstants.server_file + table + "/s/" + user.id_ + "."+user.rand_+".jpg";
        PublicMethods.setImageLoader(holder.ImageV, ImageURL);

        holder.Txt.setText(PublicMethods.readable(user.name_));
        // Example: with size_ 4, positions 0 to 2 show the divider and position 3 does not.
        if(size_ - 1 > position){
            holder.DividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class viewHolder {

        private SimpleDraweeView ImageV;
        private TextView Txt;
        View DividerView;
    }
}
