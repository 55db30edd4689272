/*
 * Shows a checkable list of suggested users fetched page by page from
 * "suggest/friends/<table>/<target>" and sends the checked ids to "suggest/submit".
 * onActivityCreated reads table and target from the arguments, binds the adapter over Items and
 * requests page 0. JsonArrayOnSuccess appends each page to Items, and the adapter's getView calls
 * loadmore near the end of the list to fetch the next page. Row taps toggle each item's check
 * flag, and the search box swaps in an adapter over the matching items. Submit joins the checked
 * ids from Items and then goes back.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.Items_Suggest;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestFriends extends Fragment implements OnLine_, OpenAble, DataBaseAble, View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * Index of the next page to request; it starts at 0 and advances by one only after a non-empty
     * page arrives.
     */
    int page = 0;
    /**
     * table_ and target_ come from the fragment arguments and are used both in the list endpoint
     * path and as submit parameters.
     */
    private int table_ = 0;
    private long target_ = 0;
    Activity mActivity;
    private CustomListSuggestFriends adapterSuggestFriends = null;
    private ListView listview;
    /**
     * Items holds every loaded row in arrival order and is the list submit reads; sortItems holds
     * the same objects that match the current search text, so a toggle made in the filtered view
     * is seen by submit.
     */
    private ArrayList<Items_Suggest> Items = new ArrayList<>();
    private ArrayList<Items_Suggest> sortItems = new ArrayList<Items_Suggest>();
    private SearchView searchViewSuggest;
    /**
     * Gate for paging: loadmore sends a request only while this is true and clears it at once, so
     * repeated getView calls near the end send one request; it turns true again only when a
     * non-empty page is appended.
     */
    private boolean floagload = true;
    /**
     * Reused for both round buttons, one after the other, to apply the picked color.
     */
    private RoundViewDelegate delegate = null;
    private TextView submit;
    private RoundRelativeLayout submitround;
    private TextView canceltxt;
    private RoundRelativeLayout cancelround;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.suggest_fragment, null);
        listview = (ListView) view.findViewById(R.id.SuggestFriendsActivity_gridView);
        submit = (TextView) view.findViewById(R.id.SuggestFriendsActivity_submit);
        submitround = (RoundRelativeLayout) view.findViewById(R.id.allrel);
        canceltxt = (TextView) view.findViewById(R.id.canceltxt);
        cancelround = (RoundRelativeLayout) view.findViewById(R.id.cancelroundview);
        searchViewSuggest = (SearchView) view.findViewById(R.id.searchViewSuggest);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mActivity is set in onAttach, which runs before this callback, so it is non-null here.
        Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Suggest_Friends_st));
        Master_.scrolling.hide(0);

        // Keys missing from the arguments read as 0 through the Bundle defaults.
        target_ = getArguments().getLong(GlobalConstants.getArguments_target);
        table_ = getArguments().getInt(GlobalConstants.getArguments_table);

        // The adapter wraps Items itself, so appending to Items and calling notifyDataSetChanged
        // is enough to show new rows.
        adapterSuggestFriends = new CustomListSuggestFriends(mActivity, R.layout.items_suggestd_friends, Items);
        listview.setAdapter(adapterSuggestFriends);
        submit.setText(Master_.master.getResources().getString(R.string.submit_st));

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        // The first page is requested here without touching floagload, which starts true; its
        // reply arrives in JSONArrayOnSuccess.
        Master_.HTTP.get_("suggest/friends" + "/" + table_ + "/" + target_, paramMap, this, 0);

        delegate = submitround.getDelegate();
        delegate.setBackgroundColor(GlobalConstants.ColorPicker_int);

        delegate = cancelround.getDelegate();
        delegate.setBackgroundColor(GlobalConstants.ColorPicker_int);

        submit.setOnClickListener(this);
        submitround.setOnClickListener(this);
        cancelround.setOnClickListener(this);
        canceltxt.setOnClickListener(this);
        searchViewSuggest.setOnQueryTextListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    final View v, int position, long id) {
                // the shown list may be the filtered one, so take the item from the current adapter
                Items_Suggest item = adapterSuggestFriends.getItem(position);
                // Only 0 and 1 are flipped; any other value is left as it is. The item object is
                // shared with Items, so submit sees the change even while a filter is shown.
                if (item.check == 0) {
                    item.check = 1;
                } else if (item.check == 1) {
                    item.check = 0;
                }
                adapterSuggestFriends.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
    }


    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        JsonArrayOnSuccess(response, tag);
    }

    /**
     * Each element of the reply must be an inner array of [id, rand, name, url]; e.g.
     * [[42,7,"Ann","ann"]] adds one unchecked item with Id 42 and rand 7. A JSONException stops
     * the loop, keeping the rows parsed before it.
     */
    private void JsonArrayOnSuccess(JSONArray response, int tag) {
        JSONArray j = response;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray JsonArray1 = j.getJSONArray(i);
                Items_Suggest u = new Items_Suggest();
                u.Id = Long.parseLong(JsonArray1.get(0).toString());
                u.rand = Long.parseLong(JsonArray1.get(1).toString());
                u.Name = JsonArray1.get(2).toString();
                u.url = JsonArray1.get(3).toString();
                u.check = 0;
                Items.add(u);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty page ends paging by leaving floagload false; a non-empty page, even one that
        // partly failed to parse, moves page forward and reopens loading.
        if (response.length() > 0) {
            floagload = true;
            page++;
        } else {
            floagload = false;
        }
        adapterSuggestFriends.notifyDataSetChanged();
    }

    @Override
    public void StringOnSuccess(String response, int tag) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SuggestFriendsActivity_submit:
            case R.id.allrel:
                // join the checked ids with '.' and drop the trailing separator
                String send = "";
                try {
                    // Only rows with check 1 are sent, in Items order; e.g. checked Ids 3 and 9
                    // build "3.9.", which is cut to "3.9".
                    for (int i = 0; i < Items.size(); i++) {
                        if (Items.get(i).check == 1)
                            send += Items.get(i).Id + ".";
                    }
                    send.trim();
                    // With nothing checked, send is empty and substring(0, -1) throws; the catch
                    // below leaves ids as an empty string.
                    send = send.substring(0, send.length() - 1);
                } catch (IndexOutOfBoundsException e) {
                }
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("ids", send);
                paramMap.put("table", table_ + "");
                paramMap.put("target", target_ + "");
                // The submit uses the same listener and tag as the list request, and the fragment
                // goes back right after sending, without waiting for the reply.
                Master_.HTTP.get_("suggest/submit", paramMap, this, 0);
                Master_.master.back();
                break;
            case R.id.canceltxt:
            case R.id.cancelroundview:
                Master_.master.back();
                break;
        }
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
        if (Master_.master.SearchTxt != null)
            Master_.master.SearchTxt.setText(getResources().getString(R.string.Suggest_Friends_st));

        Master_.scrolling.hide(0);
    }

    @Override
    public void deactivate(int tag) {
    }

    @Override
    public void update(int tag) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text rebuilds an adapter over the full Items list, dropping the filter.
        if (TextUtils.isEmpty(newText)) {
            adapterSuggestFriends = new CustomListSuggestFriends(mActivity, R.layout.items_suggestd_friends, Items);
            listview.setAdapter(adapterSuggestFriends);
        } else {
            if (!sortItems.isEmpty()) {
                sortItems.clear();
            }
            // Case-insensitive substring match on Name in the default locale, e.g. "an" matches
            // "Ann" and "Joan"; sortItems is cleared first so results don't pile up across
            // keystrokes.
            for (int i = 0; i < Items.size(); i++) {
                if (Items.get(i).Name.toLowerCase(Locale.getDefault())
                        .contains(newText.toLowerCase(Locale.getDefault()))) {
                    sortItems.add(Items.get(i));
                }
            }
            // A new adapter is set on every change, so adapterSuggestFriends always points at what
            // the list shows, which the item click listener relies on.
            adapterSuggestFriends = new CustomListSuggestFriends(mActivity, R.layout.items_suggestd_friends, sortItems);
            listview.setAdapter(adapterSuggestFriends);
        }
        // Returning false lets the SearchView also run its default handling.
        return false;
    }

    /**
     * Binds Items_Suggest rows to the items_suggestd_friends layout with a view holder kept in
     * each row's tag, and triggers paging as the list nears its end.
     */
    public class CustomListSuggestFriends extends ArrayAdapter<Items_Suggest> {
        private Context context;
        private Items_Suggest Items_SuggestFriends;
        viewHolder holder = null;
        private List<Items_Suggest> objects;
        private String imageURL = "";


        public CustomListSuggestFriends(Context context, int textViewResourceId, List<Items_Suggest> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.objects = objects;
        }

        private class viewHolder {
            private SimpleDraweeView userImage;
            private TextView userName;
            private SwitchButton switchButton;
            private TextView url;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                Items_SuggestFriends = getItem(position);
            } catch (IndexOutOfBoundsException e) {

            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            viewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.items_suggestd_friends, null);
                holder = new viewHolder();
                holder.userImage = (SimpleDraweeView) convertView.findViewById(R.id.Items_SuggestFriends_userImage);
                holder.userName = (TextView) convertView.findViewById(R.id.Items_SuggestFriends_NameTXT);
                holder.switchButton = (SwitchButton) convertView.findViewById(R.id.check);
                holder.url = (TextView) convertView.findViewById(R.id.url);
                // The switch is made non-focusable and non-clickable so taps fall through to the
                // ListView's item click listener, which does the toggling.
                holder.switchButton.setTintColor(Clr.getColor(0));
                holder.switchButton.setFocusable(false);
                holder.switchButton.setClickable(false);
                holder.switchButton.setEnabled(true);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            // The switch state is set on every bind because recycled rows keep the previous item's
            // state.
            if (Items_SuggestFriends.check == 0) {
                holder.switchButton.setVisibility(View.VISIBLE);
                holder.switchButton.setChecked(false);
            } else if (Items_SuggestFriends.check == 1) {
                holder.switchButton.setChecked(true);
            }
            holder.userName.setText(PublicMethods.readable(Items_SuggestFriends.Name));

            // The picture URL is built from Id and rand, e.g. Id 42 and rand 7 give server_file +
            // "1/l/42.7.jpg".
            imageURL = GlobalConstants.server_file + "1/l/" + Items_SuggestFriends.Id + "." + Items_SuggestFriends.rand + ".jpg";
            PublicMethods.setImageLoader(holder.userImage, imageURL);

            // matches("") is true only for an empty string, so any handle gets an @ prefix and an
            // empty one clears text left over from a recycled row.
            if (!Items_SuggestFriends.url.matches("")) {
                holder.url.setText("@" + Items_SuggestFriends.url);
                holder.url.setTextColor(Color.parseColor("#777777"));
            } else {
                holder.url.setText("");
            }
            // Binding any of the last five rows asks for more, e.g. with 20 rows position 15
            // triggers it; under a filter the count is that of the filtered list, and new rows go
            // into Items only.
            if (position + 5 >= getCount()) {
                loadmore();
            }
            return convertView;
        }
    }

    /**
     * Requests the next page only while floagload is true, clearing it first so later calls wait
     * until JsonArrayOnSuccess reopens it.
     */
    void loadmore() {

        if (floagload) {
            floagload = false;
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("page", page + "");
            Master_.HTTP.get_("suggest/friends" + "/" + table_ + "/" + target_, paramMap, this, 0);
        }
    }
}
