/*
 * A fragment that shows two horizontal strips of photos, a public set and a user set, each loaded
 * page by page from the "comment/photos" endpoint. The first load asks for both sets through a
 * cached request; GetCache_db replays the cached JSON and JSONObjectOnSuccess handles network
 * replies. Both paths append entries to public_list and userlist, which the two adapters read
 * directly. Each adapter asks for the next page of its own set when the user scrolls within five
 * items of the end. Tapping a photo hands its st and strand to MediaFragment or ReplyFragment,
 * chosen by the "C" or "R" argument, then goes back.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.HashMap;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotosPublic extends Fragment implements OpenAble, OnLine_, DataBaseAble {

	private HorizontalListView publics_HorizontalListView;
	private HorizontalListView users_HorizontalListView;
	private FancyButton upload;
	/**
	 * Section captions, tinted with the same colour as the upload button in onCreateView.
	 */
	TextView publictv,usertv;
	/**
	 * Set in onAttach and used as the adapters' context; everything that reads it runs after
	 * attachment.
	 */
	Activity mactivity;
	/**
	 * first_time is true until the first network reply has been parsed. While it is true,
	 * load_more sends cached requests, and the first reply clears whatever the cache had already
	 * put in the lists.
	 */
	boolean flag_loading = true, first_time = true;
	/**
	 * Either "C" (comment) or "R" (reply). Any other value makes photo taps and the upload button
	 * do nothing.
	 */
	String typeOfUpload = "";
	private publics_custome adapter = null;
	private user_custome adapter1 = null;
	/**
	 * Shared by reference with adapter, so appending here and calling restart is enough to refresh
	 * the strip.
	 */
	private ArrayList<photos> public_list = new ArrayList<PhotosPublic.photos>();
	private ArrayList<photos> userlist = new ArrayList<PhotosPublic.photos>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,		
			final Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.photo_public, null);

		publics_HorizontalListView = (HorizontalListView) view.findViewById(R.id.publics);
		users_HorizontalListView = (HorizontalListView) view.findViewById(R.id.users);
		upload = (FancyButton) view.findViewById(R.id.button);
		publictv = (TextView) view.findViewById(R.id.textView5);
		usertv = (TextView) view.findViewById(R.id.textView6);

		upload.setBackgroundColor(Clr.getColor(0));
		publictv.setTextColor(Clr.getColor(0));
		usertv.setTextColor(Clr.getColor(0));

		// The same argument is read again in onActivityCreated; the click listeners use the value
		// current at click time.
		typeOfUpload = getArguments().getString(GlobalConstants.getArguments_Text_);

		publictv.setText(Master_.master.getResources().getString(R.string.publicphoto));
		usertv.setText(Master_.master.getResources().getString(R.string.userphoto));
		upload.setText(Master_.master.getResources().getString(R.string.UploadImage));

		// -1 as an ARGB colour int is 0xFFFFFFFF, which is opaque white.
		upload.setTextColor(-1);
		upload.setIconResource(R.drawable.photowhite);
		upload.setIconPosition(1);

		return view;
	}

	/**
	 * Builds the adapters, sizes the strips, starts the first load and wires up the click
	 * handlers. The adapters need mactivity, so this must run after onAttach.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Master_.scrolling.hide(0);

		// Each adapter gets the live list, not a copy, and shows whatever is in it.
		adapter = new publics_custome(mactivity,R.layout.photo_horiznatl_item, public_list);
		publics_HorizontalListView.setAdapter(adapter);

		adapter1 = new user_custome(mactivity,R.layout.photo_horiznatl_item, userlist);
		users_HorizontalListView.setAdapter(adapter1);

		// Strip height is 340 dp on tablets and 180 dp otherwise, converted to pixels with the
		// system density. For example, 180 × (480 / 160) = 540 px on a 480 dpi phone. The same
		// calculation is repeated wherever a photo is sized.
		float px;
		if (GlobalConstants.isTablet){		
			mactivity.getResources();
			px = (340*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
			px=Math.round(px);			
		}
		else
		{
			mactivity.getResources();
			px = (180*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
			px=Math.round(px);
		}

		users_HorizontalListView.getLayoutParams().height=(int) px;
		publics_HorizontalListView.getLayoutParams().height=(int) px;

		// Asks for the first page of both sets. An id of "0" means no previous item, and
		// first_time is still true, so this request goes through the cache.
		load_more(1, 1, "0");

		typeOfUpload = getArguments().getString(GlobalConstants.getArguments_Text_);

		// Position indexes public_list directly, because this strip's adapter shows exactly that
		// list.
		publics_HorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands the tapped photo's st and strand to the fragment that opened this picker,
				// then returns to it.
				if(typeOfUpload.equals("C")){
					MediaFragment.mediaFragment.uploadImageToCommentpublic(public_list.get(position).st, public_list.get(position).strand);
					Master_.master.back();
				}else if(typeOfUpload.equals("R")){
					ReplyFragment.replyFragment.uploadImageToCommentpublic(public_list.get(position).st, public_list.get(position).strand);
					Master_.master.back();
				}
			}
		});

		users_HorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(typeOfUpload.equals("C")){
					MediaFragment.mediaFragment.uploadImageToCommentpublic(userlist.get(position).st, userlist.get(position).strand);
					Master_.master.back();
				}else if(typeOfUpload.equals("R")){
					ReplyFragment.replyFragment.uploadImageToCommentpublic(userlist.get(position).st, userlist.get(position).strand);
					Master_.master.back();
				}
			}
		});

		// Opens the gallery to upload a new image. It tags the request with "MediaComment" or
		// "ReplyComment" so the result goes back to the right kind of comment.
		upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(typeOfUpload.equals("C")){
					// newString is 1 only while back() runs, and is reset before the gallery
					// opens.
					Master_.newString=1;
					Master_.master.back();
					Master_.newString=0;
					Master_.master.open_(Master_.types.GalleryFragment, 0, 0L, null, "MediaComment");
				}else if(typeOfUpload.equals("R")){
					Master_.newString=1;
					Master_.master.back();
					Master_.newString=0;
					Master_.master.open_(Master_.types.GalleryFragment, 0, 0L, null, "ReplyComment");					
				}
			}
		});
	}

	/**
	 * Handles a page from the network for both sets. The first reply wipes the lists once, then
	 * each section present in the response is appended. A page that arrives later (first_time
	 * false) is only appended.
	 */
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		try {
			// Dropping earlier entries here means photos shown from the cache are replaced by the
			// fresh reply instead of being duplicated.
			if (first_time) {
				public_list.clear();
				userlist.clear();
				adapter.notifyDataSetChanged();
				adapter1.notifyDataSetChanged();
				first_time = false;
			}

			if (response.has("public")) {
				JSONArray publics = response.getJSONArray("public");

				// An empty or missing section leaves its list and adapter untouched, so a paging
				// reply for one set does not disturb the other.
				if (publics.length() > 0) {
					for (int i = 0; i < publics.length(); i++) {

						// Each entry is an array: [0] id used for paging, [1] st and [2] strand
						// used to build the image URL, [3] a number that
						// PublicMethods.getWHCommentPhotos turns into a display width for the
						// given strip height.
						JSONArray json_in = publics.getJSONArray(i);

						float px;
						if (GlobalConstants.isTablet){		
							mactivity.getResources();
							px = (340*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);			
						}
						else
						{
							mactivity.getResources();
							px = (180*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);
						}

						int ar = PublicMethods.getWHCommentPhotos(json_in.getLong(3),(int) px);						
						// The height slot is always given 0; the row height comes from px in
						// getView instead.
						public_list.add(new photos(json_in.getString(0),
								json_in.getString(1), json_in.getString(2), 0,
								ar));
					}
					// Passing the same list back only triggers notifyDataSetChanged, since the
					// adapter already holds that reference.
					adapter.restart(public_list);
				}
			}

			if (response.has("user")) {
				JSONArray users = response.getJSONArray("user");

				if (users.length() > 0) {

					for (int i = 0; i < users.length(); i++) {

						JSONArray in = users.getJSONArray(i);

						float px;
						if (GlobalConstants.isTablet){		
							mactivity.getResources();
							px = (340*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);			
						}
						else
						{
							mactivity.getResources();
							px = (180*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);
						}


						int ar = PublicMethods.getWHCommentPhotos(in.getLong(3),(int) px);
						userlist.add(new photos(in.getString(0),
								in.getString(1), in.getString(2), 0,
								ar));
					}
					adapter1.restart(userlist);
				}
			}

		} catch (JSONException e) {
			// A malformed entry ends parsing of the whole reply; rows added before it stay in the
			// list.
			e.printStackTrace();
		}
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
	}

	/**
	 * Called when this screen becomes active again; it hides the scrolling element, just as
	 * onActivityCreated does on first display.
	 */
	@Override
	public void active(int tag) {
		Master_.scrolling.hide(0);
	}

	@Override
	public void deactivate(int tag) {
	}

	@Override
	public void update(int tag) {
	}

	@Override
	public void SetApp_db(String Key, int tag) {
	}

	@Override
	public void SetCache_db(String Key, int tag) {
	}

	@Override
	public void GetApp_db(String Key, String Value, int tag) {
	}

	/**
	 * Receives the cached copy of a "comment/photos" reply and feeds it through
	 * jsonobhectonsecsess. A null value, meaning nothing is cached, is ignored.
	 */
	@Override
	public void GetCache_db(String Key, String Value, int tag) {
		if (Value != null) {
			try {
				JSONObject obj = new JSONObject(Value);
				jsonobhectonsecsess(obj, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void RemoveApp_db(String Key, int tag) {
	}

	@Override
	public void RemoveCache_db(String Key, int tag) {
	}

	@Override
	public void Failure_db(String Key, int tag) {
	}

	/**
	 * One photo entry. id drives paging, st and strand form the image file name, and width is the
	 * pixel width from getWHCommentPhotos.
	 */
	public class photos {
		int hight, width;
		String id, st, strand;

		public photos(String id, String st, String strand, int hight, int width) {
			super();
			this.hight = hight;
			this.id = id;
			this.st = st;
			this.strand = strand;
			this.width = width;
		}
	}

	/**
	 * p and u pick which sets to fetch (1 = include), and id is the last id already held. The
	 * strip adapters call it with (1, 0, id) or (0, 1, id) so that only their own set is
	 * requested.
	 */
	void load_more(int p, int u, String id) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("public", p + "");
		paramMap.put("user", u + "");
		paramMap.put("id", id + "");

		// Request tag 1 is passed either way; the reply reaches JSONObjectOnSuccess, and for the
		// cached call possibly GetCache_db as well.
		if (first_time) {
			Master_.HTTP.get_with_cache("comment/photos", paramMap, this, 1,
					mactivity);
		} else {
			Master_.HTTP.get_("comment/photos", paramMap, this, 1);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mactivity = activity;
	}

	/**
	 * Adapter for the public strip. The super call gets no list; getCount and getItem read objects
	 * instead, so the base ArrayAdapter storage stays empty.
	 */
	public class publics_custome extends ArrayAdapter<photos> {
		private ArrayList<photos> objects;
		/**
		 * The last id a page request was sent for, so scrolling over the final rows does not send
		 * the same request again.
		 */
		private String requested_id = null;
		private Context context;
		private photos PHOTO;

		public publics_custome(Context context, int textViewResourceId,
				ArrayList<photos> objects) {
			super(context, textViewResourceId);
			this.objects = objects;
			this.context = context;
		}

		public void restart(ArrayList<photos> o) {
			objects = o;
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
		public photos getItem(int position) {
			return objects.get(position);
		}

		private class viewHolder {
			private SimpleDraweeView photo_com;
			private CardView cardView;
		}

		/**
		 * Replaced on every getView call, so this initial instance is only a placeholder until the
		 * first row is built.
		 */
		viewHolder holder = new viewHolder();

		/**
		 * Builds or reuses a row, loads the photo, sizes the card to the entry's width and the
		 * strip's height, and triggers paging near the end.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PHOTO = objects.get(position);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// New rows are inflated once and their views cached in a holder kept as the view's
			// tag; recycled rows get the holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.photo_horiznatl_item,
						parent, false);
				holder = new viewHolder();
				holder.photo_com = (SimpleDraweeView) convertView
						.findViewById(R.id.HorUserImage);
				holder.cardView = (CardView) convertView
						.findViewById(R.id.cardview);
				convertView.setTag(holder);
				convertView.setEnabled(false);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			// The URL is server_file + "5/m/" + st + "." + strand + ".jpg", built from the two
			// strings stored for the entry.
			String imageUrl = GlobalConstants.server_file + "5/m/" +PHOTO.st + "."+PHOTO.strand+".jpg";
			PublicMethods.setImageLoader(holder.photo_com, imageUrl);

			float px;
			if (GlobalConstants.isTablet){		
				mactivity.getResources();
				px = (340*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
				px=Math.round(px);			
			}
			else
			{
				mactivity.getResources();
				px = (180*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
				px=Math.round(px);
			}

			// Card and image both take the precomputed width and the strip height, and FIT_XY
			// stretches the bitmap to exactly that box.
			holder.cardView.getLayoutParams().width=PHOTO.width;
			holder.photo_com.getLayoutParams().width=PHOTO.width;
			holder.photo_com.getLayoutParams().height = (int) px;
			holder.cardView.getLayoutParams().height = (int) px;

			holder.photo_com.setScaleType(ImageView.ScaleType.FIT_XY);

			// Fires once the row is within five of the end. With 20 items, position 15 gives 15 +
			// 5 >= 20, so the next page is requested after id objects[19]. Positions 16 to 19 see
			// the same last id and send nothing more until a new page changes it.
			if ((position + 5) >= getCount()) {
				String last_id = objects.get(objects.size() - 1).id;
				if (!last_id.equals(requested_id)) {
					requested_id = last_id;
					load_more(1, 0, last_id);
				}
			}
			return convertView;
		}
	}

	/**
	 * Adapter for the user strip, built the same way as publics_custome but paging only the user
	 * set.
	 */
	public class user_custome extends ArrayAdapter<photos> {
		private ArrayList<photos> objects;
		private String requested_id = null;
		private Context context;
		private photos PHOTO;

		public user_custome(Context context, int textViewResourceId,
				ArrayList<photos> objects) {
			super(context, textViewResourceId);
			this.objects = objects;
			this.context = context;
		}

		public void restart(ArrayList<photos> o) {
			objects = o;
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
		public photos getItem(int position) {
			return objects.get(position);
		}

		private class viewHolder {
			private SimpleDraweeView photo_com;
			private CardView cardView;
		}

		viewHolder holder = new viewHolder();

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PHOTO = objects.get(position);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.photo_horiznatl_item,
						parent, false);
				holder = new viewHolder();
				holder.photo_com = (SimpleDraweeView) convertView
						.findViewById(R.id.HorUserImage);
				holder.cardView = (CardView) convertView
						.findViewById(R.id.cardview);
				convertView.setTag(holder);
				convertView.setEnabled(false);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			String imageUrl = GlobalConstants.server_file + "5/m/" +PHOTO.st + "."+PHOTO.strand+".jpg";
			PublicMethods.setImageLoader(holder.photo_com, imageUrl);

			float px;
			if (GlobalConstants.isTablet){		
				mactivity.getResources();
				px = (340*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
				px=Math.round(px);			
			}
			else
			{
				mactivity.getResources();
				px = (180*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
				px=Math.round(px);		
			}

			holder.cardView.getLayoutParams().width=PHOTO.width;
			holder.photo_com.getLayoutParams().width=PHOTO.width;
			holder.photo_com.getLayoutParams().height = (int) px;
			holder.cardView.getLayoutParams().height = (int) px;
			holder.photo_com.setScaleType(ImageView.ScaleType.FIT_XY);

			// Same five-row look-ahead as the public strip, with its own requested_id so the two
			// strips page independently.
			if ((position + 5) >= getCount()) {
				String last_id = objects.get(objects.size() - 1).id;
				if (!last_id.equals(requested_id)) {
					requested_id = last_id;
					load_more(0, 1, last_id);
				}
			}
			return convertView;
		}
	}

	/**
	 * Parses a cached reply in the same format as JSONObjectOnSuccess, but only appends. It never
	 * clears the lists or changes first_time, so a later network reply can still reset them.
	 */
	private void jsonobhectonsecsess(JSONObject response, int tag) {
		try {
			if (response.has("public")) {
				JSONArray publics = response.getJSONArray("public");

				if (publics.length() > 0) {
					for (int i = 0; i < publics.length(); i++) {

						JSONArray json_in = publics.getJSONArray(i);
						float px;
						if (GlobalConstants.isTablet){		
							mactivity.getResources();
							px = (340*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);			
						}
						else
						{
							mactivity.getResources();
							px = (180*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);
						}

						int ar = PublicMethods.getWHCommentPhotos(json_in.getLong(3),(int) px);
						public_list.add(new photos(json_in.getString(0),
								json_in.getString(1), json_in.getString(2), 0,
								ar));
					}
					// Notifies only when this section had entries, matching the network path.
					adapter.restart(public_list);
				}
			}

			if (response.has("user")) {
				JSONArray users = response.getJSONArray("user");

				if (users.length() > 0) {

					for (int i = 0; i < users.length(); i++) {

						JSONArray in = users.getJSONArray(i);
						float px;
						if (GlobalConstants.isTablet){		
							mactivity.getResources();
							px = (340*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);			
						}
						else
						{
							mactivity.getResources();
							px = (180*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
							px=Math.round(px);
						}


						int ar = PublicMethods.getWHCommentPhotos(in.getLong(3),(int) px);
						userlist.add(new photos(in.getString(0),
								in.getString(1), in.getString(2), 0,
								ar));
					}
					// Refreshes the user strip after the cached user entries are appended to
					// userlist.
					adapter1.restart(userlist);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
