package com.telmedex.www;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The audio page of FoldersTab: lists the audio folders (album type 18) of the target held in
 * GlobalConstants.foldertarget and foldertable, from cache first and then from the network, as
 * photoFolder and videoFolder do for theirs. blogFolder is the same page for blogs.
 */
public class audioFolder extends Fragment implements OnLine_, DataBaseAble, OpenAble,
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	private Activity mActivity;
	private ListView listview;
	private Folders FolderAdapter;
	private RelativeLayout uploadRelativ;
	private SimpleDraweeView UserImage;
	private TextView userName;
	private ImageView uploadIcon;
	private LinearLayout uploadToFolder;
	private FloatingActionMenu menuLabelsRight;
	private SwipeRefreshLayout swipeLayout;
	private int table_ = 0;
	private long target_ = 0;
	private final int tabletype;
	private final String Http_Type;
	ArrayList<Items_Folder> Folder_ = new ArrayList<Items_Folder>();
	private boolean netFlag = false;

	public audioFolder() {
		this("audios/", 18);
	}

	/**
	 * type is the request prefix ("audios/"), tabletype the album type passed to Folders,
	 * FolderShow and CreatFolder.
	 */
	audioFolder(String type, int tabletype) {
		this.Http_Type = type;
		this.tabletype = tabletype;
	}

	/**
	 * Registers this page with FoldersTab, whose active() then refreshes it.
	 */
	void register() {
		FoldersTab.SetaudioFolder(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		listview = (ListView) view.findViewById(R.id.listView_fragment);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		menuLabelsRight = (FloatingActionMenu) view.findViewById(R.id.menu_labels_right);
		uploadRelativ = (RelativeLayout) view.findViewById(R.id.uploadtoFolderRelativ);
		uploadToFolder = (LinearLayout) view.findViewById(R.id.uploadTofolder);
		UserImage = (SimpleDraweeView) view.findViewById(R.id.UploadTpFolderUser);
		uploadIcon = (ImageView) view.findViewById(R.id.UploadTpFolderimage);
		userName = (TextView) view.findViewById(R.id.UploadTpFolderUserName);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		target_ = GlobalConstants.foldertarget;
		table_ = GlobalConstants.foldertable;
		register();
		Connection(0);
		menuLabelsRight.setVisibility(View.GONE);
		listview.setOnItemClickListener(this);
		listview.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		swipeLayout.setRefreshing(true);
		PublicMethods.ChangeIconColor(uploadIcon, getResources().getDrawable(R.drawable.up), Color.WHITE);
		uploadRelativ.setBackgroundColor(GlobalConstants.ColorPicker_int);
		View.OnClickListener openOwner = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Master_.master.open_(Master_.types.profile, table_, Folder_.get(0).getById(), null, null);
			}
		};
		UserImage.setOnClickListener(openOwner);
		userName.setOnClickListener(openOwner);
		uploadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Master_.master.open_(Master_.types.CreatFolder, table_, target_, tabletype, null, "");
			}
		});
	}

	// For example table 1 and target 42 request "audios/1/42", which is also the cache key.
	private void Connection(int tag) {
		Master_.HTTP.get_with_cache(Http_Type + table_ + "/" + target_, new HashMap<String, String>(), this, tag, mActivity);
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		// After a network reply, later cache reads are ignored.
		netFlag = true;
		JsonObjectOnSuccess(response, tag);
	}

	private void JsonObjectOnSuccess(JSONObject response, int tag) {
		Folder_ = JsonDecoding.Folder(mActivity, response);
		if (!Folder_.isEmpty()) {
			if (Folder_.get(0).getAdmin() == 1) {
				uploadToFolder.setVisibility(View.VISIBLE);
				userName.setText(PublicMethods.readable(Folder_.get(0).getByName()));
				String ImageUri = GlobalConstants.server_file + table_ + "/s/" + Folder_.get(0).getById() + "." + Folder_.get(0).getByRand() + ".jpg";
				PublicMethods.setImageLoader(UserImage, ImageUri);
			}
			if (FolderAdapter == null)
				FolderAdapter = new Folders(mActivity, R.layout.items_folder, tabletype, 1);
			FolderAdapter.restart(Folder_);
			listview.setAdapter(FolderAdapter);
		}
		swipeLayout.setRefreshing(false);
		Master_.scrolling.show(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Items_Folder _folder = (Items_Folder) parent.getItemAtPosition(position);
		Items_WallPost ObjectOfWallArray = new Items_WallPost();
		// Type 0 opens the folder without owner data, type 1 passes the owner's id and table.
		if (_folder.folderTypes == 0) {
			ObjectOfWallArray = null;
		} else if (_folder.folderTypes == 1) {
			ObjectOfWallArray.uid = _folder.getById();
			ObjectOfWallArray.ut = _folder.getByTable();
		}
		Master_.master.open_(Master_.types.FolderShow, 0, _folder.getId(), tabletype, ObjectOfWallArray, null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void GetCache_db(String Key, String Value, int tag) {
		if (Value != null && !netFlag) {
			try {
				JsonObjectOnSuccess(new JSONObject(Value), tag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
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

	@Override
	public void RemoveApp_db(String Key, int tag) {
	}

	@Override
	public void RemoveCache_db(String Key, int tag) {
	}

	@Override
	public void Failure_db(String Key, int tag) {
	}

	@Override
	public void active(int tag) {
	}

	@Override
	public void deactivate(int tag) {
	}

	@Override
	public void update(int tag) {
		Connection(0);
	}

	@Override
	public void onRefresh() {
		Master_.scrolling.hide(0);
		Connection(0);
	}
}
