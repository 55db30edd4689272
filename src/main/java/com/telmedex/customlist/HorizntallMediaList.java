/*
 * Binds ItemsMediaSuggestion rows to the items_horizntal_media layout for a horizontal strip tied
 * to a MediaFragment. The table number passed to the constructor decides which text and image path
 * each row shows, and whether the duration, image or status text appear. Images load through
 * PublicMethods.Glideing. When a row near the end is bound, the fragment is asked to load more
 * related items. restart must supply the list first, since getCount reads it directly, and the
 * row, holder and URL live in fields that each getView call overwrites.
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
import com.telmedex.getterssetters.ItemsMediaSuggestion;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.MediaFragment;
import com.telmedex.www.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HorizntallMediaList extends ArrayAdapter<ItemsMediaSuggestion> {
    private Context context;
    private List<ItemsMediaSuggestion> objects;
    private ItemsMediaSuggestion related;
    viewHolder holder = new viewHolder();
    private MediaFragment mediaFragment;
    private int table = 0;
    private String ImageURL;
    private String durutionString;
    private String hashString;

    public HorizntallMediaList(
            Context context, int textViewResourceId,
            int table, MediaFragment MF,
            String hashString) {

        super(context, textViewResourceId);
        this.context = context;
        this.hashString = hashString;
        this.mediaFragment = MF;
        this.table = table;

    }

    public void restart(List<ItemsMediaSuggestion> objects) {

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
    public ItemsMediaSuggestion getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        related = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.items_horizntal_media, parent, false);

            holder = new viewHolder();

            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.horRelative);
            holder.userImage = (SimpleDraweeView) convertView.findViewById(R.id.HorUserImage);
            holder.userName = (EmojiconTextView) convertView.findViewById(R.id.HorName);
            holder.durotion = (TextView) convertView.findViewById(R.id.derutionHori);
            holder.statusTextView = (EmojiconTextView) convertView.findViewById(R.id.statusTextView);

            // Placeholder text until the row's duration is set below on every bind.
            holder.durotion.setText(" ");

            // Colours are applied only when the view is inflated; recycled views keep them without
            // reapplying them per bind.
            holder.relativeLayout.setBackgroundColor(GlobalConstants.ColorPicker_int);
            holder.userName.setTextColor(context.getResources().getColor(R.color.WhiteColor));
            holder.statusTextView.setTextColor(GlobalConstants.ColorPicker_int);


            convertView.setTag(holder);
        } else {

            holder = (viewHolder) convertView.getTag();
        }

        // The duration is written on every bind, even for the cases below that hide this view.
        durutionString = TimeMethods.Duration(related.lingth);
        holder.durotion.setText(durutionString);
        // Hidden by default on every bind; only case 8 makes the status text visible.
        holder.statusTextView.setVisibility(View.GONE);

        switch (table) {
            case 6:

                // storage is compared as the string "0": that selects an img.youtube.com thumbnail
                // keyed by storageRand; otherwise the gif path drops the last character of
                // storageRand.
                if (related.storage.equals("0")) {
                    holder.userName.setText(PublicMethods.readable(related.Title));
                    ImageURL = "https://img.youtube.com/vi/" + related.storageRand + "/0.jpg";
                    PublicMethods.Glideing(holder.userImage, ImageURL);
                } else {
                    ImageURL = GlobalConstants.server_file + table + "/g/" + related.storage + "." + related.storageRand.substring(0, related.storageRand.length() - 1) + ".gif";
                    holder.userName.setText(PublicMethods.readable(related.Title));
                    PublicMethods.Glideing(holder.userImage, ImageURL);
                }
                break;

            case 5:
                // table is 5 here, so the path is server_file + "5/m/" + storage + "." +
                // storageRand + ".jpg"; this case shows the description instead of the title and
                // hides the duration.
                ImageURL = GlobalConstants.server_file + table + "/m/" + related.storage + "." + related.storageRand + ".jpg";
                holder.userName.setText(PublicMethods.readable(related.describtion));
                holder.durotion.setVisibility(View.GONE);

                PublicMethods.Glideing(holder.userImage, ImageURL);

                break;

            case 8:
                holder.userImage.setVisibility(View.GONE);
                holder.durotion.setVisibility(View.GONE);

                hashString = hashString.replaceAll(",", "#");
                // Every #word in the description is joined with no separator, so "trip #sea and
                // #sun" puts "#sea#sun" in the name view, while the full trimmed description goes
                // in the status text under it.
                String text = PublicMethods.readable(related.describtion).trim();
                String hash = "";
                String regexPattern = "(#\\w+)";

                Pattern p = Pattern.compile(regexPattern);
                Matcher m = p.matcher(text);
                while (m.find()) {
                    String hashtag = m.group(1);
                    hash += hashtag;
                }

                holder.userName.setText(hash);
                holder.statusTextView.setVisibility(View.VISIBLE);
                holder.statusTextView.setText(PublicMethods.readable(related.describtion).trim());

                break;
            default:
                // Any other table uses the "5/m/" jpg path whatever its own number, with the title
                // as the text.
                ImageURL = GlobalConstants.server_file + "5" + "/m/" + related.storage + "." + related.storageRand + ".jpg";
                holder.userName.setText(PublicMethods.readable(related.Title));
                PublicMethods.Glideing(holder.userImage, ImageURL);
                break;

        }

        // With 20 rows, positions 15 to 19 ask the fragment for more, on every bind of those
        // positions.
        if (position + 5 >= getCount())
            mediaFragment.loadMoreRelated();

        return convertView;
    }

    // ViewHolder pattern
    private class viewHolder {

        private RelativeLayout relativeLayout;
        private SimpleDraweeView userImage;
        private EmojiconTextView userName;
        private EmojiconTextView statusTextView;// txt under image if table = 8
        private TextView durotion;// hidden if table = 5 or 8

    }

}
