/*
 * Adapts group join requests into rows, where position 0 is an accept-all row and every later
 * position is one requester with accept and ignore buttons. The caller's list is handed to the
 * superclass and also kept in objects; getCount and getItem read objects directly, so changes to
 * that list show after notifyDataSetChanged. getView takes the holder from the row tag, makes
 * every view visible again, then binds either the accept-all form or a requester form. Taps go to
 * the OnCustomGroupClicked set through setListener, along with the bound position.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.GroupRequestItems;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.LinearLayout_;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import java.util.List;

public class GroupRquestCustome extends ArrayAdapter<GroupRequestItems> {

	private Context context;
	/**
	 * Item and holder are overwritten on every getView call; the click listeners capture position
	 * instead.
	 */
	private GroupRequestItems Item;
	private String imageUrl = "";
	private List<GroupRequestItems> objects;
	private viewHolder holder;

	public interface OnCustomGroupClicked {
		public void onconfirmallClicked(int postion, View view);

		public void onConfirmClicked(int postion, View view);

		public void onIgnoreClicked(int postion, View view);
	}

	private OnCustomGroupClicked listener;

	public GroupRquestCustome(Context context, int textViewResourceId,
			List<GroupRequestItems> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.objects = objects;
	}

	public void setListener(OnCustomGroupClicked listener) {
		this.listener = listener;
	}

	public int getCount() {
		return objects.size();
	}

	public GroupRequestItems getItem(int position) {
		return objects.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View v, ViewGroup parent) {
		Item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		holder = null;

		if (v == null) {
			// Inflated against parent without attaching to it, so the XML layout params of the row
			// root are applied.
			v = inflater.inflate(R.layout.group_request, parent, false);

			holder = new viewHolder();
			holder.userImage = (SimpleDraweeView) v
					.findViewById(R.id.GruopUserImage);
			holder.confirm = (ImageView) v.findViewById(R.id.GroupButton1BackGround);
			holder.ignore = (ImageView) v.findViewById(R.id.GroupButton2BackGround);
			holder.userName = (TextView) v.findViewById(R.id.GroupUserName);
			holder.ignoreText = (TextView) v.findViewById(R.id.groupIgnore2Txt);
			holder.confirmText = (TextView) v
					.findViewById(R.id.FriendItemsButton1Txt);
			holder.linearLayout_ = (LinearLayout_) v.findViewById(R.id.ignore);
			v.setTag(holder);

		} else {
			holder = (viewHolder) v.getTag();
		}

		// Position 0 hides the name, the image and the ignore area, so a recycled view must show
		// them again before a requester is bound into it.
		holder.ignoreText.setVisibility(View.VISIBLE);
		holder.confirmText.setVisibility(View.VISIBLE);
		holder.userName.setVisibility(View.VISIBLE);
		holder.userImage.setVisibility(View.VISIBLE);
		holder.linearLayout_.setVisibility(View.VISIBLE);

		// The item at position 0 is read but not displayed; only the confirm button is wired, and
		// it reports onconfirmallClicked.
		if (position == 0) {
			holder.confirmText.setTextColor(Color.WHITE);
			holder.confirmText.setText(Master_.master.getResources()
					.getString(R.string.acceptall));
			holder.userName.setVisibility(View.GONE);
			holder.userImage.setVisibility(View.GONE);
			holder.linearLayout_.setVisibility(View.GONE);

			holder.confirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onconfirmallClicked(position, view);
					}
				}
			});

		} else {
			// Requester rows report their adapter position, so index 0 of the caller's list
			// belongs to the accept-all row and requesters start at index 1.
			holder.confirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onConfirmClicked(position, view);
					}
				}
			});

			holder.ignore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onIgnoreClicked(position, view);
					}
				}
			});

			holder.ignoreText.setTextColor(Color.WHITE);
			holder.confirmText.setTextColor(Color.WHITE);
			holder.confirmText.setText(Master_.master.getResources().getString(
					R.string.accept));
			holder.userName.setTextColor(Color.BLACK);
			holder.userName.setText(Item.RequsetName);
			// For example, RequsetId 15 and RequsetStorage 3 give server_file + "1/s/15.3.jpg".
			imageUrl = GlobalConstants.server_file + "1/s/" + Item.RequsetId
					+ "." + Item.RequsetStorage + ".jpg";

			PublicMethods.setImageLoader(holder.userImage,imageUrl);
			// Round-as-circle is set after the corner radius, so the avatar is drawn as a circle.
			RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
			roundingParams.setRoundAsCircle(true);
			((GenericDraweeHierarchy) holder.userImage.getHierarchy()).setRoundingParams(roundingParams);

		}
		return v;
	}

	/**
	 * Child views cached once per inflated row and stored in the row's tag.
	 */
	private class viewHolder {
		private SimpleDraweeView userImage;
		private ImageView confirm;
		private LinearLayout_ linearLayout_;
		private ImageView ignore;
		private TextView ignoreText;
		private TextView confirmText;
		private TextView userName;
	}
}
