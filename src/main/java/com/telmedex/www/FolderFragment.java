/*
 * Lists the folders of one media kind for a target: photos, videos, audios or blogs, chosen by the
 * tabletype argument. The request path is built from the kind, the table and the target, and is
 * fetched through Master_.HTTP.get_with_cache. A network JSON object arrives in
 * JSONObjectOnSuccess and sets netFlag. A cached string arrives in GetCache_db and is used only
 * until that flag is set. Both paths feed JsonObjectOnSuccess, which decodes the folders,
 * refreshes the Folders adapter, shows the uploader header for admin-owned lists and stops the
 * refresh spinner. Tapping a row opens FolderShow, the header avatar and name open the owner's
 * profile, and the upload icon opens CreatFolder; pull-to-refresh and active() both request the
 * list again.
 */
package com.telmedex.www;

import android.app.Activity;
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

public class FolderFragment extends Fragment implements OnLine_,DataBaseAble,OpenAble ,AbsListView.OnScrollListener, AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{

	private ListView listview;
	private Activity mActivity;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * tabletype selects the media kind and the endpoint: 12 for photos, 15 for videos, 18 for
	 * audios and 17 for blogs.
	 */
	private int table_=0,tabletype=0,width_=0;
	private long target_=0;
	private String Http_Type="";
	private Folders FolderAdapter;
	private RelativeLayout uploadRelativ;
	private LinearLayout uploadToFolder;
	private SimpleDraweeView UserImage;
	private ImageView uploadIcon;
	private TextView userName;
	private Scrolling scrolling;
	private FloatingActionMenu menuLabelsRight;

	/**
	 * Set to true by the first network reply and never cleared in this class, so from then on any
	 * cached value delivered to GetCache_db is ignored.
	 */
	private boolean netFlag=false;
	/**
	 * Replaced by the decoded list on every reply; item 0 supplies the owner shown in the header.
	 */
	ArrayList<Items_Folder> Folder_=new ArrayList<Items_Folder>();
	private String topTitle;

