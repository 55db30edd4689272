/*
 * Renders blocked entries by reusing the email-row layout. The delete icon is hidden, a rounded
 * block image is shown, and only each item's name is displayed. Row views are recycled through a
 * holder kept in the view tag.
 */
package com.telmedex.accountsittings;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.List;

public class CustomeListViewBlockList extends ArrayAdapter<BlockItems> {

	private class viewHolder {
		private RelativeLayout IMAGE_TXTContainer ,   block;
		private ImageView image ,  blockimage;
		private TextView name;
	}

	/**
	 * Kept in a field, so if getItem throws, the row shows the item set by the previous getView
	 * call.
	 */
	private BlockItems items;
	private RelativeLayout.LayoutParams relativeParams;
	private Context context;

	CustomeListViewBlockList(Context context, int resource,
			List<BlockItems> object) {
		super(context, resource, object);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		try {
			items = getItem(position);
		} catch (IndexOutOfBoundsException e) {
		}
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.custome_list_emails, null, false);
			holder = new viewHolder();
			holder.IMAGE_TXTContainer = (RelativeLayout) convertView
					.findViewById(R.id.emailRelative);
			holder.image = (ImageView) convertView
					.findViewById(R.id.delete_email);
			holder.name = (TextView) convertView
					.findViewById(R.id.emailtextview);
			holder.block = (RelativeLayout) convertView.findViewById(R.id.Block);
			holder.blockimage = (ImageView) convertView.findViewById(R.id.BlockImage);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// The close icon is tinted even though the next line hides it; the visible action in this
		// list is the block image.
		PublicMethods.ChangeIconColor(holder.image, context.getResources()
						.getDrawable(R.drawable.close),
				GlobalConstants.ColorPicker_int);
		holder.image.setVisibility(View.GONE);
        holder.block.setVisibility(View.VISIBLE);
        holder.blockimage.setImageBitmap(PublicMethods.getRoundedCornerBitmapWithColor(holder.blockimage, 4));
		// Margins are reset on every call because a recycled view may still carry the margins of
		// another row.
		relativeParams = (RelativeLayout.LayoutParams) holder.IMAGE_TXTContainer
				.getLayoutParams();
		relativeParams.setMargins(0, 0, 0, 0);
		holder.IMAGE_TXTContainer.setLayoutParams(relativeParams);
		// The first row is not pushed down (0dp): the header stands above the list, not over it.
		if (position == 0) {
			if (GlobalConstants.isTablet) {
				relativeParams.setMargins(0, (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 0, context
								.getResources().getDisplayMetrics()), 0, 0);
				holder.IMAGE_TXTContainer.setLayoutParams(relativeParams);
			} else {
				relativeParams.setMargins(0, (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 0, context
								.getResources().getDisplayMetrics()), 0, 0);
				holder.IMAGE_TXTContainer.setLayoutParams(relativeParams);
			}
		}

		holder.name.setText(items.name);
		return convertView;
	}

}
