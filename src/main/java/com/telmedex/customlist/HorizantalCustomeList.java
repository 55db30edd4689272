/*
 * Binds friend and page suggestions into horizontal cards that show a picture, a name and an add
 * or like control. restart installs the list and must run before the first getCount, which reads
 * it. On inflation, getView caches the child views and the add icon's XML size in a holder. On
 * every bind it rewires all click listeners with the current position and fills the card by Type:
 * 1 is a person with the add-friend icon at its XML size, 2 is a page with a heart icon forced to
 * 30 dp. Taps on the icon, its round frame or the label report onAddHorizntalFriendClicked; taps
 * on the name report onPhotoHorizntalClicked.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.FriendsItems;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import java.util.List;

import me.xiaopan.sketch.SketchImageView;

public class HorizantalCustomeList extends ArrayAdapter<FriendsItems> {

	private Context context;
	private FriendsItems friend;
	private String ImageURL = "";
	/**
	 * 30 dp converted to pixels, recomputed on each inflation and used as the page icon's width
	 * and height; for example, at a display density of 2.0 it is 60.
	 */
	private float px;
	/**
	 * Replaced on each bind by the holder of the row being bound.
	 */
	viewHolder holder = new viewHolder();

	public interface OnHorizntalCustomListClicked {
		public void onAddHorizntalFriendClicked(View Views, int position);

		public void onPhotoHorizntalClicked(View Views, int position);
	}

	private OnHorizntalCustomListClicked listener;

	private class viewHolder {
		private SketchImageView userImage;
		RoundLinearLayout roundLinearLayout;
		private ImageView addImage;
		/**
		 * Icon size read from the inflated XML, kept so person cards can undo the 30 dp size a
		 * page card may have left on a recycled view.
		 */
		private int addWidth, addHeight;
		private TextView userName, liketext;
	}

	public HorizantalCustomeList(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	/**
	 * Null until restart runs; getCount and getItem throw before then.
	 */
	private List<FriendsItems> objects;

	public void restart(List<FriendsItems> Items) {
		objects = Items;
		notifyDataSetChanged();
	}

	/**
	 * Positions double as ids, so ids change when restart swaps in another list.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public FriendsItems getItem(int position) {
		return objects.get(position);
	}

	public void setListener(OnHorizntalCustomListClicked listener) {
		this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		friend = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.items_wall_horizntal,
					parent, false);
			holder = new viewHolder();

			holder.userImage = (SketchImageView) convertView
					.findViewById(R.id.sketch);
			holder.userName = (TextView) convertView.findViewById(R.id.HorName);
			holder.addImage = (ImageView) convertView.findViewById(R.id.HorAdd);
			holder.addWidth = holder.addImage.getLayoutParams().width;
			holder.addHeight = holder.addImage.getLayoutParams().height;
			holder.liketext = (TextView) convertView
					.findViewById(R.id.liketext);
			holder.roundLinearLayout = (RoundLinearLayout) convertView
					.findViewById(R.id.likeround);
			px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
					context.getResources().getDisplayMetrics());
			convertView.setTag(holder);
			// The card view itself is disabled; the child listeners set below carry the taps.
			convertView.setEnabled(false);
		} else {

			holder = (viewHolder) convertView.getTag();
		}

		// Listeners are replaced on every bind so a recycled card reports its new position. The
		// icon, its round frame and its label all share the add action, so a tap on any of them
		// responds.
		holder.addImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View Views) {
				if (listener != null) {
					listener.onAddHorizntalFriendClicked(Views, position);
				}

			}
		});

		holder.roundLinearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View Views) {
				if (listener != null) {
					listener.onAddHorizntalFriendClicked(Views, position);
				}

			}
		});

		holder.liketext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View Views) {
				if (listener != null) {
					listener.onAddHorizntalFriendClicked(Views, position);
				}

			}
		});

		holder.userName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View Views) {
				if (listener != null) {
					listener.onPhotoHorizntalClicked(Views, position);
				}

			}
		});

		// Color 0 from Clr tints the frame stroke, its pressed background, the label and the add
		// icon.
		RoundViewDelegate delegate = holder.roundLinearLayout.getDelegate();
		delegate.setStrokeColor(Clr.getColor(0));
		delegate.setBackgroundPressColor(Clr.getColor(0));
		holder.liketext.setTextColor(Clr.getColor(0));
		holder.userName.setTextColor(Color.BLACK);
		// Only types 1 and 2 set the icon, label, picture and name.
		if (friend.Type == 1) {

			PublicMethods.ChangeIconColor(
					holder.addImage,
					context.getResources()
							.getDrawable(R.drawable.addfrinds),
					Clr.getColor(0));
			holder.liketext.setText(Master_.master.getResources().getString(
					R.string.Add_Friend_st));
			// Restores the XML icon size in case this view last showed a page card.
			holder.addImage.getLayoutParams().height = holder.addHeight;
			holder.addImage.getLayoutParams().width = holder.addWidth;
			// Person picture path: for example, idUse 42 and Rand 7 give server_file +
			// "1/l/42.7.jpg"; pages use the 2/l/ folder instead.
			ImageURL = GlobalConstants.server_file + "1/l/" + friend.idUse
					+ "." + friend.Rand + ".jpg";
			ImageURL = GlobalConstants.server_file + "1/l/" + friend.idUse
					+ "." + friend.Rand + ".jpg";
			PublicMethods.loadsketch(holder.userImage, ImageURL);

			holder.userName.setText(PublicMethods.readable(friend.Name));
			holder.userName.setText(PublicMethods.readable(friend.Name));

		} else if (friend.Type == 2) {

			PublicMethods.ChangeIconColor(holder.addImage, context
					.getResources().getDrawable(R.drawable.heart4),
					Clr.getColor(0));

			holder.liketext.setText(Master_.master.getResources().getString(
					R.string.Like_page));

			// The page icon is forced to a square of px by px, that is 30 dp on each side.
			holder.addImage.getLayoutParams().height = (int) px;
			holder.addImage.getLayoutParams().width = (int) px;

			ImageURL = GlobalConstants.server_file + "2/l/" + friend.idUse
					+ "." + friend.Rand + ".jpg";
			ImageURL = GlobalConstants.server_file + "2/l/" + friend.idUse
					+ "." + friend.Rand + ".jpg";
			PublicMethods.loadsketch(holder.userImage, ImageURL);

			holder.userName.setText(PublicMethods.readable(friend.Name));

		}
		return convertView;
	}

}
