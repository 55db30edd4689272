/*
 * Binds a list of shared-post rows from ShareWho items into the comment_wall layout, using a
 * recycled view holder. The caller supplies the data through restart, which must run before the
 * list first asks for a count, because getCount reads that list directly. Rows with a positive top
 * value show a badge. The badge's label, icon and click target depend on userTable 1, 2 or 3, and
 * every click routes to Master_.master.opentop. Each row shows a shortened title and hides any
 * like, dislike or comment counter that is zero. Drawing any of the last five rows asks the owning
 * Comment to load more items.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.ShareWho;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.Comment;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.List;

public class ShareCustome extends ArrayAdapter<ShareWho> {


    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams relativeParams;
    /**
     * These fields are overwritten on every getView call, so each holds only the values of the row
     * drawn most recently.
     */
    private viewHolder holder;
    private ShareWho shareItem;
    private String ImageUri;
    private String body;
    private Comment comment;
    private Context context;
    /**
     * Null until restart is called. The ArrayAdapter's own list is left empty, and the count and
     * item methods read this list instead.
     */
    private List<ShareWho> objects;

    public ShareCustome(Context context, int resource, Comment MasterObject) {
        // No item list is passed to the superclass. getCount and getItem are overridden to use
        // objects.
        super(context, resource);
        this.context = context;
        comment = MasterObject;
    }

    /**
     * Swaps in the whole list, keeping the reference rather than copying it, and tells the
     * ListView to rebind every visible row.
     */
    public void restart(List<ShareWho> ob) {
        objects = ob;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ShareWho getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        shareItem = getItem(position);

        // Finding the views and setting the three counter icons happen only when a row is first
        // inflated. Recycled rows reuse the holder stored in the view's tag.
        if (convertView == null) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.comment_wall, null);

            holder = new viewHolder();
            holder.postContainer = (RelativeLayout) convertView.findViewById(R.id.postContainer);
            holder.ThePost = (LinearLayout) convertView.findViewById(R.id.ThePost);
            holder.uberLinearLayoutBackgroundShare = (LinearLayout) convertView.findViewById(R.id.uberLinearLayoutBackgroundShare);
            holder.MediaLinearLayout = (LinearLayout) convertView.findViewById(R.id.MediaLinearLayout);
            holder.UserName = (TextView) convertView.findViewById(R.id.UserName);
            holder.txton = (TextView) convertView.findViewById(R.id.txton);
            holder.PostTime = (TextView) convertView.findViewById(R.id.PostTime);
            holder.NumLikes = (TextView) convertView.findViewById(R.id.NumLikes);
            holder.NumComments = (TextView) convertView.findViewById(R.id.NumComments);
            holder.NumdLikes = (TextView) convertView.findViewById(R.id.NumdLikes);
            holder.NumLikesImg = (ImageView) convertView.findViewById(R.id.NumLikesImg);
            holder.NumCommentsImg = (ImageView) convertView.findViewById(R.id.NumCommentsImg);
            holder.NumdLikesImg = (ImageView) convertView.findViewById(R.id.NumdLikesImg);
            holder.NumLikesLin = (LinearLayout) convertView.findViewById(R.id.NumLikesLin);
            holder.NumCommentsLin = (LinearLayout) convertView.findViewById(R.id.NumCommentsLin);
            holder.NumdLikesLin = (LinearLayout) convertView.findViewById(R.id.NumdLikesLin);
            holder.UserImage = (SimpleDraweeView) convertView.findViewById(R.id.UserImage);
            holder.MediaImage = (ImageView) convertView.findViewById(R.id.MediaImage);
            holder.Description = ((EmojiconTextView) convertView.findViewById(R.id.Description));
            holder.txttop = ((TextView) convertView.findViewById(R.id.txttop));
            holder.roundlinera = (RoundLinearLayout) convertView.findViewById(R.id.roundlinera);
            holder.imgtop = (ImageView) convertView.findViewById(R.id.imgtop);

            // These icons are the same for every row, so they are set once per inflated view and
            // not on each bind.
            holder.NumLikesImg.setImageDrawable(GlobalConstants.like_4);
            holder.NumdLikesImg.setImageDrawable(GlobalConstants.dLike_4);
            holder.NumCommentsImg.setImageDrawable(GlobalConstants.comment_4);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        relativeParams = (RelativeLayout.LayoutParams) holder.postContainer.getLayoutParams();
        // Margins are reset on every bind, because a recycled view may still carry the layout
        // state of a different position.
        relativeParams.setMargins(0, 0, 0, 0);
        holder.postContainer.setLayoutParams(relativeParams);

        // The first row is not pushed down (0dp): the header stands above the list, not over it.
        if (position == 0) {
            if (GlobalConstants.isTablet) {
                relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                holder.postContainer.setLayoutParams(relativeParams);
            } else {
                relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                holder.postContainer.setLayoutParams(relativeParams);
            }
        }
        // The media area is always hidden in this list, whatever state the recycled view had.
        holder.MediaLinearLayout.setVisibility(View.GONE);
        // Example: userTable 1, userTarget 5 and userRand 9 give server_file + "1/l/5.9.jpg".
        ImageUri = GlobalConstants.server_file + shareItem.userTable + "/l/" + shareItem.userTarget + "." + shareItem.userRand + ".jpg";
        if (shareItem.top > 0) {

            RoundViewDelegate delegate = holder.roundlinera.getDelegate();
            delegate.setBackgroundColor(Color.parseColor("#99ffffff"));

            holder.imgtop.setVisibility(View.VISIBLE);
            holder.txttop.setVisibility(View.VISIBLE);
            holder.roundlinera.setVisibility(View.VISIBLE);

            // For a userTable outside 1 to 3, the badge is still shown but keeps the text and icon
            // of whatever row last used this view.
            if (shareItem.userTable == 1) {
                holder.txttop.setText(Master_.master.getResources().getString(R.string.popularuser) + "  ");
                PublicMethods.ChangeIconColor(
                        holder.imgtop,
                        context.getResources().getDrawable(R.drawable.freshuserblack),
                        Clr.getColor(0));
            } else if (shareItem.userTable == 2) {
                holder.txttop.setText(Master_.master.getResources().getString(R.string.Toppage) + "  ");
                PublicMethods.ChangeIconColor(
                        holder.imgtop,
                        context.getResources().getDrawable(R.drawable.toppageblack),
                        Clr.getColor(0));
            }

            if (shareItem.userTable == 3) {
                holder.txttop.setText(Master_.master.getResources().getString(R.string.TopGroub) + "  ");
                PublicMethods.ChangeIconColor(
                        holder.imgtop,
                        context.getResources().getDrawable(R.drawable.topgroupblack),
                        Clr.getColor(0));
            }

            // The label view and userTable are copied into final locals. The listeners then keep
            // this row's values, while shareItem and holder are replaced on the next getView call.
            final TextView txttop = holder.txttop;
            final int userTable = shareItem.userTable;
            // The icon and the rounded background forward taps to the label, so all three parts of
            // the badge open the same screen.
            holder.imgtop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txttop.performClick();
                }
            });
            holder.roundlinera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txttop.performClick();
                }
            });
            holder.txttop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (userTable) {
                        case 1:
                            Master_.master.opentop(1);
                            break;
                        case 2:
                            Master_.master.opentop(2);
                            break;
                        case 3:
                            Master_.master.opentop(3);
                            break;
                        default:
                            break;
                    }
                }
            });

        } else {
            holder.imgtop.setVisibility(View.GONE);
            holder.txttop.setVisibility(View.GONE);
            holder.roundlinera.setVisibility(View.GONE);
        }
        PublicMethods.setImageLoader(holder.UserImage, ImageUri);
        holder.UserName.setText(PublicMethods.readable(shareItem.userName));
        holder.PostTime.setText(TimeMethods.TimeOfPost(shareItem.time, context));
        // Calls equals on on directly, so on must not be null; an empty string hides the line.
        if (!shareItem.on.equals("")) {
            holder.txton.setVisibility(View.VISIBLE);
            holder.txton.setText(PublicMethods.readable(shareItem.on));
        } else {
            holder.txton.setVisibility(View.GONE);
        }
        body = PublicMethods.readable(shareItem.title);
        // Titles longer than 35 characters are cut after the first 35. For example, a 50-character
        // title shows its characters 0 to 34, with no ellipsis.
        if (body.length() > 35) {
            body = body.substring(0, 35);
            holder.Description.setText(body);
        } else {
            holder.Description.setText(body);
        }
        // Tested after any truncation, so the field is hidden only when the readable title is
        // empty.
        if(body.length() == 0){
            holder.Description.setVisibility(View.GONE);
        } else {
            holder.Description.setVisibility(View.VISIBLE);
        }
        // Each of the three counters follows the same rule. A count of 0 hides its container,
        // number and icon, and any other value shows the number.
        if (shareItem.nLike != 0) {
            holder.NumLikes.setText(String.valueOf(shareItem.nLike));
            holder.NumLikesLin.setVisibility(View.VISIBLE);
            holder.NumLikes.setVisibility(View.VISIBLE);
            holder.NumLikesImg.setVisibility(View.VISIBLE);
        } else {
            holder.NumLikesLin.setVisibility(View.GONE);
            holder.NumLikes.setVisibility(View.GONE);
            holder.NumLikesImg.setVisibility(View.GONE);
        }
        if (shareItem.ndLike != 0) {
            holder.NumdLikes.setText(String.valueOf(shareItem.ndLike));
            holder.NumdLikesLin.setVisibility(View.VISIBLE);
            holder.NumdLikes.setVisibility(View.VISIBLE);
            holder.NumdLikesImg.setVisibility(View.VISIBLE);

        } else {
            holder.NumdLikesLin.setVisibility(View.GONE);
            holder.NumdLikes.setVisibility(View.GONE);
            holder.NumdLikesImg.setVisibility(View.GONE);
        }
        if (shareItem.nComment != 0) {
            holder.NumComments.setText(String.valueOf(shareItem.nComment));
            holder.NumCommentsLin.setVisibility(View.VISIBLE);
            holder.NumComments.setVisibility(View.VISIBLE);
            holder.NumCommentsImg.setVisibility(View.VISIBLE);
        } else {
            holder.NumCommentsLin.setVisibility(View.GONE);
            holder.NumComments.setVisibility(View.GONE);
            holder.NumCommentsImg.setVisibility(View.GONE);
        }

        // Example: with 20 items, drawing any row from position 15 onward calls loadMoreComments.
        // It fires once for each such row drawn, not once per list.
        if (position + 5 >= getCount()) {
            comment.loadMoreComments("share");
        }


        return convertView;
    }

    /**
     * Caches the row's subviews in the view tag, so recycled rows skip findViewById.
     */
    private class viewHolder {

        private RelativeLayout postContainer;

        private LinearLayout ThePost;
        private LinearLayout uberLinearLayoutBackgroundShare;
        private LinearLayout MediaLinearLayout;
        private LinearLayout NumLikesLin;
        private LinearLayout NumCommentsLin;
        private LinearLayout NumdLikesLin;

        private ImageView MediaImage;
        private SimpleDraweeView UserImage;

        private TextView txton;
        private TextView txttop;
        private TextView UserName;
        private TextView PostTime;
        private TextView NumLikes;
        private TextView NumComments;
        private TextView NumdLikes;

        private ImageView NumCommentsImg;
        private ImageView NumdLikesImg;
        private ImageView NumLikesImg;
        private ImageView imgtop;

        private RoundLinearLayout roundlinera;

        private EmojiconTextView Description;
    }
}
