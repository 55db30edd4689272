/*
 * Shows the admins of one page and lets the user search their friends to add more, with every
 * server call made through Master_.HTTP.get_ and every reply routed back here by request tag.
 * onActivityCreated reads the page id from the arguments and requests the admin list. Tapping the
 * add-admins label or typing in the search box sends a friend search. Adding or removing an admin,
 * or changing manager rights, sends a request whose String reply reloads the admin list. All
 * replies share one ListView, and each one swaps in a new CustomPageAdmins adapter over either
 * AdminsList_ or SearchFriendsList_.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telmedex.customlist.CustomPageAdmins;
import com.telmedex.getterssetters.Items_Admins;
import com.telmedex.utilityfunction.AlertDialogFunction;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that lists a page's admins and lets the user switch to a friend search to add new ones.
 * The admin list uses tag 0 and comes back as a JSONObject; each friend search gets its own
 * negative tag and comes back as a JSONArray, and only the latest search tag is shown.
 */
public class PageAdmin extends Fragment implements OnLine_ , View.OnClickListener , CustomPageAdmins.OnCustomListClicked , OpenAble {
	private ArrayList<Items_Admins> AdminsList_;
	private ArrayList<Items_Admins> SearchFriendsList_;
	private RelativeLayout AdminsRelativeLayout;
	/**
	 * Read from the fragment arguments in onActivityCreated; no request in this class sends it.
	 */
	private int table_ = 0;
	/**
	 * Starts at 0 and is only ever decremented, so search tags run -1, -2, -3 and never collide
	 * with the fixed tags 0, 5 and 10.
	 */
	private int searchTag_ = 0;
	/**
	 * Page id taken from the arguments. Every admin and manager request carries it, either in the
	 * path or as the "page" parameter.
	 */
	private long target_ = 0;
	private ListView AdminsListView;
	private SearchView EditTextSearch;
	private TextView  DisplayAddAdmins_TextView;
	private CustomPageAdmins AdminsAdapter = null;
	Activity mActivity;
	Animation anime_;
	private LinearLayout SearchLinearLayout;
	private ImageView BackImageView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflated with a null parent, so no layout parameters from the container are applied to
		// the root view.
		View view = inflater.inflate(R.layout.page_admins,null);
		AdminsListView                      = (ListView)view.findViewById(R.id.PageAdminsActivityListView);
		AdminsRelativeLayout                = (RelativeLayout)view.findViewById(R.id.PageAdminsActivityRelativeLayout);
		EditTextSearch                      = (SearchView)view.findViewById(R.id.PageAdminsActivityEditTextSearch);
		DisplayAddAdmins_TextView           = (TextView)view.findViewById(R.id.PageAdminsActivityDisplayAddAdmins);
		SearchLinearLayout                  = (LinearLayout)view.findViewById(R.id.PageAdminsActivity_SearchLinearLayout);
		BackImageView                       = (ImageView)view.findViewById(R.id.PageAdminsActivity_BackImageView);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on onAttach having already stored mActivity, and on the arguments holding both
		// the target and the table keys.
		Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Admins_st));
		target_        = getArguments().getLong(GlobalConstants.getArguments_target);
		table_         = getArguments().getInt(GlobalConstants.getArguments_table);
		BackImageView.setOnClickListener(this);
		DisplayAddAdmins_TextView.setOnClickListener(this);
		DisplayAddAdmins_TextView.setBackgroundColor(GlobalConstants.ColorPicker_int);
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Tag 0 routes the reply to the JSONObject handler, which builds AdminsList_ and shows it.
		Master_.HTTP.get_("page_edit/admins/" + target_, params, this, 0);

		EditTextSearch.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String arg0) {
            	return false;
            }
            @Override
            public boolean onQueryTextChange(String newText){
            	// Every keystroke sends a new friend search for page 0. The latest reply replaces the
            	// shown list rather than appending to it.
            	HashMap<String, String> params = new HashMap<String, String>();
        		params.put("page", String.valueOf(0));
        		params.put("match", newText);
        		// The tag is decremented before it is sent, so this request owns the newest tag.
        		// For example, if searchTag_ is -1 and the user types "a", the request goes out as
        		// -2, and a late reply to -1 is then ignored.
        		Master_.HTTP.get_("profile/friends/" + GlobalConstants.USER_ID, params, PageAdmin.this, --searchTag_);
                return false;
            }
        });
		
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		JsonObjectOnSuccess(response, tag);
	}

	/**
	 * Only tag 0, the admin list, is handled here. It replaces AdminsList_ and rebinds the list
	 * view, even if a friend search was being shown.
	 */
	private void JsonObjectOnSuccess(JSONObject response, int tag) {
		if(tag == 0){
			AdminsList_ = JsonDecoding. install_JSON_PageAdmins(mActivity, response);
			AdminsAdapter = new CustomPageAdmins(mActivity, R.layout.items_custom_page_admins, AdminsList_);
			AdminsAdapter.setListener(this);
			AdminsListView.setAdapter(AdminsAdapter);
			AdminsRelativeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
			AdminsListView.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
		}
		
		
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// The friend list is rebuilt on every reply to the latest search, so positions passed to
		// OnClickedMakeAdmin always refer to the latest search result.
		if(tag == searchTag_){
			// If a JSONException occurs, the loop stops, and the entries parsed before the bad one
			// are still shown.
			SearchFriendsList_ = new ArrayList<Items_Admins>();
			try {
				for(int i = 0 ; i < response.length() ; i ++){
					JSONObject jsonObject_ = response.getJSONObject(i);
					Items_Admins admin = new Items_Admins();
					admin.E_id_ = jsonObject_.getInt("id");
					admin.Rand_ = jsonObject_.getLong("rand");
					admin.MemberName = jsonObject_.getString("name");
					SearchFriendsList_.add(admin);
				}
			} catch (JSONException e) {}
			AdminsAdapter = new CustomPageAdmins(mActivity, R.layout.items_custom_page_admins, SearchFriendsList_);
			AdminsAdapter.setListener(this);
			AdminsListView.setAdapter(AdminsAdapter);
		}
	}
	/**
	 * Maneger and e_id are stored by OnClickedMakeAdmin and read when the tag 5 reply arrives, so
	 * they describe the friend who was added last.
	 */
	int Maneger;
	long e_id;
	@Override
	public void StringOnSuccess(String response, int tag) {
		// Tag 5 is the reply to addAdmin. It opens the checkbox dialog for the friend who was just
		// added.
		if(tag == 5){
				AlertDialogFunction.AlertDialog_CheckBox_(mActivity, Maneger, e_id, String.valueOf(target_));
			
			
		}
		// Every String reply, whatever its tag, ends by requesting the admin list again under tag
		// 0 so the list shows the server's current state.
		HashMap<String, String> params = new HashMap<String, String>();
		Master_.HTTP.get_("page_edit/admins/" + target_, params, this, 0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.PageAdminsActivity_BackImageView:
			// Moving the tag on without sending anything makes any search reply still in flight
			// fail the tag check, so it cannot replace the admin list restored below.
			searchTag_--;
			anime_ = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_right);
			SearchLinearLayout.startAnimation(anime_);
			SearchLinearLayout.setVisibility(View.GONE);
			anime_ = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left);
			DisplayAddAdmins_TextView.setVisibility(View.VISIBLE);
			DisplayAddAdmins_TextView.startAnimation(anime_);
			// Rebinds the list that was last loaded; no request is made. If the tag 0 reply has
			// not arrived yet, AdminsList_ is still null.
			AdminsAdapter = new CustomPageAdmins(mActivity, R.layout.items_custom_page_admins, AdminsList_);
			AdminsAdapter.setListener(this);
			AdminsListView.setAdapter(AdminsAdapter);
			AdminsRelativeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
			AdminsListView.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
			break;
		case R.id.PageAdminsActivityDisplayAddAdmins:
			EditTextSearch.setQueryHint(mActivity.getString(R.string.Search_st));
			EditTextSearch.setFocusable(true);
			EditTextSearch.requestFocus();
			EditTextSearch.setIconified(false);
			EditTextSearch.requestFocusFromTouch();
			anime_ = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_right);
			DisplayAddAdmins_TextView.startAnimation(anime_);
			DisplayAddAdmins_TextView.setVisibility(View.GONE);
			anime_ = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left);
			SearchLinearLayout.setVisibility(View.VISIBLE);
			SearchLinearLayout.startAnimation(anime_);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", String.valueOf(0));
			params.put("match", "");
			// Opening the search sends an empty match for page 0, so the friend list appears
			// before anything is typed.
			Master_.HTTP.get_("profile/friends/" + GlobalConstants.USER_ID, params, this, --searchTag_);
		 break;
		}
	}

	@Override
	public void OnClickedMakeAdmin(View v, int position) throws InterruptedException, ExecutionException {
		// The position indexes SearchFriendsList_, the list built from the latest accepted search
		// reply.
		Maneger = SearchFriendsList_.get(position).ManagerForPage;
		e_id = SearchFriendsList_.get(position).E_id_;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fid",  String.valueOf(SearchFriendsList_.get(position).E_id_));
		params.put("page", String.valueOf(target_));
		Master_.HTTP.get_("page_edit/addAdmin", params, this, 5);
	}

	@Override
	public void OnClickedRemoveAdmin(View v, int position) throws InterruptedException, ExecutionException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fid",  String.valueOf(AdminsList_.get(position).E_id_));
		params.put("page", String.valueOf(target_));
		Master_.HTTP.get_("page_edit/removeAdmin", params, this, 10);
	}

	@Override
	public void OnCheckedChangeListenerCheckBox_(CompoundButton buttonView, final int position, final boolean isChecked) throws InterruptedException, ExecutionException {
		// Nothing happens while AdminsList_ is empty, so no dialog opens before the admin list has
		// loaded.
		String title = "";
		if(AdminsList_.size() > 0){
			if(isChecked){
				title = mActivity.getResources().getString(R.string.CanAddAdmins_st);
			}else if(isChecked == false){
				title = mActivity.getResources().getString(R.string.CanRemoveAdmins_st);
			}
			new MaterialDialog.Builder(mActivity)
			.title(title)
			.content(R.string.AreYouSure_st)
			.contentColor(Clr.getColor(5))
			.titleColor(Clr.getColor(0))
		    .positiveColor(Clr.getColor(0))
		    .negativeColor(Clr.getColor(0))
			.positiveText(R.string.Yes_st)
			.negativeText(R.string.No_st)
			.callback(new MaterialDialog.ButtonCallback() {
				@Override
		        public void onPositive(MaterialDialog dialog) {
					// The request is sent only on confirmation: a checked box asks for addManager
					// and an unchecked box asks for removeManager, both under tag 10.
					if(isChecked){
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("fid",  String.valueOf(AdminsList_.get(position).E_id_));
						params.put("page", String.valueOf(target_));
						Master_.HTTP.get_("page_edit/addManager", params, PageAdmin.this, 10);
					}else if(isChecked == false){
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("fid",  String.valueOf(AdminsList_.get(position).E_id_));
						params.put("page", String.valueOf(target_));
						Master_.HTTP.get_("page_edit/removeManager", params, PageAdmin.this, 10);
					}
					dialog.dismiss();
				}
				@Override
		        public void onNegative(MaterialDialog dialog) {
					// On "No", no request is sent. The adapter is rebuilt from AdminsList_, which
					// is unchanged, so the rows are redrawn from that data.
					AdminsAdapter = new CustomPageAdmins(mActivity, R.layout.items_custom_page_admins, AdminsList_);
					AdminsAdapter.setListener(PageAdmin.this);
					AdminsListView.setAdapter(AdminsAdapter);
					AdminsRelativeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
					AdminsListView.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
					dialog.dismiss();
				}
			})
	        .show(); 
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the host activity, which every other method here uses for resources, inflation
		// and dialogs.
		mActivity = activity;
	}


	@Override
	public void active(int tag) {
		Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Admins_st));
	}
	@Override
	public void deactivate(int tag) {
		
	}

	@Override
	public void update(int tag) {
		
	}
}
