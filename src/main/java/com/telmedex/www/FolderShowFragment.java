/*
 * Shows one media folder's contents (photos, videos, audios or blogs, chosen by the tabletype
 * argument) in a paged list, lets an admin open an upload screen and lets the user post a text or
 * photo comment. onActivityCreated builds the request path and ShowConnection fetches it with tag
 * 0. A cached copy arrives through GetCache_db and the network copy through JSONObjectOnSuccess,
 * and both rebuild the list in JsonObjectOnSuccess. Scrolling near the end asks for the next page
 * with tag 2, and JsonArrayOnSuccess appends it. A photo comment is uploaded first with tag 100,
 * and the comment itself is then posted with tag 10.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.customlist.FolderShow;
import com.telmedex.getterssetters.Items_FolderShow;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.utilityfunction.FileUtils;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.Scrolling;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderShowFragment extends Fragment implements OnLine_, OpenAble, DataBaseAble, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {
	private int table_ = 0, tabletype = 0, width_ = 0;
	private long target_ = 0;
	/**
	 * Http_Type is the media path prefix, HttpURl is the full first-page path, and stRand/stId
	 * hold the stored-file reply of a photo upload.
	 */
	private String Http_Type = "", HttpURl = "", stRand = "", stId = "";
	private SimpleDraweeView UserImage;
	private LinearLayout uploadToFolder;
	private RelativeLayout uploadRelativ;
	/**
	 * Set once a network object reply arrives and never reset, so any later cached value is
	 * ignored.
	 */
	private boolean netFlag = false;
	private String topTitle;
	private TextView userName,SendComment;
	private ImageView uploadIcon,UpLoadPhoto;
    private EditText UpLoadEditText;
	/**
	 * Backing list of rows; it is cleared on a full reload and appended to by each later page.
	 */
	ArrayList<Items_FolderShow> ItemsArrayList = new ArrayList<Items_FolderShow>();
	/**
	 * Decoded folder header from the latest object reply; null until the first one is handled.
	 */
	Items_FolderShow FolderShow;
	FolderShow FolderAdapter;
	private Scrolling scrolling;
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	public static int RESULT_LOAD_IMAGE = 5000;
	private ListView listview;
	Activity mActivity;
    private Items_WallPost ObjectOfWallArray;
    private LinearLayout IncludeFotterLinearLayout;
	// Pagination
	private boolean loading = true;
	/**
	 * previousTotal is the row count when the last page was requested, visibleThreshold is how
	 * many rows from the end a new fetch starts, and _page is the last page index asked for.
	 */
	private int previousTotal = 0, visibleThreshold = 5, _page = 0;
    //Upload File
    private String FilePath=" ";
	//Title
	private void setTitle() {
		Master_.scrolling.setTitle(topTitle);
	}
	/**
	 * Only takes effect if called before onActivityCreated, which reads it to choose the request
	 * path and paging parameters.
	 */
	public void setFolderHashShow(Items_WallPost ObjectOfWallArray) {
		this.ObjectOfWallArray = ObjectOfWallArray;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, null);
		listview = (ListView) view.findViewById(R.id.fragmentListView);
		IncludeFotterLinearLayout=(LinearLayout)view.findViewById(R.id.FragmentIncludeFotterLinearLayout);
		UpLoadPhoto = (ImageView) view.findViewById(R.id.FooterComment_UpLoadPhoto);
		UpLoadEditText = (EditText) view.findViewById(R.id.FooterComment_UpLoadEditText);
		SendComment = (TextView) view.findViewById(R.id.FooterComment_SendComment);
		
		uploadRelativ = (RelativeLayout) view.findViewById(R.id.uploadtoFolderRelativ);
		uploadToFolder = (LinearLayout) view.findViewById(R.id.uploadTofolder);
		UserImage = (SimpleDraweeView) view.findViewById(R.id.UploadTpFolderUser);
		uploadIcon = (ImageView) view.findViewById(R.id.UploadTpFolderimage);
		userName = (TextView) view.findViewById(R.id.UploadTpFolderUserName);

		scrolling = new Scrolling();
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requires arguments set by the opener; getArguments() returning null would throw here.
		target_ = getArguments().getLong(GlobalConstants.getArguments_target);
		table_ = getArguments().getInt(GlobalConstants.getArguments_table);
		tabletype = getArguments().getInt(GlobalConstants.getArguments_tableType);
		if (ObjectOfWallArray != null) {
			// Any tabletype other than these four leaves Http_Type empty. Example: tabletype 15,
			// ut 3, uid 42, target 7 gives "videos/3/42/hash/7".
			if (tabletype == 12) Http_Type = "photos/";
			else if (tabletype == 15) Http_Type = "videos/";
			else if (tabletype == 18) Http_Type = "audios/";
			else if (tabletype == 17) Http_Type = "blogs/";
			HttpURl = Http_Type + ObjectOfWallArray.ut + "/" + ObjectOfWallArray.uid
					+ "/hash/" + target_;
		} else if (ObjectOfWallArray == null) {
			if (tabletype == 12) Http_Type = "photos/";
			else if (tabletype == 15) Http_Type = "videos/";
			else if (tabletype == 18) Http_Type = "audios/";
			else if (tabletype == 17) Http_Type = "blogs/";
			// Without a wall post the same example gives "videos/show/7".
			HttpURl = Http_Type +"show/" + target_;
		}
		SendComment.setOnClickListener(this);
		UpLoadPhoto.setOnClickListener(this);
		PublicMethods.ChangeIconColor(UpLoadPhoto, getResources().getDrawable(R.drawable.photo),0);
		// mActivity comes from onAttach, which runs before this method.
		PublicMethods.ChangeIconColor(uploadIcon, getResources().getDrawable(R.drawable.up),mActivity.getResources().getColor(R.color.WhiteColor));
		// The comment footer is hidden, so its send and photo listeners only matter if something
		// shows it again.
		IncludeFotterLinearLayout.setVisibility(View.GONE);

		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setBackgroundColor(mActivity.getResources().getColor(
				R.color.WhiteColor));
		uploadRelativ.setBackgroundColor(GlobalConstants.ColorPicker_int);
		// An empty listener makes the bar clickable, so taps on it are consumed here.
		uploadRelativ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		UserImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Master_.master.open_(Master_.types.profile, FolderShow.getByTable(),FolderShow.getById(), null,null);			
			}
		});
		userName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Master_.master.open_(Master_.types.profile, FolderShow.getByTable(),FolderShow.getById(), null,null);	
			}
		});
		uploadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Globals are set before the upload screen opens so it knows an admin is uploading
				// into this folder. Blogs (17) open nothing, and the bar is never shown for them
				// anyway.
				GlobalConstants.isAdminToUpload=1;
				GlobalConstants.isFromFolderId=FolderShow.getId();
				if(tabletype==12)
				{
					Master_.master.open_(Master_.types.UploadImages, FolderShow.getByTable(),FolderShow.getById(), null,"");
				}
				else if(tabletype==15)
				{
					Master_.master.open_(Master_.types.UploadVideos, FolderShow.getByTable(),FolderShow.getById(), null,"");
				}
				else if(tabletype==18) 
				{
				    Master_.master.open_(Master_.types.UploadAudio, FolderShow.getByTable(),FolderShow.getById(), null,"");	
				}
			}
		});

		// Tag 0 sends the reply to the full-reload branch of JsonObjectOnSuccess.
		ShowConnection(0);
	}
	 public void ShowConnection(int tag)
    {
        // No query parameters; the result comes back through the callbacks with the same tag.
        HashMap<String, String> paramMap =new HashMap<String, String>();;
        Master_.HTTP.get_with_cache(HttpURl,paramMap,this,tag,mActivity);            
    }
	@Override
	public void JSONArrayOnSuccess(JSONArray response,int tag) {
		JsonArrayOnSuccess(response, tag);
	}
	@Override
	public void StringOnSuccess(String response,int tag) {}
	@Override
	public void JSONObjectOnSuccess(JSONObject response,int tag) {
	  netFlag = true;
	  JsonObjectOnSuccess(response, tag);
  	}
    private void JsonObjectOnSuccess(JSONObject response,int tag)
    {
    	// Tag 100 is the upload reply, tag 10 the comment reply, and any other tag is a full
    	// folder load.
    	if(tag==100)
        {
                    if(response.has("stRand"))
                    {
	                try {
						stRand = (String) response.getString("stRand");
						stId = (String) response.getString("stId");
						// Example: stId "55" and stRand "ab3f" give "55.ab3f", which is sent as st
						// with the comment.
						stId += "." + stRand;
	                  } catch (JSONException e) { e.printStackTrace();}
	                // If reading either key failed, stRand keeps its reset value and no comment is
	                // posted.
	                if(stRand.trim().length()>2)
	                {
	                    String COMMENT_=UpLoadEditText.getText().toString();
		                UpLoadEditText.setText("");
		                HashMap<String, String> paramMap =new HashMap<String, String>();
		                paramMap.put("body",COMMENT_);
		                paramMap.put("st", stId);
		                paramMap.put("t",String.valueOf(tabletype));
		    	        paramMap.put("target",String.valueOf(target_));              
		    	        Master_.HTTP.get_("comment/newComment", paramMap,this,10);   
		    	        PublicMethods.ChangeIconColor(UpLoadPhoto, getResources().getDrawable(R.drawable.photo),0);
						// Shrinks the preview back to 75x75 after onActivityResult enlarged it to
						// 150.
						UpLoadPhoto.getLayoutParams().height=75;
			            UpLoadPhoto.getLayoutParams().width=75;
		    	        stRand="";
		    	        // Clearing the path makes the next send go down the text-only branch.
		    	        FilePath="";
	                }
                  }
                 
          }
    	else if(tag==10)
    	{
    		///Nothing to do now
    	}
    	else
    	{
		    // A full reload resets paging so onScroll re-arms and pages restart from 1.
		    if (!ItemsArrayList.isEmpty()){ItemsArrayList.clear();}
		    _page = 0;
		    previousTotal = 0;
		    loading = true;
		    FolderShow = JsonDecoding.FolderShow(mActivity, response);
		    topTitle=FolderShow.getName();
	        int Admin=FolderShow.getAdmin();
			// Admins see the upload bar for every type except blogs.
			if (Admin == 1 && tabletype!=17) {
				uploadToFolder.setVisibility(View.VISIBLE);
			    userName.setText(PublicMethods.readable(FolderShow.getByName()));
			    // Example: byTable 3, byId 9, byRand 77 give server_file + "3/s/9.77.jpg".
			    String ImageUri = GlobalConstants.server_file + FolderShow.getByTable() + "/s/" + FolderShow.getById() + "." + FolderShow.getByRand() + ".jpg";
			    PublicMethods.setImageLoader(UserImage, ImageUri);
			}
	        setTitle();
	        ItemsArrayList.addAll(FolderShow.getItemsArrayList());
			// The adapter is created once and reused on every reload.
			if (FolderAdapter == null) {
				FolderAdapter = new FolderShow(mActivity,R.layout.items_folder, tabletype);
			}
			FolderAdapter.restart(ItemsArrayList);
			// Saving and restoring the list state keeps the scroll position across setAdapter.
			Parcelable state = listview.onSaveInstanceState();
		    listview.setAdapter(FolderAdapter);  
		    listview.onRestoreInstanceState(state);
    	}
    }
	private void JsonArrayOnSuccess(JSONArray response,int tag) {
		// FolderAdapter is created only in the object branch, so a page reply expects the first
		// load to have finished.
		ArrayList<Items_FolderShow> ItemsArrayListSecondEnter = null;
		ItemsArrayListSecondEnter = JsonDecoding.FilderShowSecondEnter(mActivity, response);
		ItemsArrayList.addAll(ItemsArrayListSecondEnter);
		FolderAdapter.notifyDataSetChanged();
		Parcelable state = listview.onSaveInstanceState();
		listview.setAdapter(FolderAdapter);
		listview.onRestoreInstanceState(state);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// This local shadows the FolderShow field; it is the tapped row.
		Items_FolderShow FolderShow = (Items_FolderShow) parent.getItemAtPosition(position);
		if (tabletype == 12) {
			Items_WallPost wall_ = new Items_WallPost();
			wall_.iLike =FolderShow.getiLikeshow();
			wall_.eid = FolderShow.getIdItems();
			wall_.storage = FolderShow.getStorgeItems();
			// parseLong throws NumberFormatException if the stored rand is not a decimal number.
			wall_.storageRand = Long.parseLong(FolderShow.getStorgeRandItems());
			wall_.description = FolderShow.getDescriptionItems();
			wall_.likesNum = FolderShow.getLikeNum();
			wall_.commentsNum = FolderShow.getCommentNum();
			// Photos open in a pager built from the row's fields; the other types open the media
			// screen with a fixed table code per type.
			Master_.master.open_(Master_.types.ViewPager, 5, FolderShow.getIdItems(),wall_, null);
		} else {
			if (tabletype == 15) {
				int t= 6;
				Master_.master.open_(Master_.types.Media, t,FolderShow.getIdItems(), null,"");
			} else if (tabletype == 18) {
				int t= 16;
				Master_.master.open_(Master_.types.Media, t,FolderShow.getIdItems(), null,"");				
			} else if (tabletype == 17) {
				int t= 7;
				Master_.master.open_(Master_.types.Media, t,FolderShow.getIdItems(), null,"");			
			}
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		scrolling.onScroll(view, firstVisibleItem,visibleItemCount, totalItemCount);
		// While a page is pending, a growth in the row count means it arrived, so loading is
		// released.
		if (loading && totalItemCount > previousTotal) {
			loading = false;
			previousTotal = totalItemCount;
		}
		// Example: 20 rows, 8 visible, first at 8 gives 12 <= 13, which requests page 1.
		// firstVisibleItem > 0 stops a short list that fits the screen from paging.
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (visibleThreshold + firstVisibleItem)
				&& firstVisibleItem > 0) {
			loading = true;
			previousTotal = totalItemCount;
			_page++;
			HashMap<String, String> paramMap =new HashMap<String, String>();
			paramMap.put("page",String.valueOf(_page));
			// For a hashed folder the owner's table and id go as parameters, mirroring the
			// first-page path.
			if (ObjectOfWallArray != null) {
				paramMap.put("hash","1");	            
				paramMap.put("table",String.valueOf(ObjectOfWallArray.ut));
				paramMap.put("target",String.valueOf(ObjectOfWallArray.uid));
			}
			// Example: "photos/showMore/7" with tag 2; the reply is a JSONArray handled by
			// JsonArrayOnSuccess.
			Master_.HTTP.get_(Http_Type + "showMore/" + target_,paramMap,this,2);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the resource, decoding and HTTP calls made later.
		mActivity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.FooterComment_UpLoadPhoto:
		     Intent ImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		     startActivityForResult(ImageIntent,RESULT_LOAD_IMAGE);
			break;
		case R.id.FooterComment_SendComment:
			 // With a picked photo the upload runs first, and the text is sent once the tag 100
			 // reply arrives.
			 if(FilePath.trim().length()> 1)
		     {
				  onActivityResult_Uploader();
		     }
		     else 
		     {
	               String COMMENT_=UpLoadEditText.getText().toString();
	               // The field is cleared before the check, so whatever was typed is gone even if
	               // nothing is sent.
	               UpLoadEditText.setText("");
	               if(COMMENT_.replace("", " ").trim().length()> 0)
	               {
	                    HashMap<String, String> paramMap =new HashMap<String, String>();
			            paramMap.put("body",COMMENT_);
	                    paramMap.put("t",String.valueOf(tabletype));
	        	        paramMap.put("target",String.valueOf(target_));              
	        	        Master_.HTTP.get_("comment/newComment", paramMap,this,10);           	      
	               }
		     }
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	try {  
			// Reset first, so a cancelled or failed pick drops any earlier selection.
			FilePath=" ";
		    if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null!=data)
	    	{
	    	    Uri selectedImage=data.getData();
	    	    FilePath=FileUtils.getPath(mActivity, selectedImage);
	    	    if(requestCode == RESULT_LOAD_IMAGE)
				{	
	    	    // Enlarges the preview to 150x150; the tag 100 handler restores it to 75.
	    	    UpLoadPhoto.getLayoutParams().height=150;
	            UpLoadPhoto.getLayoutParams().width=150;
				UpLoadPhoto.setImageBitmap(BitmapFactory.decodeFile(FilePath)); 
				}
	    	}
		} catch (OutOfMemoryError e) {System.gc();
		} catch (NullPointerException e) {
			Toast toast = Toast.makeText(mActivity, "Please Try Again", Toast.LENGTH_SHORT);
			toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
			toast.show();
		}
	}	
	private void onActivityResult_Uploader()
  	{
	  // The upload path and query carry the user id and secret from GlobalConstants; tag 100
	  // routes the reply back to JsonObjectOnSuccess.
	  String FileUrl=GlobalConstants.Server_Upload + "1/"+GlobalConstants.USER_ID+"/0/0/3/x?user_id"+"="+GlobalConstants.USER_ID+"&secret_id"+"="+GlobalConstants.USER_SECRET;
	  Master_.HTTP.UpLoader_(FileUrl,FilePath, this,100,mActivity);	
	}
	@Override
	public void SetApp_db(String Key,int tag) {
		
	}
	@Override
	public void SetCache_db(String Key,int tag) {
		
	}
	@Override
	public void GetApp_db(String Key, String Value,int tag) {
		
	}

	@Override
	public void GetCache_db(String Key, String Value, int tag) {
		// A cached page is shown only until the first network reply; a bad cached string is logged
		// and skipped.
		if (Value != null && netFlag ==false) {
			try {
				JSONObject obj = new JSONObject(Value);			
				JsonObjectOnSuccess(obj, tag);  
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
	 * Handler bound to the thread that creates the fragment, so the delayed reload runs there.
	 */
	private Handler mHandler = new Handler();
	private Runnable showConnectionRunnable = new Runnable() {
		@Override
		public void run() {
			ShowConnection(0);
		}
	};
	@Override
	public void active(int tag) {
		// Removing before posting debounces the refresh: repeated activation within 3000 ms pushes
		// the reload back instead of queuing several.
		mHandler.removeCallbacks(showConnectionRunnable);
		mHandler.postDelayed(showConnectionRunnable, 3000);
		setTitle();
	}
	@Override
	public void deactivate(int tag) {
		// A pending reload is dropped when the fragment is deactivated or destroyed, so none fires
		// after it leaves.
		mHandler.removeCallbacks(showConnectionRunnable);
	}
	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(showConnectionRunnable);
		super.onDestroy();
	}
	@Override
	public void update(int tag) {}
}
