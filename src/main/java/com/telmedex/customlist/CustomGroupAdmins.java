/*
 * Turns a list of group members or admins into ListView rows, one inflated row per Items_Admins
 * entry, and reuses row views through a holder stored in each view's tag. restart supplies the
 * list, the tab type and whether the viewer may manage members, then asks the list to redraw.
 * getCount and getItem read that list, so restart must run before the list is shown. The first row
 * also carries two tab buttons whose colours follow type. When admin is true, each row gets an
 * arrow that opens a three-entry menu, and each choice goes to the registered OnCustomListClicked
 * with the row position and the current type.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.Items_Admins;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import java.util.List;

public class CustomGroupAdmins extends ArrayAdapter<Items_Admins> {
	private Context context;
	private viewHolder holder;
	private RelativeLayout.LayoutParams relativeParams;
	private OnCustomListClicked listener;
	/**
	 * The item of the row currently being bound; every getView call overwrites it.
	 */
	private Items_Admins items;
	private List<Items_Admins> objects;
	private String imageURL = "";
	private String name = "";
	private String url = "";
	/**
	 * 0 highlights the member button and 1 the admin button; other values leave the button colours
	 * and click handlers as a recycled row had them.
	 */
	private int type;
	/**
	 * When true, each row shows the action arrow and its menu.
	 */
	private boolean admin;

	public CustomGroupAdmins(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	/**
	 * Keeps the given list by reference rather than copying it, and notifyDataSetChanged rebinds
	 * the visible rows so a new type or admin flag takes effect on rows already on screen.
	 */
	public void restart(List<Items_Admins> objects, int type, boolean admin) {
		this.objects = objects;
		this.type = type;
		this.admin = admin;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Items_Admins getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		items = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_custom_admins, null);
			holder = new viewHolder();
			holder.onlineContainer = (RelativeLayout) convertView
					.findViewById(R.id.onlineContainer);
			holder.ImgeUser = (SimpleDraweeView) convertView
					.findViewById(R.id.ItemsImgeUser);
			holder.name = (TextView) convertView
					.findViewById(R.id.ItemsNameUser);
			holder.url = (TextView) convertView.findViewById(R.id.ItemsUrl);
			holder.adder = (TextView) convertView.findViewById(R.id.adder);
			holder.TypeLinyarButtons = (LinearLayout) convertView
					.findViewById(R.id.TypeLinyarButtons);
			holder.memberButton = (Button) convertView
					.findViewById(R.id.MemberListButton);
			holder.adminButton = (Button) convertView
					.findViewById(R.id.AdminsListButton);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.arrowlen = (LinearLayout) convertView
					.findViewById(R.id.arrowlen);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Margins are reset to zero on every bind so a recycled row never keeps other margins.
		relativeParams = (RelativeLayout.LayoutParams) holder.onlineContainer
				.getLayoutParams();
		relativeParams.setMargins(0, 0, 0, 0);
		holder.onlineContainer.setLayoutParams(relativeParams);
		// Hidden first because a recycled view may have been row 0; only position 0 shows the tab
		// buttons, so they appear once, at the top of the list.
		holder.TypeLinyarButtons.setVisibility(View.GONE);
		if (position == 0) {
			holder.TypeLinyarButtons.setVisibility(View.VISIBLE);
		}
		// In the member tab only the admin button gets a click handler, which asks the listener to
		// switch tabs; the type 1 branch mirrors this for the member button.
		if (type == 0) {
			holder.memberButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
			holder.memberButton.setTextColor(context.getResources().getColor(R.color.WhiteColor));
			holder.adminButton.setBackgroundColor(GlobalConstants.color9);
			holder.adminButton.setTextColor(GlobalConstants.color_4);
			holder.adminButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnClickAdmin(v);
					}
				}
			});
		} else if (type == 1) {
			holder.memberButton.setBackgroundColor(GlobalConstants.color9);
			holder.memberButton.setTextColor(GlobalConstants.color_4);
			holder.adminButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
			holder.adminButton.setTextColor(context.getResources().getColor(R.color.WhiteColor));
			holder.memberButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnClickeMember(v);
					}
				}
			});
		}
		// Hidden by default so recycled rows show no arrow when admin is false.
		holder.arrow.setVisibility(View.GONE);
		holder.arrowlen.setVisibility(View.GONE);
		if (admin) {
			// Menu index 0 is make or remove admin depending on the item, 1 is delete member and 2
			// is block; the dialog's which index maps straight onto these.
			final CharSequence[] items1 = new CharSequence[3];
			// A final copy of the field, captured so the click handlers act on this row's item
			// even after later getView calls overwrite the field.
			final Items_Admins items = this.items;
			holder.arrow.setVisibility(View.VISIBLE);
			holder.arrowlen.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.arrow, context.getResources().getDrawable(R.drawable.arrow_down), Clr.getColor(0));
			items1[1] = context.getResources().getString(R.string.deleteMember_st);
			// An item of type 2 is offered make admin and an item of type 1 is offered remove
			// admin.
			if (items.type == 2) {
				items1[0] = context.getResources().getString(R.string.MakeAdmin_st);
			} else if (items.type == 1) {
				items1[0] = context.getResources().getString(R.string.RemoveAdmin_st);
			}
			items1[2] = context.getResources().getString(R.string.Block_st);
			// The arrow container and the arrow open the same menu, so a tap on either area works.
			holder.arrowlen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new MaterialDialog.Builder(context)
							.items(items1)
							.itemsCallback(new MaterialDialog.ListCallback() {

								public void onSelection(MaterialDialog dialog,
										View view, int which,CharSequence text) {
									
									// For example, picking entry 0 on an item of type 2 calls
									// OnClickedMakeAdmin(position, type), and picking entry 2
									// calls OnClickedblock; type is the adapter field, read when
									// the click happens.
									switch (which) {
									case 0:
										if (items.type == 2) {
											if (listener != null) {
												listener.OnClickedMakeAdmin(position, type);
											}
										} else if (items.type == 1) {
											if (listener != null) {
												listener.OnClickedRemoveAdmin(position, type);
											}
										}
										break;
									case 1:
										if (listener != null) {
											listener.OnClickedRemoveMember(position, type);
										}
										break;
									case 2:
										if (listener != null) {
											listener.OnClickedblock(position, type);
										}
										break;
									}

								}
							})
							.widgetColor(Clr.getColor(0))
							.show();
				}
			});
			holder.arrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new MaterialDialog.Builder(context)
							.items(items1)
							.itemsCallback(new MaterialDialog.ListCallback() {

								public void onSelection(MaterialDialog dialog,
										View view, int which, CharSequence text) {
									
									switch (which) {
									case 0:
										if (items.type == 2) {
											if (listener != null) {
												listener.OnClickedMakeAdmin(position, type);
											}
										} else if (items.type == 1) {
											if (listener != null) {
												listener.OnClickedRemoveAdmin(position, type);
											}
										}
										break;
									case 1:
										if (listener != null) {
											listener.OnClickedRemoveMember(position, type);
										}
										break;
									case 2:
										if (listener != null) {
											listener.OnClickedblock(position, type);
										}
										break;
									}

								}
							})
							.widgetColor(Clr.getColor(0))
							.show();
				}
			});
		}
		// For id 42 and rand 7 the path is server_file + "1/s/42.7.jpg".
		imageURL = GlobalConstants.server_file + "1" + "/" + "s" + "/"
				+ items.id + "." + items.rand + ".jpg";
		PublicMethods.setImageLoader(holder.ImgeUser, imageURL);

		name = items.name.trim();
		// Names over 25 characters show only their first 20, so a 30-character name shows 20 while
		// a 23-character name is shown whole.
		if (name.trim().length() > 25) {
			holder.name.setText(name.substring(0, 20));
		} else {
			holder.name.setText(name);
		}
		url = items.url;
		// The url gets a leading "@" and is cut the same way as the name.
		if (url.trim().length() > 25) {
			holder.url.setText("@" + url.substring(0, 20));
		} else {
			holder.url.setText("@" + url);
		}
		// matches("") holds only for an empty string, so the url view is hidden when the trimmed
		// url is empty.
		if (url.trim().matches("")) {
			holder.url.setVisibility(View.GONE);
		} else {
			holder.url.setVisibility(View.VISIBLE);
		}
		// The adder line appears only when the item names who added the member, prefixed with the
		// adder label.
		if (items.adder.matches("")) {
			holder.adder.setVisibility(View.GONE);
		}else{
			holder.adder.setVisibility(View.VISIBLE);
			holder.adder.setText(Master_.master.getResources().getString(R.string.adder) + " " +items.adder);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views after inflation so recycled rows skip findViewById.
	 */
	private class viewHolder {
		private RelativeLayout onlineContainer;
		private SimpleDraweeView ImgeUser;
		private TextView name;
		private TextView url;
		private ImageView arrow;
		private TextView adder;
		private Button adminButton;
		private Button memberButton;
		private LinearLayout TypeLinyarButtons;
		private LinearLayout arrowlen;
	}

	public void setListener(OnCustomListClicked listener) {
		this.listener = listener;
	}

	/**
	 * pos is the row position and which is the adapter's type at the moment of the click.
	 */
	public interface OnCustomListClicked {
		public void OnClickedMakeAdmin(int pos, int which);
		public void OnClickedRemoveAdmin(int pos, int which);
		public void OnClickedRemoveMember(int pos, int which);
		public void OnClickedblock(int pos, int which);
		public void OnClickAdmin(View v);
		public void OnClickeMember(View v);
	}
}