	private void setTitle(){
		Master_.scrolling.setTitle(topTitle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		listview=(ListView) view.findViewById(R.id.listView_fragment);
		swipeLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

		menuLabelsRight= (FloatingActionMenu) view.findViewById(R.id.menu_labels_right);
		uploadRelativ=(RelativeLayout) view.findViewById(R.id.uploadtoFolderRelativ);
		uploadToFolder=(LinearLayout) view.findViewById(R.id.uploadTofolder);
		UserImage=(SimpleDraweeView) view.findViewById(R.id.UploadTpFolderUser);
		uploadIcon=(ImageView) view.findViewById(R.id.UploadTpFolderimage);
		userName=(TextView) view.findViewById(R.id.UploadTpFolderUserName);
		scrolling =new Scrolling();
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments() must be non-null, because the target id, the table and the type all come
		// from it.
		target_= getArguments().getLong(GlobalConstants.getArguments_target);
		table_= getArguments().getInt(GlobalConstants.getArguments_table);
		tabletype= getArguments().getInt(GlobalConstants.getArguments_tableType);
		// Example: tabletype 12, table_ 3 and target_ 42 give Http_Type "photos/3/" and the
		// request path "photos/3/42". Any other tabletype leaves Http_Type empty, so the path is
		// just the target, and topTitle stays null.
		if (tabletype==12) {
			Http_Type="photos"+"/"+table_+"/";
			topTitle =getResources().getString(R.string.Photos_st);
		}else if (tabletype==15) {
			Http_Type="videos"+"/"+table_+"/";
			topTitle =getResources().getString(R.string.Videio_st);
		}else if (tabletype==18) {
			Http_Type="audios"+"/"+table_+"/";
			topTitle= getResources().getString(R.string.Audio_st);
		}else if (tabletype==17) {
			Http_Type="blogs"+"/"+table_+"/";
			topTitle=getResources().getString(R.string.Blogs_st);
		}

		Connection(0);
		setTitle();

		menuLabelsRight.setVisibility(View.GONE);

		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// The spinner is turned off when a list arrives, even an empty one.
		swipeLayout.setRefreshing(true);
		PublicMethods. ChangeIconColor(uploadIcon, getResources().getDrawable(R.drawable.up), -1);

		uploadRelativ.setBackgroundColor(GlobalConstants. ColorPicker_int);

		uploadRelativ.setVisibility(View.VISIBLE);
		// An empty listener still makes the bar clickable, so taps on it are consumed by the bar
		// itself.
		uploadRelativ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		UserImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the first folder's owner; does nothing while Folder_ is empty.
				if (!Folder_.isEmpty())
				Master_.master.open_(Master_.types.profile,table_, Folder_.get(0).getById(),null,null);

			}
		});
		userName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Folder_.isEmpty())
				Master_.master.open_(Master_.types.profile,table_, Folder_.get(0).getById(),null,null);

			}
		});
		uploadIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blogs (17) and unknown types do nothing here; for the other kinds the type value
				// is passed on to CreatFolder.
				if (tabletype==12) {
					Master_.master.open_(Master_.types.CreatFolder,table_, target_,12,null,"");
				}else if (tabletype==15) {
					Master_.master.open_(Master_.types.CreatFolder,table_, target_,15,null,"");
				}else if (tabletype==18) {
					Master_.master.open_(Master_.types.CreatFolder,table_, target_,18,null,"");
				}
			}
		});
	}

	private void Connection(int tag){
		HashMap<String,String> param = new HashMap<String,String>();
		// The parameter map is empty, so the path is the whole request; this fragment handles a
		// reply either as a network JSON object in JSONObjectOnSuccess or as a cached string in
		// GetCache_db.
		Master_.HTTP.get_with_cache(Http_Type+target_, param, this, tag,mActivity);
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray json, int tag) {

	}


	@Override
	public void StringOnSuccess(String response, int tag) {

	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		// The flag is set before decoding, so a cached value that arrives later cannot overwrite
		// the fresh data.
		netFlag =true;
		JsonObjectOnSuccess(response, tag);
	}

	private void JsonObjectOnSuccess(JSONObject response, int tag){
		if(!Folder_.isEmpty()){
			Folder_.clear();
		}

		// JsonDecoding.Folder builds the list from the response; the network and cache paths both
		// pass through here.
		Folder_=JsonDecoding. Folder(mActivity, response);
		if(!Folder_.isEmpty()){
			// The uploader header is shown only when the first folder's admin flag is 1 and the
			// list is not blogs; nothing in this class hides it again.
			if (Folder_.get(0).getAdmin() == 1 && tabletype != 17) {
				uploadToFolder.setVisibility(View.VISIBLE);
				userName.setText(PublicMethods.readable(Folder_.get(0).getByName()));
				// Example: table_ 3, owner id 42 and rand "ab" give server_file + "3/s/42.ab.jpg".
				String ImageUri=GlobalConstants. server_file + table_ + "/s/"+Folder_.get(0).getById()+"."+Folder_.get(0).getByRand()+".jpg";
				PublicMethods. setImageLoader(UserImage, ImageUri);
			}

			// The adapter is created once and reused, and restart hands it the new list on every
			// reply.
			if (FolderAdapter==null) {
				FolderAdapter= new Folders(mActivity, R.layout.items_folder, tabletype, 0);
			}

			FolderAdapter.restart(Folder_);

			listview.setAdapter(FolderAdapter);
		}

		// These two lines run even when the decoded list is empty, so the spinner started in
		// onActivityCreated or onRefresh stops after every reply handled here.
		swipeLayout.setRefreshing(false);
		Master_. scrolling.show(0);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Items_Folder _folder=(Items_Folder) parent.getItemAtPosition(position);
		Items_WallPost ObjectOfWallArray =new Items_WallPost();
		// folderTypes 0 passes a null post, 1 fills uid and ut with the folder owner's id and
		// table, and any other value passes an empty Items_WallPost.
		if (_folder.folderTypes==0) {
			ObjectOfWallArray=null;
		}else if (_folder.folderTypes==1) {
			ObjectOfWallArray.uid=_folder.getById();
			ObjectOfWallArray.ut=_folder.getByTable();
		}
		// The table argument is 0 and the clicked folder's id is the target; tabletype tells the
		// next screen which media kind it shows.
		Master_.master.open_(Master_.types.FolderShow,0, _folder.getId(),tabletype,ObjectOfWallArray,null);

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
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
	public void GetCache_db(String Key, String Value, int tag) {
		// Cached JSON is used only while no network reply has arrived; a null value is skipped,
		// and malformed JSON is only logged.
		if (Value!=null && !netFlag) {
			try {
				JSONObject obj=new JSONObject(Value);
				JsonObjectOnSuccess(obj,tag);

			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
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

	@Override
	public void active(int tag) {
		// Each activation resets the title and fetches the list again, but does not turn the
		// spinner on.
		setTitle();
		Connection(0);

	}

	@Override
	public void deactivate(int tag) {

	}


	@Override
	public void update(int tag) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// Delegates to this fragment's own Scrolling instance, created in onCreateView, rather
		// than to the shared Master_.scrolling.
		scrolling. onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

	}
	@Override
	public void onRefresh() {
              // Hidden while refreshing; JsonObjectOnSuccess shows it again when a list
              // arrives.
              Master_.scrolling.hide(0);
		// This sends the same request as the first load, so the reply replaces the whole list.
		Connection(0);


	}
}
