/*
 * Adapter for a notification list in which each row stands for a group of NotificationItems stored
 * under a string key. restart supplies the ordered keys and the map from key to group. getView
 * takes the first item of a group as its representative for time, sender image, notification type,
 * target table and owner, while every item in the group can contribute a distinct sender name, up
 * to five. The row sentence is assembled in a fixed order: sender names, an action phrase chosen
 * by typeNotification, an object phrase chosen by Table_, then an owner phrase. The per-row
 * working values are instance fields shared across getView calls, so each call resets them before
 * building its row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.NotificationItems;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notifications list adapter
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class NotificationCustom extends ArrayAdapter<String> {

	/** List of objects (string) */

	private List<String> objects;
	/**
	 * Each key in objects must map to a non-empty list here, because getView reads element 0 of
	 * the group with no check.
	 */
	private Map<String, ArrayList<NotificationItems>> NotificationArMap = new HashMap<String, ArrayList<NotificationItems>>();

	/** view holder */
	private viewHolder holder;

	/** text of list */
	private String ttt;
	private String imageUrl = "";
	private String names = "";
	private String description = "";
	private String action = "";
	private String tableName = "";
	private int namesIndex = 0;
	private int theTable = 0;
	private long theTarget = 0;
	/**
	 * Count fixed at restart; changes to the key list after that are not reflected in getCount
	 * until restart is called again.
	 */
	private int size_;
	/**
	 * Screen density, used to turn 12 dp into pixels; at a density of 2.0 the icon becomes 24 px
	 * square.
	 */
	private float scale;
	private RelativeLayout.LayoutParams relativeParams;

	private Context context;

	/** Constructor */
	public NotificationCustom(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	/**
	 * reset data
	 * 
	 * @param List
	 *         <String> objects_
	 * @param Map
	 *         <String, ArrayList<NotificationItems>> NotArMap
	 */
	public void restart(List<String> objects_ , Map<String, ArrayList<NotificationItems>> NotArMap) {
 
		// getCount returns this stored count instead of asking the list, so restart must be called
		// before the adapter is shown.
		size_ = objects_.size();
		objects = objects_;
		NotificationArMap = NotArMap;
		notifyDataSetChanged();
	}

	/** get size of array */
	@Override
	public int getCount() {

	
		return  size_;
	}

	/** get item from array */
	@Override
	public String getItem(int position) {
		
		return objects.get(position);
	}

	/** get ID from object in array */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** get view of every object */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The row's key, used for every NotificationArMap lookup below.
		ttt = getItem(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_notification, null);

			// The holder caches the child views so recycled rows skip findViewById; it is stored
			// as the row's tag for the else branch.
			holder = new viewHolder();
			holder.NotificationContainer = (RelativeLayout) convertView.findViewById(R.id.NotificationContainer);
			holder.NotTxt = (TextView) convertView.findViewById(R.id.ItemNotificationNotTxt);
			holder.time = (TextView) convertView.findViewById(R.id.ItemNotificationTime);
			holder.UserImge = (SimpleDraweeView) convertView.findViewById(R.id.ItemNotificationUserImge);
			holder.NotImage = (ImageView) convertView.findViewById(R.id.ItemNotificationNotImage);
			holder.icon = (ImageView) convertView.findViewById(R.id.ItemNotificationIcon);

			convertView.setTag(holder);
		} else {

			holder = (viewHolder) convertView.getTag();
		}
		
		scale = context.getResources().getDisplayMetrics().density;
		
		
		// Margins are cleared on every bind because a recycled row keeps the layout params set on
		// it the last time it was shown.
		relativeParams = (RelativeLayout.LayoutParams) holder.NotificationContainer.getLayoutParams();
		relativeParams.setMargins(0, 0, 0, 0);
		holder.NotificationContainer.setLayoutParams(relativeParams);
		 
		// The first row is not pushed down (0dp): the header stands above the list, not over it.
		if(position == 0){
			
			if(GlobalConstants.isTablet){
				relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,  context.getResources().getDisplayMetrics()), 0, 0);
				holder.NotificationContainer.setLayoutParams(relativeParams);
			}else{
				relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,  context.getResources().getDisplayMetrics()), 0, 0);
				holder.NotificationContainer.setLayoutParams(relativeParams);
			}
		}
		       
		// These fields persist across getView calls; without this reset, names and description
		// would append onto the previous row's text.
		tableName = "";
		action = "";
		description = "";
		names = "";
		imageUrl = "";
		theTable = 0;
		namesIndex = 0;
		theTarget = 0;

		// Both images start hidden; only the action branches that set an icon make it visible
		// again.
		holder.NotImage.setVisibility(View.GONE);
		holder.icon.setVisibility(View.GONE);
		holder.time.setText(TimeMethods.TimeOfPost(NotificationArMap.get(ttt).get(0).timeNotification, context));

		// Sender avatar path built from the first item, e.g. tableFrom 1, idFrom 42 and RandFrom 9
		// give server_file + "1/s/42.9.jpg".
		imageUrl = GlobalConstants.server_file + NotificationArMap.get(ttt).get(0).tableFrom + "/s/" + NotificationArMap.get(ttt).get(0).idFrom + "."
				+ NotificationArMap.get(ttt).get(0).RandFrom + ".jpg";

		// An idFrom of 0 shows the anno drawable tinted with Clr.getColor(0) instead of loading an
		// avatar from the server.
		if (NotificationArMap.get(ttt).get(0).idFrom == 0)
			PublicMethods.ChangeIconColor(holder.UserImge, Master_.master.getResources().getDrawable(R.drawable.anno), Clr.getColor(0));
		else
			PublicMethods.setImageLoader(holder.UserImge, imageUrl);

		theTable = NotificationArMap.get(ttt).get(0).Table_;
		theTarget = NotificationArMap.get(ttt).get(0).Target_;

		// For type 27 the target comes from tableFrom rather than Target_.
		if (NotificationArMap.get(ttt).get(0).typeNotification == 27)
			theTarget = NotificationArMap.get(ttt).get(0).tableFrom;

		// Deduplicates by searching the text built so far, so a name that is a substring of one
		// already added, such as Ann after Anna, is also skipped; senders A, B, A, C give "A, B,
		// C, " with namesIndex 3, and the loop breaks right after the fifth distinct name is
		// appended.
		for (int i = 0; i < NotificationArMap.get(ttt).size(); i++) {
			if (names.indexOf(NotificationArMap.get(ttt).get(i).NameFrom) == -1) {
				names = names + PublicMethods.readable(NotificationArMap.get(ttt).get(i).NameFrom) + ", ";
				namesIndex++;

				if (namesIndex > 4)
					break;
			}
		}

		description = names;
		
		// A group whose senders add no names is shown as the Anonymously string followed by " , ".
		if(names.equals(""))
			description = names =  context.getResources().getString(R.string.Anonymously) + " , " ;

		// Resets the icon to 12 dp square before the type switch, since a recycled view may hold
		// another size.
		holder.icon.getLayoutParams().height = (int) (12 * scale);
		holder.icon.getLayoutParams().width = (int) (12 * scale);

		// Chooses the action phrase from the representative's type and shows a matching icon for
		// types 10, 13, 27, 30, 31, 32 and 35; any type not listed leaves action empty, so only a
		// trailing space is added.
		switch (NotificationArMap.get(ttt).get(0).typeNotification) {
		case 10:
			action = context.getResources().getString(R.string.CommentOn_st);
			holder.icon.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.icon, context.getResources().getDrawable(R.drawable.comment), Color.TRANSPARENT);
			holder.icon.getLayoutParams().height = (int) (12 * scale);
			holder.icon.getLayoutParams().width = (int) (12 * scale);
			break;
		case 13:
			action = context.getResources().getString(R.string.Likenoti_st);
			holder.icon.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.icon, context.getResources().getDrawable(R.drawable.like), Color.TRANSPARENT);
			holder.icon.getLayoutParams().height = (int) (12 * scale);
			holder.icon.getLayoutParams().width = (int) (12 * scale);
			break;
		case 14:
			action = context.getResources().getString(R.string.PostOn_st);
			break;
		case 19:
		case 20:
		case 21:
		case 22:
			action = context.getResources().getString(R.string.Taggedin_st);
			break;
		case 38:
			action = context.getResources().getString(R.string.Shared_st);
			break;
		case 27:
			action = context.getResources().getString(R.string.AcceptedFriendship_st);
			holder.icon.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.icon, context.getResources().getDrawable(R.drawable.friend2), Color.TRANSPARENT);
			holder.icon.getLayoutParams().height = (int) (12 * scale);
			holder.icon.getLayoutParams().width = (int) (12 * scale);
			break;
		case 29:
			action = context.getResources().getString(R.string.ThePostHasBeenDeleted_st);
			break;
		case 30:
			action = context.getResources().getString(R.string.InvitedYouToLikeThePage_st);
			holder.icon.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.icon, context.getResources().getDrawable(R.drawable.page), Color.TRANSPARENT);
			holder.icon.getLayoutParams().height = (int) (12 * scale);
			holder.icon.getLayoutParams().width = (int) (12 * scale);
			break;
		case 31:
			action = context.getResources().getString(R.string.InvitedYouToLikeTheGroup_st);
			holder.icon.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.icon, context.getResources().getDrawable(R.drawable.group), Color.TRANSPARENT);
			holder.icon.getLayoutParams().height = (int) (12 * scale);
			holder.icon.getLayoutParams().width = (int) (12 * scale);
			break;
		case 32:
			action = context.getResources().getString(R.string.InvitedYouToLikeTheEvent_st);
			holder.icon.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.icon, context.getResources().getDrawable(R.drawable.event), Color.TRANSPARENT);
			holder.icon.getLayoutParams().height = (int) (12 * scale);
			holder.icon.getLayoutParams().width = (int) (12 * scale);
			break;
		case 35:
			action = context.getResources().getString(R.string.MentionYou_st);
			holder.icon.setVisibility(View.VISIBLE);
			PublicMethods.ChangeIconColor(holder.icon, context.getResources().getDrawable(R.drawable.mention), Color.TRANSPARENT);
			holder.icon.getLayoutParams().height = (int) (12 * scale);
			holder.icon.getLayoutParams().width = (int) (12 * scale);
			break;
		case 36:
			action = context.getResources().getString(R.string.askyou);
			break;
		case 37:
			action = context.getResources().getString(R.string.answerdyou);
			break;
		}

		description = description + " " + action;

		// Chooses the object phrase from the target table, and for several tables a comment
		// notification (type 10) selects a different string; media tables also compute a thumbnail
		// URL and pass it to imageDisplay.
		switch (NotificationArMap.get(ttt).get(0).Table_) {
		case 5:
			
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName = context.getResources().getString(R.string.photonoti_st);
			else
				 tableName = context.getResources().getString(R.string.aphoto_st);
			
			imageUrl = GlobalConstants.server_file + "5/m/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
					+ ".jpg";
			imageDisplay(imageUrl, holder.NotImage);
			break;
		case 12:
			tableName = context.getResources().getString(R.string.PhotosAlbum_st);
			imageUrl = GlobalConstants.server_file + "5/m/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
					+ ".jpg";
			imageDisplay(imageUrl, holder.NotImage);
			break;
		case 6:
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName = context.getResources().getString(R.string.Videionoti2_st);
			else
				 tableName = context.getResources().getString(R.string.Videionoti_st);
			
			// A positive Storge means a thumbnail stored on the server under "6/s/", and 0 means
			// StorgeRand is used as the id in a YouTube thumbnail URL ending "/0.jpg"; a negative
			// Storge sets no thumbnail.
			if (NotificationArMap.get(ttt).get(0).Storge > 0) {
				imageUrl = GlobalConstants.server_file + "6/s/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
						+ ".jpg";
				imageDisplay(imageUrl, holder.NotImage);
			} else if (NotificationArMap.get(ttt).get(0).Storge == 0) {
				imageUrl = GlobalConstants.youTubeImagesURL + NotificationArMap.get(ttt).get(0).StorgeRand + "/0.jpg";
				imageDisplay(imageUrl, holder.NotImage);
			}
			break;
		case 15:
			tableName = context.getResources().getString(R.string.VideosAlbum_st);
			if (NotificationArMap.get(ttt).get(0).Storge > 0) {
				imageUrl = GlobalConstants.server_file + "6/s/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
						+ ".jpg";
				imageDisplay(imageUrl, holder.NotImage);
			} else if (NotificationArMap.get(ttt).get(0).Storge == 0) {
				imageUrl = GlobalConstants.youTubeImagesURL + NotificationArMap.get(ttt).get(0).StorgeRand + "/0.jpg";
				imageDisplay(imageUrl, holder.NotImage);
			}
			break;
		case 16:
			
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName = context.getResources().getString(R.string.Audionoti2_st);
			else
				 tableName = context.getResources().getString(R.string.Audionoti_st);
			
			imageUrl = GlobalConstants.server_file + "5/m/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
					+ ".jpg";
			imageDisplay(imageUrl, holder.NotImage);
			break;
		case 17:
			tableName = context.getResources().getString(R.string.AudiosAlbum_st);
			imageUrl = GlobalConstants.server_file + "5/m/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
					+ ".jpg";
			imageDisplay(imageUrl, holder.NotImage);
			break;
		case 9:
			
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName = context.getResources().getString(R.string.Link_st);
			else if(NotificationArMap.get(ttt).get(0).typeNotification == 38)
				 tableName = context.getResources().getString(R.string.Post_st);
			else
				tableName = context.getResources().getString(R.string.Linknoti_st);
			
			break;
		case 18:
			tableName = context.getResources().getString(R.string.BlogsAlbum_st);
			imageUrl = GlobalConstants.server_file + "5/m/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
					+ ".jpg";
			imageDisplay(imageUrl, holder.NotImage);
			break;
		case 7:
			
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName = context.getResources().getString(R.string.Blogsnoti2_st);
			else
				 tableName = context.getResources().getString(R.string.Blogsnoti_st);
			
			imageUrl = GlobalConstants.server_file + "5/m/" + NotificationArMap.get(ttt).get(0).Storge + "." + NotificationArMap.get(ttt).get(0).StorgeRand
					+ ".jpg";
			imageDisplay(imageUrl, holder.NotImage);
			break;
		case 8:
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName = context.getResources().getString(R.string.Status_st);
			else
				 tableName = context.getResources().getString(R.string.Statusnoti_st);
			break;
		case 10:
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName =  context.getResources().getString(R.string.Comment_st);
			else
				 tableName = context.getResources().getString(R.string.AComment_st);
			break;
				
				
		case 35:
			if(NotificationArMap.get(ttt).get(0).typeNotification == 10)
				 tableName =  context.getResources().getString(R.string.answer);
			else
				 tableName = context.getResources().getString(R.string.answer);
			break;
		}
	
		
		// Type 35 omits the object phrase from the sentence.
		if(NotificationArMap.get(ttt).get(0).typeNotification != 35)
		  description = description + " " + tableName;

		// Invitation, friendship, mention, question and answer types get no owner phrase; every
		// other type ends with OfYou_st when the owner is the current user (TableOwner_ 1 with a
		// matching idOwner_), otherwise Of_st followed by NameOwner.
		switch (NotificationArMap.get(ttt).get(0).typeNotification) {
		case 27:
		case 30:
		case 31:
		case 32:
		case 35:
		case 36:
		case 37:
			break;
		default:
			if (NotificationArMap.get(ttt).get(0).TableOwner_ == 1 && NotificationArMap.get(ttt).get(0).idOwner_ == GlobalConstants.USER_ID)
				description = description + " " + context.getResources().getString(R.string.OfYou_st);
			else
				description = description  + " " + context.getResources().getString(R.string.Of_st) + " " + NotificationArMap.get(ttt).get(0).NameOwner; 

		}

		// Full example: type 13 on Table_ 5 owned by the current user reads "A, B, " then the
		// Likenoti_st, aphoto_st and OfYou_st strings, each joined by a space, and the whole
		// sentence goes through PublicMethods.readable.
		holder.NotTxt.setText(PublicMethods.readable(description));

		return convertView;
	}

	/**
	 * display the image of notification
	 */
	private void imageDisplay(String imgURL, ImageView Image) {
	}

	/** all the views of the notification item */
	private class viewHolder {

		private RelativeLayout NotificationContainer;
		private TextView time;
		private SimpleDraweeView UserImge;
		private TextView NotTxt;
		private ImageView NotImage;
		private ImageView icon;

	}
}
