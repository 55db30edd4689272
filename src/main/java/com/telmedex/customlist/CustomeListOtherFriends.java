/*
 * Binds a list of friend entries into rows of the other_friends layout. Each row shows a circular
 * avatar, a shortened name, an optional second line and an unfriend button. restart supplies the
 * list that getCount, getItem and getView all read, so it must run before the list view first asks
 * for rows. The unfriend button's click handler calls Master_.master.unfrind, removes the entry
 * from that same list and passes it back through restart. The constructor's from flag, together
 * with global user ids, picks what the second line shows and whether the button appears.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.ItemsOtherFriends;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import java.util.List;

public class CustomeListOtherFriends extends ArrayAdapter<ItemsOtherFriends> {

    private RelativeLayout.LayoutParams relativeParams;
    private Context context;
    private String mutual,URL;
    private List<ItemsOtherFriends> objects;
    private ItemsOtherFriends ITEM_;
    private RoundViewDelegate delegate = null;

    /**
     * Row mode chosen by the caller: 1 shows each entry's url handle on the second line, while 0
     * shows the mutual-friend count and allows the unfriend button on the user's own list.
     */
    private int from;

    public CustomeListOtherFriends(Context context, int textViewResourceId,int from) {
        super(context, textViewResourceId);
        this.context = context;
        this.from=from;
    }

    /**
     * The adapter keeps the caller's list reference rather than a copy of its contents, so
     * removals made by the click handler change the caller's list too.
     */
    public void restart(List<ItemsOtherFriends> object) {
        this.objects = object;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ItemsOtherFriends getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stored in a field shared by all rows, so it only holds the entry of the row currently
        // being bound.
        ITEM_ = getItem(position);
        viewHolder holder;
        // Views are inflated and looked up once per row; later binds of a recycled row reuse them
        // through the holder kept in its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.other_friends, null);
            holder = new viewHolder();
            holder.friendsConatiner = (RelativeLayout) convertView.findViewById(R.id.friendsConatiner);
            holder.OtherImageView = (SimpleDraweeView) convertView.findViewById(R.id.otherFriendimage);
            holder.FriendName = (TextView) convertView.findViewById(R.id.otherFriendName);
            holder.Mutual = (TextView) convertView.findViewById(R.id.otherFriendMutual);
            holder.view = (View) convertView.findViewById(R.id.otherDividerView);
            holder.roundLinearLayout = (RoundLinearLayout) convertView.findViewById(R.id.unfrinds);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.view.setBackgroundColor(Clr.getColor(9));

        holder.roundLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is captured when the row is bound. The id is sent as a string before
                // the entry is removed and restart redraws the rows.
                Master_.master.unfrind(objects.get(position).id+"");
                objects.remove(position);
                restart(objects);
            }
        });

        holder.Mutual.setVisibility(View.GONE);

        // Names longer than 25 characters are cut to their first 24, so a 30-character name shows
        // characters 0 to 23, while a 25-character name shows whole.
        if (ITEM_.name.length() > 25) {
            holder.FriendName.setText(PublicMethods.readable(ITEM_.name.substring(0, 24)));
        } else {
            holder.FriendName.setText(PublicMethods.readable(ITEM_.name));
        }

        // Rebuilt on every bind so the avatar is clipped to a circle whether the row is new or
        // recycled.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = holder.OtherImageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);


        // The unfriend button is only offered on the user's own friend list
        if(from == 0 && GlobalConstants.USER_ID==GlobalConstants.other_frinds_id){
            holder.roundLinearLayout.setVisibility(View.VISIBLE);

            delegate = holder.roundLinearLayout.getDelegate();
            delegate.setBackgroundColor(Clr.getColor(0));

        }


        // Checked after the branch above, so share mode hides the button even on the user's own
        // list.
        if(GlobalConstants.isSharefriend){
            holder.roundLinearLayout.setVisibility(View.GONE);
        }

        // Large avatar path built from id and rand, e.g. id 42 and rand 7 give server_file +
        // "1/l/42.7.jpg".
        URL = GlobalConstants.server_file+ "1/l/" + ITEM_.id + "."+ ITEM_.rand + ".jpg";

        PublicMethods.setImageLoader(holder.OtherImageView, URL);


        // Reset on every bind so a recycled first row does not leave a later row without its
        // divider; only position 0 hides it.
        holder.view.setVisibility(View.VISIBLE);

        if (position == 0)
            holder.view.setVisibility(View.GONE);

        // The second line was hidden above and is shown only here. With from 1 and a non-null url
        // it shows "@" plus the handle, or blank text when the handle is empty; otherwise it shows
        // only when mutual is above zero.
        if (from==1){
            if(ITEM_.url!=null){
                holder.Mutual.setVisibility(View.VISIBLE);
                holder.Mutual.setText("@"+ITEM_.url);
                if (ITEM_.url.length()==0){
                    holder.Mutual.setText("");
                }



            }
        }else{
            if (ITEM_.mutual > 0) {

                holder.Mutual.setVisibility(View.VISIBLE);

                // e.g. mutual 3 gives "3 " followed by the mutualfriends_st string.
                mutual = String.valueOf(ITEM_.mutual) + " ";
                holder.Mutual.setText(mutual
                        + context.getResources().getString(R.string.mutualfriends_st));
            }
        }



        return convertView;

    }

    /**
     * Caches the row's child views so getView skips findViewById on reused rows.
     */
    private class viewHolder {

        private RelativeLayout friendsConatiner;
        private SimpleDraweeView OtherImageView;
        private TextView FriendName, Mutual;
        private View view;
        RoundLinearLayout roundLinearLayout;
    }
}
