/*
 * Shows the members of a page as rows with a round picture, a name and admin controls, reusing row
 * views through a holder stored in the view's tag. Each bind first hides every control, then shows
 * make admin for non-admins, or remove admin plus a manager checkbox for admins. Taps and checkbox
 * changes are passed with the row position to the registered OnCustomListClicked. Its methods may
 * throw InterruptedException or ExecutionException, which the handlers print and swallow.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.Items_Admins;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class CustomPageAdmins extends ArrayAdapter<Items_Admins> {
    private Context context;
    private OnCustomListClicked listener;
    private String MembersImageViewPath = null;
    /**
     * The item of the row currently being bound; it is overwritten on every getView call and read
     * only during that call.
     */
    private Items_Admins ITEM_;

    public CustomPageAdmins(Context context, int textViewResourceId,
                            List<Items_Admins> objects) {

        super(context, textViewResourceId, objects);

        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ITEM_ = getItem(position);

        viewHolder holder_store_conversation;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.items_custom_page_admins,
                    null);
            holder_store_conversation = new viewHolder();

            holder_store_conversation.MembersImageView = (SimpleDraweeView) convertView
                    .findViewById(R.id.CustomPageAdmins_MemberImageView);
            holder_store_conversation.MemberName = (TextView) convertView
                    .findViewById(R.id.CustomPageAdmins_MemberName);

            holder_store_conversation.MakeAdmin = (TextView) convertView
                    .findViewById(R.id.CustomPageAdmins_MakeAdmin);
            holder_store_conversation.RemoveAdmin = (TextView) convertView
                    .findViewById(R.id.CustomPageAdmins_RemoveAdmin);
            holder_store_conversation.CheckBox_ = (CheckBox) convertView
                    .findViewById(R.id.CustomPageAdmins_CheckBox);
            convertView.setTag(holder_store_conversation);
        } else {
            holder_store_conversation = (viewHolder) convertView.getTag();
        }

        // Every control is hidden first because a recycled view may still show another row's
        // controls.
        holder_store_conversation.RemoveAdmin.setVisibility(View.GONE);
        holder_store_conversation.MakeAdmin.setVisibility(View.GONE);
        holder_store_conversation.CheckBox_.setVisibility(View.GONE);

        holder_store_conversation.MakeAdmin
                .setBackgroundColor(GlobalConstants.ColorPicker_int);
        holder_store_conversation.RemoveAdmin
                .setBackgroundColor(GlobalConstants.ColorPicker_int);


        // setRoundAsCircle makes the picture a full circle, so the 5f corner radius has no visible
        // effect.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setRoundAsCircle(true);

        GenericDraweeHierarchy hierarchy = holder_store_conversation.MembersImageView
                .getHierarchy();
        hierarchy.setRoundingParams(roundingParams);


        // IsAdmin_ 0 shows only the add button; 1 shows remove admin and the manager checkbox;
        // other values leave all three hidden.
        if (ITEM_.IsAdmin_ == 0) {
            holder_store_conversation.MakeAdmin.setVisibility(View.VISIBLE);
            holder_store_conversation.MakeAdmin.setText(context.getResources()
                    .getString(R.string.Add_st));
        } else if (ITEM_.IsAdmin_ == 1) {
            holder_store_conversation.RemoveAdmin.setVisibility(View.VISIBLE);
            holder_store_conversation.RemoveAdmin.setText(context
                    .getResources().getString(R.string.RemoveAdmin_st));
            holder_store_conversation.CheckBox_.setVisibility(View.VISIBLE);
            holder_store_conversation.CheckBox_.setText(context
                    .getResources().getString(R.string.CanAddOrRemoveAdmins_st));
            // The old handler is removed before setChecked so that restoring this row's state does
            // not fire the previous row's callback on a recycled view.
            holder_store_conversation.CheckBox_.setOnCheckedChangeListener(null);
            // ManagerForPage 1 checks the box and 0 clears it; other values keep whatever state
            // the recycled view had.
            if (ITEM_.ManagerForPage == 0) {
                holder_store_conversation.CheckBox_.setChecked(false);
            } else if (ITEM_.ManagerForPage == 1) {
                holder_store_conversation.CheckBox_.setChecked(true);
            }
        }
        holder_store_conversation.MemberName
                .setText(PublicMethods.readable(ITEM_.MemberName));

        MembersImageViewPath = null;
        // For E_id_ 42 and Rand_ 7 the path is server_file + "1/s/42.7.jpg".
        MembersImageViewPath = GlobalConstants.server_file + "1" + "/" + "s"
                + "/" + ITEM_.E_id_ + "." + ITEM_.Rand_ + ".jpg";

        PublicMethods.setImageLoader(
                holder_store_conversation.MembersImageView,
                MembersImageViewPath);

        // Attached only after the checked state is set, so only later changes, such as a user tap,
        // reach the listener.
        holder_store_conversation.CheckBox_
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (listener != null) {
                            // The listener may throw checked exceptions, which are printed and not
                            // passed on, so the checkbox stays as tapped.
                            try {
                                listener.OnCheckedChangeListenerCheckBox_(
                                        buttonView, position, isChecked);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // position is captured per bind, so a recycled view reports the row it currently shows.
        holder_store_conversation.MakeAdmin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    try {
                        listener.OnClickedMakeAdmin(v, position);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder_store_conversation.RemoveAdmin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    try {
                        listener.OnClickedRemoveAdmin(v, position);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }

    private class viewHolder {

        private SimpleDraweeView MembersImageView;
        private TextView MemberName;
        private TextView MakeAdmin;
        private TextView RemoveAdmin;
        private CheckBox CheckBox_;
    }

    /**
     * Every method declares InterruptedException and ExecutionException, which is why each call
     * site wraps it in try and catch.
     */
    public interface OnCustomListClicked {

        public void OnClickedMakeAdmin(View view, int pos)
                throws InterruptedException, ExecutionException;

        public void OnClickedRemoveAdmin(View view, int pos)
                throws InterruptedException, ExecutionException;

        public void OnCheckedChangeListenerCheckBox_(CompoundButton buttonView,
                                                     int pos, boolean isChecked) throws InterruptedException,
                ExecutionException;

    }

    /**
     * Until a listener is set, or after null is passed, taps and checkbox changes are ignored.
     */
    public void setListener(OnCustomListClicked listener) {
        this.listener = listener;
    }
}
