/*
 * Shows a group's members or admins in a paged, searchable list and lets the user change roles,
 * remove members or block them. The fragment arguments give the group id and a mode, "m" for
 * members or "a" for admins. The first page is loaded through the cached request, and later pages
 * and searches go through plain requests. Every response comes back through JSONArrayOnSuccess,
 * where the tag decides what happens: tags 0 and 1 replace the members or admins list, and tags 2
 * and 3 append a further page to it. Role changes are sent with tag 100, and StringOnSuccess then
 * redraws the list. Switching lists, searching and scrolling all share the page counter and the
 * loading state, and these are reset before each page-0 request.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telmedex.customlist.CustomGroupAdmins;
import com.telmedex.getterssetters.Items_Admins;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAdmins extends Fragment implements OnLine_,DataBaseAble,OpenAble,CustomGroupAdmins.OnCustomListClicked,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

    /**
     * The group id, sent as "id" in every request.
     */
    private long target_ = 0;
    /**
     * Either "m" or "a"; it picks the list, the endpoint parameters and the title, and any other
     * value makes the loading branches do nothing.
     */
    private String type = "";
    private Activity mActivity ;
    private ListView AdminsListView ;
    private RelativeLayout AdminsRelativeLayout ;
    private ArrayList<Items_Admins> membersList ;
    private ArrayList<Items_Admins> adminsList ;
    private CustomGroupAdmins adapter = null ;
    private EditText serach ;
    private String match = "" ;
    /**
     * Starts as true so that no page-1 request fires until the first page has filled the list.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    /**
     * How many rows from the end of the list scrolling may reach before the next page is
     * requested.
     */
    private int visibleThreshold = 5 ;
    /**
     * Passed to the adapter on each restart; search sets it from the mode.
     */
    private boolean admin ;
    /**
     * Page index of the last request, raised once per scroll-triggered load and reset to 0 by
     * every page-0 request.
     */
    private int Flag = 0 ;
    private CountDownTimer timer ;

    public GroupAdmins(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Master_.scrolling.hide(0);
        // getArguments must be set before this fragment is shown, or this line throws.
        target_= getArguments().getLong(GlobalConstants.getArguments_target);
        type = getArguments().getString(GlobalConstants.getArguments_Text_);

        View v = inflater.inflate(R.layout.group_admins_fragment, null);

        AdminsListView = (ListView) v.findViewById(R.id.AdminsActivityListView);
        AdminsRelativeLayout = (RelativeLayout) v.findViewById(R.id.AdminsActivityRelativeLayout);
        serach = (EditText) v.findViewById(R.id.search);

        return v ;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mActivity is assigned in onAttach, which runs before this method.
        AdminsRelativeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
        AdminsListView.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));

        AdminsListView.setOnItemClickListener(this);
        AdminsListView.setOnScrollListener(this);

        serach.setVisibility(View.VISIBLE);

        HashMap<String, String> dataPost ;
        // The first page goes through the cached request. If a cached copy exists, it comes back
        // through GetCache_db with the same tag.
        if(type.equals("m")){
            Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Members_st));
            dataPost = new HashMap<String, String>();
            dataPost.put("page", "0");
            dataPost.put("id", target_+"");
            Master_.HTTP.get_with_cache("group/getMembers", dataPost, this, 0,mActivity);
            admin = false ;
        }else if(type.equals("a")){
            Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Admins_st));
            dataPost = new HashMap<String, String>();
            dataPost.put("page", "0");
            dataPost.put("id", target_+"");
            dataPost.put("s", "admins");
            Master_.HTTP.get_with_cache("group/getMembers", dataPost, this, 1,mActivity);
            admin = true ;
        }

        // Delays the search until typing has paused
        timer = new CountDownTimer(1200, 1200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                search();
            }
        };

        serach.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {}

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            // Each edit records the text and restarts the 1200 ms timer, so search runs only after
            // typing has paused that long.
            public void afterTextChanged(Editable c) {
                match = c.toString() ;
                timer.cancel();
                timer.start();
            }
        });
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response,int tag) {
    }

    /**
     * Tags 0 and 1 rebuild the adapter data from page 0. The adapter is created once and then
     * reused, and its mode argument (0 or 1) tells it which list it holds.
     */
    @Override
    public void JSONArrayOnSuccess(JSONArray response,int tag) {
        if(tag == 0) {
            membersList = JsonDecoding.install_JSON_Members(mActivity, response);
            if(adapter == null){
                adapter = new CustomGroupAdmins(mActivity, R.layout.items_custom_admins);
            }
            adapter.restart(membersList ,0,admin);
            AdminsListView.setAdapter(adapter);
            adapter.setListener(this);

        }else if(tag == 1){
            adminsList = JsonDecoding.install_JSON_Members(mActivity, response);
            if(adapter == null){
                adapter = new CustomGroupAdmins(mActivity, R.layout.items_custom_admins);
            }
            adapter.restart(adminsList ,1,admin);
            AdminsListView.setAdapter(adapter);
            adapter.setListener(this);
        }
        else if(tag == 2) {
            // Empty pages are not appended.
            if(response.length() > 0) {
                membersList.addAll(JsonDecoding.install_JSON_Members(mActivity, response));
                // The scroll position is saved and restored around the data change, so appending
                // does not jump the view.
                Parcelable state = AdminsListView.onSaveInstanceState();
                adapter.notifyDataSetChanged();
                AdminsListView.onRestoreInstanceState(state);
            }
        }else if(tag == 3){
            if(response.length() > 0) {
                adminsList.addAll(JsonDecoding.install_JSON_Members(mActivity, response));
                Parcelable state = AdminsListView.onSaveInstanceState();
                adapter.notifyDataSetChanged();
                AdminsListView.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * Every string reply, here the replies to the tag 100 role requests, only redraws rows the
     * click handlers already changed locally.
     */
    @Override
    public void StringOnSuccess(String response,int tag) {
        Parcelable state = AdminsListView.onSaveInstanceState();
        adapter.notifyDataSetChanged();
        AdminsListView.onRestoreInstanceState(state);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity ;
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
     * Parses the cached JSON text and hands it on with its original tag. A null value or bad JSON
     * shows nothing.
     */
    @Override
    public void GetCache_db(String Key, String Value, int tag) {
        JSONArray obj;
        if (Value != null) {
            try {
                obj = new JSONArray(Value);
                JSONArrayOnSuccess(obj,tag);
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
        Master_.scrolling.setTitle(mActivity.getResources().getString(type.equals("a") ? R.string.Admins_st : R.string.Members_st));
        Master_.scrolling.show(0);
    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }

    /**
     * Switches to the admins list and reloads page 0 with the current search text. The paging
     * state is reset first, so onScroll starts again from this new list.
     */
    @Override
    public void OnClickAdmin(View v) {
        type = "a";
        Flag = 0 ;
        loading = true;
        previousTotal = 0;
        Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Admins_st));
        HashMap<String, String> dataPost = new HashMap<String, String>();
        dataPost.put("page", "0");
        dataPost.put("id", target_+"");
        dataPost.put("s", "admins");
        dataPost.put("match", match);
        Master_.HTTP.get_("group/getMembers", dataPost, this, 1);
    }

    @Override
    public void OnClickeMember(View v) {
        type = "m";
        Flag = 0 ;
        loading = true;
        previousTotal = 0;
        Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Members_st));
        HashMap<String, String> dataPost = new HashMap<String, String>();
        dataPost.put("page", "0");
        dataPost.put("id", target_+"");
        dataPost.put("match", match);
        Master_.HTTP.get_("group/getMembers", dataPost, this, 0);
    }

    /**
     * Here the parameter type (0 for the members list, 1 for the admins list) hides the field of
     * the same name. The row is marked type 2 before the request goes out, and any other value
     * leaves id at 0.
     */
    @Override
    public void OnClickedRemoveAdmin(int position,int type) {
        int id = 0 ;
        if(type == 0) {
            id = membersList.get(position).id;
            membersList.get(position).type = 2 ;
        }else if(type == 1) {
            id = adminsList.get(position).id;
            adminsList.get(position).type = 2 ;
        }

        HashMap<String, String> dataPost = new HashMap<String, String>();
        dataPost.put("fid", id+"");
        dataPost.put("id", target_+"");
        Master_.HTTP.get_("group/removeAdmin", dataPost, this, 100);
    }

    /**
     * Same as removing an admin, but the row is marked type 1 and makeAdmin is called.
     */
    @Override
    public void OnClickedMakeAdmin(int position,int type) {
        int id = 0 ;
        if(type == 0) {
            id = membersList.get(position).id;
            membersList.get(position).type = 1 ;
        }else if(type == 1){
            id = adminsList.get(position).id;
            adminsList.get(position).type = 1 ;
        }

        HashMap<String, String> dataPost = new HashMap<String, String>();
        dataPost.put("fid", id+"");
        dataPost.put("id", target_+"");
        Master_.HTTP.get_("group/makeAdmin", dataPost, this, 100);
    }

    /**
     * The row is taken out of the local list at once, before the server replies, so the position
     * must still be valid for the list named by type.
     */
    @Override
    public void OnClickedRemoveMember(int position,int type) {
        int id = 0 ;
        if(type == 0) {
            id = membersList.get(position).id;
            membersList.remove(position);
        }else if(type == 1){
            id = adminsList.get(position).id;
            adminsList.remove(position);
        }

        HashMap<String, String> dataPost = new HashMap<String, String>();
        dataPost.put("fid", id+"");
        dataPost.put("id", target_+"");
        Master_.HTTP.get_("group/removeMember", dataPost, this, 100);
    }

    /**
     * Removes the row locally, then sends a block request that pairs this user with the group id.
     */
    @Override
    public void OnClickedblock(int position,int type) {
        int id = 0 ;
        if(type == 0) {
            id = membersList.get(position).id ;
            membersList.remove(position);
        }
        else if(type == 1) {
            id = adminsList.get(position).id ;
            adminsList.remove(position);
        }

        HashMap<String, String> dataPost = new HashMap<String, String>();
        dataPost.put("table", "1");
        dataPost.put("target", id + "");
        dataPost.put("bTable", "3");
        dataPost.put("bTarget", target_ + "");
        Master_.HTTP.get_("block/add", dataPost ,this ,100);
    }

    /**
     * Opens the profile of the clicked row from whichever list the current mode shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(type.equals("m")){
            Master_.master.open_(Master_.types.profile, 1, membersList.get(position).id, null, null);
        }else if(type.equals("a")){
            Master_.master.open_(Master_.types.profile, 1, adminsList.get(position).id, null, null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Endless scrolling. While a load is pending, a growth in totalItemCount ends it. Then, when
     * few enough rows remain below the view, the next page is requested. For example, total 20,
     * visible 8 and first 8 give 12 <= 13, so page Flag+1 is requested.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Master_.scrolling.hide(0);

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) ) {

            loading = true;
            // Recording the current total here means the next load can start only after this
            // page's rows have arrived.
            previousTotal = totalItemCount ;
            Flag++ ;

            HashMap<String, String> dataPost ;
            if(type.equals("m")){
                dataPost = new HashMap<String, String>();
                dataPost.put("page", Flag+"");
                dataPost.put("id", target_+"");
                dataPost.put("match", match);
                Master_.HTTP.get_("group/getMembers", dataPost, this, 2);
            }else if(type.equals("a")){
                dataPost = new HashMap<String, String>();
                dataPost.put("page", Flag+"");
                dataPost.put("id", target_+"");
                dataPost.put("s", "admins");
                dataPost.put("match", match);
                Master_.HTTP.get_("group/getMembers", dataPost, this, 3);
            }
        }
    }

    /**
     * Runs when the debounce timer fires. It reloads page 0 of the current mode filtered by match,
     * and resets the paging state so scrolling continues from the filtered results.
     */
    void search(){
        Flag  = 0 ;
        loading = true;
        previousTotal = 0;
        HashMap<String, String> dataPost ;
        if(type.equals("m")){
            Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Members_st));
            dataPost = new HashMap<String, String>();
            dataPost.put("page", "0");
            dataPost.put("id", target_+"");
            dataPost.put("match", match);
            Master_.HTTP.get_("group/getMembers", dataPost, this, 0);
            admin = false ;
        }else if(type.equals("a")){
            Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Admins_st));
            dataPost = new HashMap<String, String>();
            dataPost.put("page", "0");
            dataPost.put("id", target_+"");
            dataPost.put("s", "admins");
            dataPost.put("match", match);
            Master_.HTTP.get_("group/getMembers", dataPost, this, 1);
            admin = true ;
        }
    }


}
