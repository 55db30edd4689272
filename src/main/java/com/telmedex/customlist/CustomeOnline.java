/*
 * Binds a list of users into rows of the items_message layout, showing a small avatar, a name cut
 * to 20 characters and either an online label or a last-seen time. restart sets the list that
 * getCount and getItem read, so it must be called before rows are requested. getView reuses the
 * row's cached views and builds the avatar URL from the user's id and Rand. It then compares the
 * user's time against TimeMethods.getTime(-1) to choose the status text and its color.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.OnlineItems;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.R;

import java.util.List;

public class CustomeOnline extends ArrayAdapter<OnlineItems> {

    private Context context;
    private List<OnlineItems> objects;
    private OnlineItems items;
    private String name = "", ImageURL = "";
    private int time = 0;
    /**
     * Holds the views of the row currently being bound, shared across getView calls.
     */
    viewHolder holder;

    public CustomeOnline(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
    }

    public void restart(List<OnlineItems> object) {
        this.objects = object;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public OnlineItems getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        items = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.items_message, null);

            holder = new viewHolder();
            holder.onlineContainer = (RelativeLayout)convertView.findViewById(R.id.onlineContainer);
            holder.ImgeUserMsg = (SimpleDraweeView) convertView.findViewById(R.id.ItemsMessageImgeUserMsg);
            holder.NameUserMsg = (TextView) convertView.findViewById(R.id.ItemsMessageNameUserMsg);
            holder.BodyMsg = (TextView) convertView.findViewById(R.id.ItemsMessageBodyMsg);
            holder.TimeMsg = (TextView) convertView.findViewById(R.id.ItemsMessageTime);
            holder.DividerView = (View) convertView.findViewById(R.id.ItemsMessageDividerView);

            // The time view of the shared message layout is hidden once, when the row is inflated,
            // and stays hidden whenever the row is recycled.
            holder.TimeMsg.setVisibility(View.GONE);

            convertView.setTag(holder);

        } else {

            holder = (viewHolder) convertView.getTag();
        }


        // Small avatar path, e.g. id 42 and Rand 7 give server_file + "1/s/42.7.jpg".
        ImageURL = GlobalConstants.server_file + "1/s/" + items.id + "." + items.Rand + ".jpg";
        PublicMethods.setImageLoader(holder.ImgeUserMsg, ImageURL);


        name = PublicMethods.readable( items.name);

        // The length test uses the trimmed name, and longer names show their first 20 characters.
        if (name.trim().length() > 20) {
            holder.NameUserMsg.setText(name.substring(0, 20));
        } else {
            holder.NameUserMsg.setText(name);
        }

        // Users whose last activity is older than the online threshold show "last seen"
        time = items.time;
        if (time <= TimeMethods.getTime(-1)) {
            holder.BodyMsg.setText( context.getResources().getString(R.string.lastSeen_st)+" "+TimeMethods.TimeOfPost(time, context));
            holder.BodyMsg.setTextColor(context.getResources().getColor(R.color.BlackColor));
        } else {
            holder.BodyMsg.setText(""+context.getResources().getString(R.string.online_st));
            holder.BodyMsg.setTextColor(context.getResources().getColor(R.color.Green_ButtonBackGround));
        }

        // The divider appears on every row except the last, e.g. with 5 rows positions 0 to 3 show
        // it and position 4 hides it.
        if (getCount() - 1 > position) {
            holder.DividerView.setVisibility(View.VISIBLE);
        } else {
            holder.DividerView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class viewHolder {
        private RelativeLayout onlineContainer;
        private SimpleDraweeView ImgeUserMsg;
        private TextView NameUserMsg, BodyMsg, TimeMsg;
        private View DividerView;
    }
}
