/*
 * Lists the photo folders of one owner, loaded from the server with a cache-backed request.
 * onActivityCreated copies the target and table from GlobalConstants, builds the request path and
 * calls Connection. Replies arrive either from the network through JSONObjectOnSuccess or from the
 * cache through GetCache_db. Both feed JsonObjectOnSuccess, which decodes the folders into
 * Folder_, fills the owner header and refreshes the adapter. netFlag, set by a network reply,
 * makes any later cache value be ignored. Pull-to-refresh and update both call Connection(0)
 * again.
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

public class photoFolder extends Fragment implements OnLine_, DataBaseAble, OpenAble, ListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * table_ and target_ are copied from GlobalConstants in onActivityCreated and reused in the
     * request path, profile links, image URL and folder creation.
     */
    private int table_ = 0;
    /**
     * Set to 12 in onActivityCreated and passed to the adapter, to CreatFolder and to FolderShow.
     */
    private int tabletype = 0;
    private int width_ = 0;
    private long target_ = 0;
    private ListView listview;
    private SwipeRefreshLayout swipeLayout;
    private FloatingActionMenu menuLabelsRight;
    private SimpleDraweeView UserImage;
    private LinearLayout uploadToFolder;
    private RelativeLayout uploadRelativ;
    private TextView userName;
    private String topTitle;
    private Scrolling scrolling;
    private String Http_Type = "";
    private Folders FolderAdapter;
    /**
     * Replaced as a whole on each decoded reply; its first entry supplies the owner shown in the
     * header and opened from the profile clicks.
     */
    ArrayList<Items_Folder> Folder_ = new ArrayList<Items_Folder>();
    private Activity mActivity;
    /**
     * Only ever set to true, so once a network reply has arrived, no cached value is applied for
     * the rest of this fragment's life.
     */
    private boolean netFlag = false;
    private ImageView uploadIcon;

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


        scrolling = new Scrolling();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        target_ = GlobalConstants.foldertarget;
        table_ = GlobalConstants.foldertable;
        FoldersTab.SetphotoFolder(this);
        tabletype = 12;
        // Example: table_ 3 gives "photos/3/", and Connection then requests "photos/3/42" for
        // target_ 42.
        Http_Type = "photos/" + table_ + "/";
        topTitle = getResources().getString(R.string.Photos_st);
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
        // The spinner stays on until a folder list arrives.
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
            public void onClick(View v) {
                // Before the first reply Folder_ is empty, so the click does nothing.
                if (!Folder_.isEmpty())
                    Master_.master.open_(Master_.types.profile, table_, Folder_.get(0).getById(), null, null);
            }
        });
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Folder_.isEmpty())
                    Master_.master.open_(Master_.types.profile, table_, Folder_.get(0).getById(), null, null);
            }
        });
        uploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CreatFolder for the current table and target, with the fixed type 12.
                Master_.master.open_(Master_.types.CreatFolder, table_, target_, 12, null, "");
            }
        });
    }

    private void Connection(int tag) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Sends no parameters; the tag given here is the tag that reaches JsonObjectOnSuccess,
        // whether the reply comes through JSONObjectOnSuccess or GetCache_db.
        Master_.HTTP.get_with_cache(Http_Type + target_, paramMap, photoFolder.this, tag, mActivity);
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        // Set before decoding so a cache value arriving later cannot replace the network data.
        netFlag = true;
        JsonObjectOnSuccess(response, tag);
    }

    private void JsonObjectOnSuccess(JSONObject response, int tag) {
        if (!Folder_.isEmpty())
            Folder_.clear();
        // The list is replaced by the decoded one; an empty result leaves the adapter and the
        // header as they were, but the spinner still stops.
        Folder_ = JsonDecoding.Folder(mActivity, response);
        if (!Folder_.isEmpty()) {
            // Only the first folder's admin value decides the header; when it is not 1, the upload
            // panel keeps its layout visibility and the name and picture are not filled.
            int Admin = Folder_.get(0).getAdmin();
            if (Admin == 1) {
                uploadToFolder.setVisibility(View.VISIBLE);
                userName.setText(PublicMethods.readable(Folder_.get(0).getByName()));
                // Example: table_ 1, id 7 and rand 55 give server_file + "1/s/7.55.jpg".
                String ImageUri = GlobalConstants.server_file + table_ + "/s/" + Folder_.get(0).getById() + "." + Folder_.get(0).getByRand() + ".jpg";
                PublicMethods.setImageLoader(UserImage, ImageUri);
            }

            // The adapter is built once; later replies reuse it through restart with the new list.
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
        // A folderTypes value of 0 passes a null post, 1 passes a post carrying the owner id and
        // table, and any other value passes an empty post.
        Items_Folder _folder = (Items_Folder) parent.getItemAtPosition(position);
        Items_WallPost ObjectOfWallArray = new Items_WallPost();
        if (_folder.folderTypes == 0)
            ObjectOfWallArray = null;
        else if (_folder.folderTypes == 1) {
            ObjectOfWallArray.uid = _folder.getById();
            ObjectOfWallArray.ut = _folder.getByTable();
        }
        // Opens the folder by its id with table 0 and the fixed type 12.
        Master_.master.open_(Master_.types.FolderShow, 0, _folder.getId(), tabletype, ObjectOfWallArray, null);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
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
        // A null value is skipped. Bad JSON is printed and dropped without calling
        // JsonObjectOnSuccess, so the refresh spinner keeps running until a network reply arrives.
        if (Value != null)
            if (!netFlag)
                try {
                    JSONObject obj = new JSONObject(Value);
                    JsonObjectOnSuccess(obj, tag);
                } catch (
                        NullPointerException e
                        ) {
                    e.printStackTrace();
                } catch (
                        JSONException e1
                        ) {
                    e1.printStackTrace();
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
        setTitle();
    }

    private void setTitle() {

    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {
        // Re-requests the same path, and the reply replaces the list.
        Connection(0);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // Calls Master_.scrolling.hide(0); show(0) is called again when a reply is in.
        Master_.scrolling.hide(0);
        // The same request as on first load, so the reply goes through the same decoding path.
        Connection(0);
    }
}
