/*
 * Adapter for a list of conversation rows, where each row arrives from the caller as a raw
 * JSONArray ordered MessageId, FromId, ToId, MessageBody, TimeSend. restart installs the rows and
 * records their count. getItem parses one row on demand into a MessagseItems, works out which
 * participant is the other user relative to GlobalConstants.USER_ID, and fills in that user's name
 * and image key from Master_.live. getView binds that item into a recycled row view through
 * viewHolder. restart must run before the list first asks for its count, because getCount reads
 * the installed rows.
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
import com.telmedex.getterssetters.MessagseItems;
import com.telmedex.getterssetters.UserItems;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Messages with user
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class Messages extends ArrayAdapter<MessagseItems> {

	/** Array Of Messages */
	private ArrayList<MessagseItems> msgs;
	/**
	 * Rows exactly as passed to restart, with one JSONArray per conversation entry.
	 */
	private List<JSONArray> objects;

	private int type_;
	private MessagseItems msg;
	private Context context;
	private String mesBody_ ="",name_ ="",ImageURL="";
	/**
	 * Row count captured at restart; getView compares it with the position to hide the divider on
	 * the last row.
	 */
	private int size_ ;

	/** View holder */
	private viewHolder holder;

	/**
	 * Constructor of class Messages
	 * 
	 * @param Context
	 *         context
	 * @param int textViewResourceId
	 */
	public Messages(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	/**
	 * reset data
	 * 
	 * @param List
	 *         <JSONArray> objects_
	 */
	public void restart(List<JSONArray> objects_) {
		objects = objects_;
		size_ = objects.size();
		msgs = new ArrayList<MessagseItems>();
		notifyDataSetChanged();
	}

	/** get size of array */
	@Override
	public int getCount() {
		return  objects.size();
	}

	/** get item from array */
	@Override
	public MessagseItems getItem(int position) {
		JSONArray msg ;
		
		// These stay 0 if parsing stops early with a JSONException, and OtherUser also stays 0
		// when the current user is neither sender nor recipient.
		long MessageId = 0;
		long FromId = 0;
		long ToId = 0;
		long OtherUser = 0;
		MessagseItems message = new MessagseItems();
		 
		// array order: MessageId, FromId, ToId, MessageBody, TimeSend

		try {
		
			msg = (objects.get(position));
			MessageId = Long.parseLong(msg.get(0).toString());
			FromId = Long.parseLong(msg.get(1).toString());
			ToId = Long.parseLong(msg.get(2).toString());
			
			// Picks the participant who is not the current user; with USER_ID 7, a row with FromId
			// 7 and ToId 12 gives OtherUser 12, and FromId 12 with ToId 7 also gives 12.
			if (GlobalConstants.USER_ID == FromId)
				OtherUser = ToId;
			else if (GlobalConstants.USER_ID == ToId)
				OtherUser = FromId;
			

			message.MessageId = MessageId;
			message.FromId = Long.parseLong(msg.get(1).toString());
			message.ToId = ToId;
			message.MessageBody = PublicMethods.readable(msg.get(3).toString());
			message.TimeSend = Integer.parseInt(msg.get(4).toString());
			message.OtherUser = OtherUser;
		} catch (JSONException e) {
		}
		
		// When getUserInfo returns null, UserId, UserRand and UserName keep the defaults of a new
		// MessagseItems.
		UserItems userInfo = Master_.live.getUserInfo(1, OtherUser);
		if (userInfo != null) {
			message.UserId = userInfo.UserId;
			message.UserRand =  userInfo.UserRand;
			message.UserName  = userInfo.UserName ;
		}
		
		
		return message;
	}

	/** get ID from object in array */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** get view of every object */
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// getItem builds a fresh MessagseItems on each call, so every bind re-parses the row and
		// repeats the user lookup.
		msg = getItem(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// A recycled row already carries its viewHolder as a tag, so the findViewById lookups run
		// only when a new row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_message, null);

			holder = new viewHolder();
			holder.onlineContainer = (RelativeLayout) convertView.findViewById(R.id.onlineContainer);
			
			holder.ImgeUserMsg = (SimpleDraweeView) convertView.findViewById(R.id.ItemsMessageImgeUserMsg);
			holder.NameUserMsg = (TextView) convertView.findViewById(R.id.ItemsMessageNameUserMsg);
			holder.BodyMsg = (EmojiconTextView) convertView.findViewById(R.id.ItemsMessageBodyMsg);
			holder.TimeMsg = (TextView) convertView.findViewById(R.id.ItemsMessageTime);
			holder.DividerView = (View) convertView.findViewById(R.id.ItemsMessageDividerView);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		
		
		// Builds the avatar path from the other user's id and random key, e.g. UserId 42 and
		// UserRand 9 give server_file + "1/s/42.9.jpg".
		ImageURL = GlobalConstants.server_file + "1/s/" + msg.UserId + "." + msg.UserRand + ".jpg";
		PublicMethods.setImageLoader(holder.ImgeUserMsg, ImageURL);
		
		name_ = PublicMethods.readable(msg.UserName);
		// The check uses the trimmed length but cuts the untrimmed string; a trimmed length above
		// 20 implies at least 21 characters, so substring(0, 20) cannot go out of range.
		if(name_.trim().length() > 20)
			 holder.NameUserMsg.setText(name_.substring(0, 20));
		else
			 holder.NameUserMsg.setText(name_);
		
		// Messages sent by the current user are prefixed with the You_st string, so the preview
		// shows who spoke last.
		if(msg.FromId == GlobalConstants.USER_ID){
			
			mesBody_ = PublicMethods.readableLine(msg.MessageBody);
			
			// Same bound as the name: a trimmed length above 25 guarantees the untrimmed body has
			// at least 26 characters.
			if(mesBody_.trim().length() > 25)
				holder.BodyMsg.setText(Master_.master.getResources().getString(R.string.You_st)+" : " + mesBody_.substring(0, 25)  );
			else
				holder.BodyMsg.setText(Master_.master.getResources().getString(R.string.You_st)+": " + mesBody_);
		}
		else
		{
			
			mesBody_ = PublicMethods.readableLine(msg.MessageBody);
			
			if(mesBody_.trim().length() > 25)
				 holder.BodyMsg.setText(mesBody_.substring(0, 25) );
			else
				 holder.BodyMsg.setText( mesBody_);
		}
		
		
		holder.TimeMsg.setText(TimeMethods.TimeOfPost(msg.TimeSend,context));
		
		// With size_ 5, the divider shows on positions 0 to 3 and is hidden on position 4.
		if(size_ - 1 > position)
			holder.DividerView.setVisibility(View.VISIBLE);
		else
			holder.DividerView.setVisibility(View.GONE);
		return convertView;
	}

	/** hold all the views of the item */
	private class viewHolder {

		private RelativeLayout onlineContainer ;
		private SimpleDraweeView ImgeUserMsg ;
		
		private TextView NameUserMsg ;
		private EmojiconTextView BodyMsg ;
		private TextView TimeMsg ;
		private View DividerView ;
		
		   
	}
}
