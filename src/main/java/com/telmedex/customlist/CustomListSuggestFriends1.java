/*
 * Binds suggested friends to rows showing a picture, a name and a tinted check icon, reusing row
 * views through a holder stored in the view's tag. A tap on the icon or on the row container sends
 * the row position and the adapter's whole list to the registered OnCustomSuggestListClicked,
 * which can change an entry's check value. The icon's tint follows that value the next time the
 * row is bound.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.Items_Suggest;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;
import com.telmedex.www.SuggestFriends;

import java.util.List;

public class CustomListSuggestFriends1 extends ArrayAdapter<Items_Suggest> {

    viewHolder holder = null;
    private Items_Suggest Items_SuggestFriends;
    private Context context;
    private RelativeLayout.LayoutParams relativeParams;
    private OnCustomSuggestListClicked listener;
    private SuggestFriends suggestFriends;
    private String imageURL = "";
    private List<Items_Suggest> objects;

    /**
     * The same list is handed to ArrayAdapter and kept here, so the listener receives the very
     * list the adapter displays.
     */
    public CustomListSuggestFriends1(Context context, int textViewResourceId,
                                     List<Items_Suggest> objects, SuggestFriends s) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.suggestFriends = s;
        this.objects = objects;
    }

    public void setListener(OnCustomSuggestListClicked listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // If the position is out of range the exception is dropped, and the field keeps the item
        // left by the previous call.
        try {
            Items_SuggestFriends = getItem(position);
        } catch (IndexOutOfBoundsException e) {
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.items_suggestd_friends, null);
            holder = new viewHolder();
            holder.suggestContainer = (RelativeLayout) convertView
                    .findViewById(R.id.suggestContainer);
            holder.userImage = (SimpleDraweeView) convertView
                    .findViewById(R.id.Items_SuggestFriends_userImage);
            holder.userName = (TextView) convertView
                    .findViewById(R.id.Items_SuggestFriends_NameTXT);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.check);
            holder.Items_RelativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.Items_SuggestFriends_RelativeLayout);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Handlers are set again on every bind so the captured position matches the row a recycled
        // view now shows.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuggestFriendClicked(v, position, objects);
                }
            }
        });

        holder.suggestContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuggestFriendClicked(v, position, objects);
                }
            }
        });

        // check 0 gives a gray icon and 1 a green one; any other value leaves the visibility and
        // tint a recycled view already had.
        if (Items_SuggestFriends.check == 0) {
            holder.checkbox.setVisibility(View.VISIBLE);
            PublicMethods.ChangeIconColor(holder.checkbox, context.getResources().getDrawable(R.drawable.enable_gray), Color.GRAY);

        } else if (Items_SuggestFriends.check == 1) {
            PublicMethods.ChangeIconColor(holder.checkbox, context.getResources().getDrawable(R.drawable.enable_gray), Color.GREEN);
            holder.checkbox.setVisibility(View.VISIBLE);
        }

        holder.userName
                .setText(PublicMethods.readable(Items_SuggestFriends.Name));
        // Uses the "l" path segment, so for Id 42 and rand 7 the path is server_file +
        // "1/l/42.7.jpg".
        imageURL = GlobalConstants.server_file + "1" + "/" + "l" + "/"
                + Items_SuggestFriends.Id + "." + Items_SuggestFriends.rand
                + ".jpg";
        PublicMethods.setImageLoader(holder.userImage, imageURL);
        if ((position + 5) >= this.getCount()) {
        }
        return convertView;
    }

    private class viewHolder {
        private RelativeLayout suggestContainer;
        private SimpleDraweeView userImage;
        private TextView userName;
        private RelativeLayout Items_RelativeLayout;
        private ImageView checkbox;
    }

    /**
     * Both the check icon and the row container call this with the tapped view, the row position
     * and the backing list.
     */
    public interface OnCustomSuggestListClicked {
        public void onSuggestFriendClicked(View view, int pos, List<Items_Suggest> obj);
    }
}
