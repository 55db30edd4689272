/*
 * Binds a mixed list of person rows and section headers into recycled list rows, choosing each
 * row's form from the item's Type code. restart installs the item list and refreshes the view, and
 * getCount and getItem read that list, so restart has to run before the list view first asks for
 * rows. getView takes the view holder from the row's tag, resets the parts of the row that a
 * previous item may have changed, and fills in avatar, time, name and mutual-friend text. A switch
 * on Type then shows buttons or a title bar. Button and row taps go to the one
 * OnCustomFriendListClicked set through setListener, along with the row position.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.FriendsItems;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.R;

import java.util.List;

/**
 * Rows come from the objects list, not from the superclass's own storage, because getCount and
 * getItem are overridden to read objects.
 */
public class Friend extends ArrayAdapter<FriendsItems> {
	/**
	 * friend, holder and relativeParams are scratch fields that every getView call overwrites; the
	 * click listeners capture position instead of these fields, so they still point at the right
	 * row after later rows are bound.
	 */
	private FriendsItems friend;
	private Context context;
	private String ImageURL = "", name = "";
	viewHolder holder;
	RelativeLayout.LayoutParams relativeParams;
	/**
	 * Caches a row's child views once per inflated row, so a recycled row skips the findViewById
	 * lookups.
	 */
	private class viewHolder {
		private RelativeLayout friendRequesetContainer, TitleRelativeLayout,
				Button1RelativeLayout, Button2RelativeLayout;
		private LinearLayout FriendLinearLayout;
		private TextView Title, name, mFriend, Time, Button1Txt, Button2Txt;
		private SimpleDraweeView UserImage;
		private ImageView Button1BackGround, Button2BackGround;
	}

	/**
	 * Each callback gets the tapped view and the adapter position captured when the row was bound;
	 * onWatsAppClciked gets neither, since only the WhatsApp row calls it.
	 */
	public interface OnCustomFriendListClicked {
		public void onAddFriendClicked(View view, int postion);

		public void onIgnoreClicked(View view, int postion);

		public void onConfirmClicked(View view, int postion);

		public void onNotNowClicked(View view, int postion);

		public void onWatsAppClciked();
	}

	private OnCustomFriendListClicked listener;

