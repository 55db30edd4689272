/*
 * Shows the video folders of one target in a pull-to-refresh list, loaded over HTTP with a cache.
 * onAttach stores the activity, onCreateView binds the views, and onActivityCreated reads the
 * target and table from GlobalConstants, builds the request path and starts Connection. Network
 * results arrive through JSONObjectOnSuccess and cached ones through GetCache_db, and both go to
 * JsonObjectOnSuccess, which decodes the folders, fills the header and adapter and stops the
 * spinner. The netFlag field, once set by a network result, makes later cache results ignored.
 * Item clicks and header taps open other screens through Master_.master.open_.
 */
package com.telmedex.www;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.clans.fab.FloatingActionMenu;
import com.telmedex.customlist.Folders;
import com.telmedex.getterssetters.Items_Folder;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.Scrolling;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class videoFolder extends Fragment implements
		OnLine_, DataBaseAble, OpenAble, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	private Activity mActivity;
	private ListView listview;
	private Folders FolderAdapter;
	private RelativeLayout uploadRelativ;
	private SimpleDraweeView UserImage;
	private TextView userName;
	private ImageView uploadIcon;
	private LinearLayout uploadToFolder;
	/**
	 * table_ comes from GlobalConstants.foldertable and goes into both the request path and the
	 * user image URL; tabletype is set to 15 in onActivityCreated and passed to the adapter and to
	 * the open_ calls.
	 */
	private int table_ = 0, tabletype = 0;
	private int width_ = 0;
	private Scrolling scrolling;
	private long target_ = 0;
	private String topTitle;
	private String Http_Type = "";
	/**
	 * Replaced as a whole on each decoded response; the header click handlers read its first
	 * element, so they depend on the latest response.
	 */
	ArrayList<Items_Folder> Folder_ = new ArrayList<Items_Folder>();
	private FloatingActionMenu menuLabelsRight;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Set on the first network success and never reset in this code, so from then on every cache
	 * result is dropped, refreshes included.
	 */
	private boolean netFlag=false;
	
	private void setTitle() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		listview = (ListView) view.findViewById(R.id.listView_fragment);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		menuLabelsRight = (FloatingActionMenu) view.findViewById(R.id.menu_labels_right);
		uploadRelativ=(RelativeLayout) view.findViewById(R.id.uploadtoFolderRelativ);
		uploadToFolder=(LinearLayout)view.findViewById(R.id.uploadTofolder);
		UserImage=(SimpleDraweeView)view.findViewById(R.id.UploadTpFolderUser);
		uploadIcon=(ImageView)view.findViewById(R.id.UploadTpFolderimage);
		userName=(TextView)view.findViewById(R.id.UploadTpFolderUserName);
		scrolling = new Scrolling();
		return view;
	}

	/**
	 * Relies on onAttach having set mActivity, because Connection passes it to the HTTP call.
	 * Http_Type must be built before Connection runs: with table_ 3 and target_ 42 the request
	 * path is "videos/3/42".
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		target_ = GlobalConstants.foldertarget;
		table_ = GlobalConstants.foldertable;
		FoldersTab.SetvideoFolder(this);
		tabletype = 15;
		Http_Type = "videos/" + table_ + "/";
		topTitle = getResources().getString(R.string.Videio_st);
		Connection(0);
		setTitle();
		menuLabelsRight.setVisibility(View.GONE);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setBackgroundColor(mActivity.getResources().getColor(
				R.color.WhiteColor));
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// The spinner is shown at once and is only cleared by JsonObjectOnSuccess, so it keeps
		// spinning if no response ever arrives.
		swipeLayout.setRefreshing(true);
		PublicMethods.ChangeIconColor(uploadIcon, getResources().getDrawable(R.drawable.up), Color.WHITE);
		uploadRelativ.setBackgroundColor(GlobalConstants.ColorPicker_int);
		uploadRelativ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		UserImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Taps before any folders are loaded do nothing; otherwise they open the profile
				// of the first folder's owner.
				if (!Folder_.isEmpty()) {
					Master_.master.open_(Master_.types.profile, table_,
							Folder_.get(0).getById(), null, null);
				}
			}
		});
		userName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!Folder_.isEmpty()) {
					Master_.master.open_(Master_.types.profile, table_,
							Folder_.get(0).getById(), null, null);
				}
			}
		});
		uploadIcon.setOnClickListener(new View.OnClickListener() {
			  
			@Override
			public void onClick(View view) {
				Master_.master.open_(Master_.types.CreatFolder, table_,
						target_,15, null,"");
			}
		});
	}

	// loads the video folders of the target, going through the cache
	private void Connection(int tag) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The fragment passes itself as the callback, and the tag comes back unchanged to the
		// success and cache methods.
		Master_.HTTP.get_with_cache(Http_Type + target_, paramMap, this, tag,
				mActivity);
	}

	// here is multiple callBaks for multiple type of values
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
	}

	public void StringOnSuccess(String response, int tag) {
	}

	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		//here netflag stop the working of cache after the successfull aether its data or not
		netFlag=true;
		JsonObjectOnSuccess(response, tag);
	}

	/**
	 * Both the network and cache paths feed this method. If the decoded list is empty, the adapter
	 * is left as is, but the refresh spinner still stops.
	 */
	private void JsonObjectOnSuccess(JSONObject response, int tag) {
		if (!Folder_.isEmpty()) {
			Folder_.clear();
		}
		// The clear above empties the previous list object before the field is pointed at the
		// newly decoded list.
		Folder_ = JsonDecoding.Folder(mActivity, response);
		if (!Folder_.isEmpty()) {
			// The header name and image are only filled when the first folder's admin flag is 1;
			// otherwise this code leaves the upload bar's visibility as it is.
			int Admin=Folder_.get(0).getAdmin();
			if (Admin==1) {
				uploadToFolder.setVisibility(View.VISIBLE);
				userName.setText(PublicMethods.readable(Folder_.get(0)
						.getByName()));
				// With table_ 3, owner id 7 and rand 5, the URL is GlobalConstants.server_file
				// followed by "3/s/7.5.jpg".
				String ImageUri = GlobalConstants.server_file + table_ + "/s/"
						+ Folder_.get(0).getById() + "."
						+ Folder_.get(0).getByRand() + ".jpg";
				PublicMethods.setImageLoader(UserImage, ImageUri);
			}
			// The adapter is created once and reused; restart hands it the new list, and it is set
			// on the list view again on every response.
			if (FolderAdapter == null) {
				FolderAdapter = new Folders(mActivity,
						R.layout.items_folder, tabletype, 1);
			}
			FolderAdapter.restart(Folder_);
			listview.setAdapter(FolderAdapter);
		}
		swipeLayout.setRefreshing(false);
		// This pairs with the hide(0) in onRefresh and shows the scrolling control again once
		// a response is in.
		Master_.scrolling.show(0);
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Items_Folder _folder = (Items_Folder) parent.getItemAtPosition(position);
		Items_WallPost ObjectOfWallArray = new Items_WallPost();
		// folderTypes 0 passes no wall post, 1 passes one that carries the folder owner's id and
		// table, and any other value passes an empty Items_WallPost.
		if (_folder.folderTypes == 0) {
			ObjectOfWallArray = null;
		} else if (_folder.folderTypes == 1) {
			ObjectOfWallArray.uid = _folder.getById();
			ObjectOfWallArray.ut = _folder.getByTable();
		}
		Master_.master.open_(Master_.types.FolderShow, 0, _folder.getId(), tabletype,
				ObjectOfWallArray, null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	// +++++++++++++++++++++++++++++++++++ Methods of interface
	// DataBaseAble+++++++++++++++++++++++++++++++++//
	public void SetApp_db(String Key, int tag) {

	}

	public void SetCache_db(String Key, int tag) {

	}

	public void GetApp_db(String Key, String Value, int tag) {

	}

	public void GetCache_db(String Key, String Value, int tag) {
		// Cached data is only shown while no network response has arrived, and a null value is
		// skipped. A parse failure is printed and leaves the list and spinner unchanged.
		if (Value!=null && !netFlag) {
			try {
				JSONObject obj = new JSONObject(Value);
				JsonObjectOnSuccess(obj, tag);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void RemoveApp_db(String Key, int tag) {

	}

	public void RemoveCache_db(String Key, int tag) {

	}

	public void Failure_db(String Key, int tag) {

	}

	@Override
	public void active(int tag) {
		setTitle();
	}

	@Override
	public void deactivate(int tag) {
	}

	/**
	 * Reloads with tag 0, the same request as the first load.
	 */
	@Override
	public void update(int tag) {
		Connection(0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onRefresh() {
		// The scrolling control stays hidden until JsonObjectOnSuccess receives a response.
		Master_.scrolling.hide(0);
		// Sends the same request again; because netFlag stays true, only the network response can
		// end this refresh.
		Connection(0);
	}
}
