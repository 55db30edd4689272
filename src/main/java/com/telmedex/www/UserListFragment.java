/*
 * Shows a searchable, paged list of pages, groups or events fetched from the server, chosen by the
 * table_ argument. onActivityCreated requests page 0 with tag 0. JSONArrayOnSuccess replaces the
 * whole list for tag 0, or appends rows for tag 2. onScroll asks for the next page as the user
 * nears the end of the list. onQueryTextChange resets paging and refetches with the search text
 * sent as "match". In "share" mode the header and create controls are hidden, and tapping a row
 * hands that row back to the previous screen instead of opening its profile.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.telmedex.customlist.UserCustom;
import com.telmedex.getterssetters.User_;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.View_;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListFragment extends Fragment implements OnLine_, OpenAble, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, AbsListView.OnScrollListener {
    Activity mActivity;
    private ListView Urlistview;
    private UserCustom UserAdapter;
    private ArrayList<User_> UrArrayList = new ArrayList<>();
    private ArrayList<User_> sortList = new ArrayList<>();
    private SharedPreferences SharedPrefrence;
    private SharedPreferences SharedP;
    private String pageResponse;
    private TextView textView1;
    private TextView textView2;
    private View_ view_;
    private SearchView searchViewPages;
    private LinearLayout userListLin;
    private RelativeLayout creatRel;
    private LinearLayout creatLin;
    private String Type;
    private int table_;
    private String from = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pages_listview, null);
        Urlistview = view.findViewById(R.id.PagesListView);
        textView1 = view.findViewById(R.id.ListViewActivity_textView1);
        textView2 = view.findViewById(R.id.ListViewActivity_textView2);
        creatLin = view.findViewById(R.id.creatLin);
        creatRel = view.findViewById(R.id.creatRel);
        userListLin = view.findViewById(R.id.userListLin);
        searchViewPages = view.findViewById(R.id.searchViewPages);
        view_ = view.findViewById(R.id.ListViewActivity_view1);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.show(0);
        table_ = getArguments().getInt(GlobalConstants.getArguments_table);
        // The text argument must be present, since equals is called on it below. The value "share"
        // switches the fragment into picker mode.
        from = getArguments().getString(GlobalConstants.getArguments_Text_);
        if (from.equals("share")) {
            Master_.scrolling.hide(0);
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            creatLin.setVisibility(View.GONE);
            creatRel.setVisibility(View.GONE);
            userListLin.setPadding(0, 0, 0, 0);
            view_.setVisibility(View.GONE);
        }
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_.master.open_(Master_.types.creatPage, table_, 0, null, null);
            }
        });
        searchViewPages.setOnQueryTextListener(this);
        textView1.setVisibility(from.equals("share") ? View.GONE : View.VISIBLE);
        textView2.setVisibility(from.equals("share") ? View.GONE : View.VISIBLE);
        creatLin.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
        creatRel.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
        // Only tables 2 and 3 set the toolbar title; for table 4 the title is left as it was.
        if (table_ == 2) {
            textView1.setText(mActivity.getResources().getString(R.string.Pages_st));
            setTitle(Master_.master.getResources().getString(R.string.Pages_st));
            textView2.setText(mActivity.getResources().getString(R.string.CreateNewPage_st));
        } else if (table_ == 3) {
            textView1.setText(mActivity.getResources().getString(R.string.Groubs_st));
            textView2.setText(mActivity.getResources().getString(R.string.CreateNewGroup_st));
            setTitle(Master_.master.getResources().getString(R.string.Groubs_st));
        }else if (table_ == 4) {
            textView1.setText(mActivity.getResources().getString(R.string.Event_st));
            textView2.setText(mActivity.getResources().getString(R.string.CreateNewEvent_st));
        }
        // For any table_ other than 2, 3 or 4, Type stays null and is still used as the request
        // path below and in every later request.
        if (table_ == 2) {
            Type = "profile/pages";
        }else  if (table_ == 3) {
            Type = "profile/groups";
        }else   if (table_ == 4) {
            Type = "profile/events";
        }
        HashMap<String, String> parems = new HashMap<>();
        // flag is still 0 on first creation, so this asks for page 0. Tag 0 makes the reply
        // replace the list rather than append to it.
        parems.put("page", String.valueOf(flag));
        Master_.HTTP.get_(Type, parems, this, 0);
        textView1.setTextColor(GlobalConstants.ColorPicker_int);
        Urlistview.setOnItemClickListener(this);
        Urlistview.setOnScrollListener(this);
    }

    /**
     * A new adapter is needed after each tag 0 reply, because UrArrayList is then a new list
     * object and an old adapter would still point at the previous one.
     */
    public void setUserAdapter() {
        UserAdapter = new UserCustom(mActivity, R.layout.items_user_custom, UrArrayList, table_);
        Urlistview.setAdapter(UserAdapter);
    }

    @Override
    public void active(int table_) {
        Master_.scrolling.show(0);
    }

    @Override
    public void deactivate(int table_) {

    }

    @Override
    public void update(int table_) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User_ user_ = (User_) parent.getItemAtPosition(position);
        if (from.equals("share")) {
            // The chosen row's id, rand and name go into shared static fields before back()
            // returns to the previous screen.
            GlobalConstants.shareId = user_.id_;
            GlobalConstants.shareRand = user_.rand_;
            GlobalConstants.shareName = user_.name_;
            Master_.master.back();
        } else {
            Master_.master.open_(Master_.types.profile, table_, user_.id_, null, " ");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        // Tag 0 is a fresh load, from the first request or a search change. Tag 2 is a further
        // page requested by onScroll.
        if (tag == 0) {
            UrArrayList = JsonDecoding.install_JSON_PagesGroupsEvents(mActivity, response);
            setUserAdapter();
        } else if (tag == 2) {
            // An empty page adds nothing and leaves loading true. onScroll only clears loading
            // once the row count exceeds previousTotal, so paging stops until a search change
            // resets it.
            if (response.length() > 0) {
                UrArrayList.addAll(JsonDecoding.install_JSON_PagesGroupsEvents(mActivity, response));
                // The list's scroll state is saved before notifyDataSetChanged and restored after
                // it, so appending rows does not jump the visible position.
                Parcelable state = Urlistview.onSaveInstanceState();
                UserAdapter.notifyDataSetChanged();
                Urlistview.onRestoreInstanceState(state);
            }
        }
    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Holds the current search text. onScroll sends it as "match", so later pages stay within the
     * same filter.
     */
    private String newText1 = "";

    @Override
    public boolean onQueryTextChange(String newText) {
        // Paging is reset here, so the next onScroll that sees any rows records that count as the
        // new baseline.
        loading = true;
        previousTotal = 0;
        // Both branches send the same request. The empty branch also clears newText1, so later
        // pages are fetched unfiltered.
        if (TextUtils.isEmpty(newText)) {
            newText1 = "";
            HashMap<String, String> parems = new HashMap<>();
            flag = 0;
            parems.put("page", String.valueOf(flag));
            parems.put("match", newText);
            Master_.HTTP.get_(Type, parems, this, 0);
        } else {
            newText1 = newText;
            flag = 0;
            HashMap<String, String> parems1 = new HashMap<>();
            parems1.put("page", String.valueOf(flag));
            parems1.put("match", newText);
            Master_.HTTP.get_(Type, parems1, this, 0);
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * True while a page request is outstanding, and cleared once the row count grows past
     * previousTotal.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    /**
     * Zero-based page index sent as "page". It rises by one per scroll request and is reset to 0
     * by a search change.
     */
    private int flag = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading) {
            // For example, after a request made at 20 rows, loading stays true until the count
            // rises above 20, for instance to 40.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Worked case: with 20 rows, 8 visible and the first visible at position 7, 20 - 8 = 12
        // and 7 + 5 = 12. The test holds, so the next page is requested with tag 2.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            loading = true;
            previousTotal = totalItemCount;
            flag++;
            if (UrArrayList != null) {
                HashMap<String, String> parems1 = new HashMap<>();
                parems1.put("page", String.valueOf(flag));
                parems1.put("match", newText1);
                Master_.HTTP.get_(Type, parems1, this, 2);
            }
        }
    }

    private void setTitle(String title) {
        Master_.scrolling.setTitle(title);
    }
}