	public Friend(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	/**
	 * Starts null: getCount and getItem throw a NullPointerException until restart supplies a
	 * list.
	 */
	private List<FriendsItems> objects;

	/**
	 * Keeps the caller's list reference, so the caller's later edits to Items show up after the
	 * next notifyDataSetChanged.
	 */
	public void restart(List<FriendsItems> Items) {
		objects = Items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public FriendsItems getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across restart calls.
		return position;
	}

	public void setListener(OnCustomFriendListClicked listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		friend = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			// The layout is inflated with no parent, so the root's XML layout_* attributes are not
			// applied; the holder is stored as the tag so recycled rows can get it back.
			convertView = inflater.inflate(R.layout.items_friend, null);
			holder = new viewHolder();
			holder.friendRequesetContainer = (RelativeLayout) convertView
					.findViewById(R.id.friendRequesetContainer);
			holder.FriendLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.FriendItemsFriendLinearLayout);
			holder.Button1RelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.FriendItemsButton1RelativeLayout);
			holder.Button2RelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.FriendItemsButton2RelativeLayout);
			holder.TitleRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.FriendItemsTitleRelativeLayout);
			holder.UserImage = (SimpleDraweeView) convertView
					.findViewById(R.id.FriendItemsUserImage);
			holder.Button1BackGround = (ImageView) convertView
					.findViewById(R.id.FriendItemsButton1BackGround);
			holder.Button2BackGround = (ImageView) convertView
					.findViewById(R.id.FriendItemsButton2BackGround);
			holder.name = (TextView) convertView
					.findViewById(R.id.FriendItemsName);
			holder.mFriend = (TextView) convertView
					.findViewById(R.id.FriendItemsMFriend);
			holder.Time = (TextView) convertView
					.findViewById(R.id.FriendItemsTime);
			holder.Title = (TextView) convertView
					.findViewById(R.id.FriendItemsTitle);
			holder.Button1Txt = (TextView) convertView
					.findViewById(R.id.FriendItemsButton1Txt);
			holder.Button2Txt = (TextView) convertView
					.findViewById(R.id.FriendItemsButton2Txt);
			convertView.setTag(holder);

		} else {

			holder = (viewHolder) convertView.getTag();

		}
		// Margins are cleared on every bind, so a view that was last used as the first row carries
		// no leftover top margin to another position.
		relativeParams = (RelativeLayout.LayoutParams) holder.friendRequesetContainer
				.getLayoutParams();
		relativeParams.setMargins(0, 0, 0, 0);
		holder.friendRequesetContainer.setLayoutParams(relativeParams);

		// The first row gets no top margin (0dp): the header stands above the list, not over it.
		if (position == 0) {
			if (GlobalConstants.isTablet) {
				int height = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources()
								.getDisplayMetrics());

				relativeParams.setMargins(0, height, 0, 0);
				holder.friendRequesetContainer.setLayoutParams(relativeParams);

			} else {
				int height = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources()
								.getDisplayMetrics());

				relativeParams.setMargins(0, height, 0, 0);
				holder.friendRequesetContainer.setLayoutParams(relativeParams);

			}
		}

		// A recycled row keeps the state of the item it last showed, so everything the switch
		// below may change is reset first. Clearing the row's click listener stops a recycled
		// WhatsApp row from still firing onWatsAppClciked.
		name = "";
		ImageURL = "";
		holder.FriendLinearLayout.setVisibility(View.VISIBLE);
		holder.FriendLinearLayout.setOnClickListener(null);
		holder.FriendLinearLayout.setClickable(false);
		holder.TitleRelativeLayout.setVisibility(View.GONE);
		holder.mFriend.setVisibility(View.GONE);
		holder.Time.setVisibility(View.GONE);
		// Avatar path for the item: for example, idUse 42 and Rand 7 give server_file +
		// "1/s/42.7.jpg".
		ImageURL = GlobalConstants.server_file + "1/s/" + friend.idUse + "."
				+ friend.Rand + ".jpg";

		if (friend.Type == 6 || friend.Type == 66) {

			Uri imageUri = Uri.parse("res://com.telmedex.www/2130838738");
			ImageURL = imageUri.toString();
			PublicMethods.setImageLoader(holder.UserImage, ImageURL);
		} else {
			PublicMethods.setImageLoader(holder.UserImage, ImageURL);
		}
		// The time is shown only when it is positive; zero or a negative value leaves it hidden by
		// the reset above.
		if (friend.Time > 0) {
			holder.Time.setVisibility(View.VISIBLE);
			holder.Time.setText(TimeMethods.TimeOfPost(friend.Time, context));

		}

		// A trimmed name longer than 20 characters is cut to its first 20 with no ellipsis; for
		// example, a 25-character name shows only characters 0 to 19.
		name = PublicMethods.readable(friend.Name).trim();

		if (name.length() > 20) {
			holder.name.setText(PublicMethods.readable(name.substring(0, 20)));
		} else {
			holder.name.setText(PublicMethods.readable(name));
		}
		// Shows the count followed by the localized label, so 3 becomes "3 " plus
		// mutualfriends_st; a count of zero leaves the text hidden.
		if (friend.Mfriends > 0) {
			holder.mFriend.setVisibility(View.VISIBLE);
			holder.mFriend.setText(friend.Mfriends + " "
					+ context.getResources().getString(R.string.mutualfriends_st));
		}
		// Types 1, 2 and 3 are person rows with action buttons, 6 is the WhatsApp invite row, and
		// 11, 22, 33 and 66 are section headers that hide the person body. Any other type gets no
		// button setup and shows only what was filled in above.
		switch (friend.Type) {
		// Pending request: the Confirm button reports onConfirmClicked and the Not now button
		// reports onNotNowClicked.
		case 1:
			holder.Button1RelativeLayout.setVisibility(View.VISIBLE);
			holder.Button2RelativeLayout.setVisibility(View.VISIBLE);
			holder.Button1BackGround.setImageBitmap(PublicMethods
					.getRoundedCornerBitmapWithColor(
							holder.Button1BackGround, 4));

			holder.Button2BackGround.setImageBitmap(PublicMethods
					.getRoundedCornerBitmapWithFrame(
							holder.Button2BackGround, 0, 0, 4));
			holder.Button2Txt.setTextColor(Color.WHITE);
			holder.Button1Txt.setText(context.getResources().getString(R.string.confirm_st));
			holder.Button2Txt.setText(context.getResources().getString(R.string.Notnow_st));
			holder.Button1BackGround.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onConfirmClicked(arg0, position);
					}
				}
			});
			holder.Button2BackGround.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onNotNowClicked(arg0, position);
					}
				}
			});
			break;
		// Suggestion: the Add friend button reports onAddFriendClicked and the Ignore button
		// reports onIgnoreClicked.
		case 2:
			holder.Button1RelativeLayout.setVisibility(View.VISIBLE);
			holder.Button2RelativeLayout.setVisibility(View.VISIBLE);
			holder.Button1BackGround.setImageBitmap(PublicMethods
					.getRoundedCornerBitmapWithColor(
							holder.Button1BackGround, 4));

			holder.Button2BackGround.setImageBitmap(PublicMethods
					.getRoundedCornerBitmapWithFrame(
							holder.Button2BackGround, 0, 0, 4));
			holder.Button2Txt.setTextColor(Color.WHITE);
			holder.Button1Txt.setText(context.getResources().getString(R.string.Add_Friend_st));
			holder.Button2Txt.setText(context.getResources().getString(R.string.Ignore_st));
			holder.Button1BackGround.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onAddFriendClicked(arg0, position);
					}

				}
			});
			holder.Button2BackGround.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onIgnoreClicked(arg0, position);
					}
				}
			});
			
			// NameOther must be non-null for type 2; when it is non-empty, the suggested-by text
			// replaces any mutual-friend text set above.
			if(friend.NameOther.length() > 0){
			holder.mFriend.setVisibility(View.VISIBLE);
			holder.mFriend.setText(context.getResources().getString(R.string.SuggestedBy_st)+" "+friend.NameOther);
			}
			break;
		case 3:
			holder.Button1RelativeLayout.setVisibility(View.VISIBLE);
			// Button 2 is set INVISIBLE rather than GONE, so it keeps its layout space while
			// showing nothing.
			holder.Button2RelativeLayout.setVisibility(View.INVISIBLE);

			holder.Button1BackGround.setImageBitmap(PublicMethods
					.getRoundedCornerBitmapWithColor(
							holder.Button1BackGround, 4));
			holder.Button2BackGround.setImageBitmap(PublicMethods
					.getRoundedCornerBitmapWithFrame(
							holder.Button2BackGround, 0, 0, 4));
			holder.Button2Txt.setTextColor(Color.WHITE);
			holder.Button1Txt.setText(context.getResources().getString(R.string.Add_Friend_st));
			holder.Button1BackGround.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onAddFriendClicked(arg0, position);
					}
				}
			});
			break;
		case 6:
			// Wahtsapp
			holder.Button1RelativeLayout.setVisibility(View.GONE);
			holder.Button2RelativeLayout.setVisibility(View.GONE);
			holder.name.setText(context.getResources().getString(R.string.SendByWahtsapp_st));
			holder.FriendLinearLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							if (listener != null) {
								listener.onWatsAppClciked();
							}
						}
					});
			break;
		case 11:
			// Header row: the person body is hidden and only the colored title bar shows; types
			// 22, 33 and 66 follow the same pattern with different titles.
			holder.FriendLinearLayout.setVisibility(View.GONE);
			holder.TitleRelativeLayout.setVisibility(View.VISIBLE);
			holder.TitleRelativeLayout.setBackgroundColor(GlobalConstants.color9);
			holder.Title.setText(context.getResources().getString(R.string.FriendRequest_st));
			break;

		case 22:

			holder.FriendLinearLayout.setVisibility(View.GONE);
			holder.TitleRelativeLayout.setVisibility(View.VISIBLE);
			holder.TitleRelativeLayout.setBackgroundColor(GlobalConstants.color9);
			holder.Title.setText(context.getResources().getString(R.string.FriendSuggest_st));
			break;

		case 33:
			holder.FriendLinearLayout.setVisibility(View.GONE);
			holder.TitleRelativeLayout.setVisibility(View.VISIBLE);
			holder.TitleRelativeLayout.setBackgroundColor(GlobalConstants.color9);
			holder.Title.setText(context.getResources().getString(R.string.People_you_mayKnow_st));
			break;
		case 66:
			holder.FriendLinearLayout.setVisibility(View.GONE);
			holder.TitleRelativeLayout.setVisibility(View.VISIBLE);
			holder.TitleRelativeLayout.setBackgroundColor(GlobalConstants.color9);
			holder.Title.setText(context.getResources().getString(R.string.inviteWahtsapp_st));
			break;
		default:
			break;
		}
		return convertView;
	}

}
