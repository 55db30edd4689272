/*
 * Lets the user pick up to 50 people from a four-column grid of friends, with the current user
 * placed first, then opens the ask uploader addressed to them. onActivityCreated sends the first
 * friends request, and replies come back through JSONArrayOnSuccess under a tag: 0 for that first
 * load, 1 for a search typed in the box, 2 for the next page fetched by endless scrolling. items
 * holds the rows the grid shows and selected holds the picked friends, with count mirroring its
 * size. A tap toggles a row's checked flag and updates both. The OK button turns selected into the
 * profile_ask_id string that AskUploader reads.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.ItemsOtherFriends;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskFriends extends Fragment implements OnLine_, OpenAble,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private GridView listview;
    private ArrayList<ItemsOtherFriends> items ;
    private ArrayList<ItemsOtherFriends> selected;
    private RelativeLayout canel, ok;
    /**
     * Trimmed search text; it is null until the first search, yet it is also sent as match on
     * next-page requests.
     */
    private String newText;
    private EditText SearchFragment_SearchEditText;
    private LinearLayout SearchFragment_SearchLinearLayout;
    /**
     * Page number sent as "page"; call resets it to 0 and each next-page request raises it by one.
     */
    private int Flag = 0;
    private String type = "";
    /**
     * Number of picked rows, capped at 50 by onItemClick.
     */
    private int count = 0;
    private ListAdapter adabter;
    /**
     * loading, previousTotal and visibleThreshold drive onScroll. While loading is true, no
     * further page is requested. previousTotal is the row count when the last request went out. A
     * request fires once the user is within five rows of the end.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    LinearLayout admob;
    /**
     * Debounce timer built at the end of onActivityCreated; the search watcher uses it only on
     * text changes that come after that point.
     */
    private CountDownTimer t;
    Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, null);
        listview = (GridView) view.findViewById(R.id.gallery_grid);
        canel = (RelativeLayout) view.findViewById(R.id.cancelRelative);
        ok = (RelativeLayout) view.findViewById(R.id.sendRelative);
        SearchFragment_SearchLinearLayout = (LinearLayout) view.findViewById(R.id.SearchFragment_SearchLinearLayout);
        SearchFragment_SearchEditText = (EditText) view.findViewById(R.id.SearchFragment_SearchEditText);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.hide(0);
        // The endpoint path carries the current user's id, e.g. id 42 gives "profile/friends/42";
        // call and onScroll reuse it.
        type = "profile/friends/" + GlobalConstants.USER_ID;
        Master_.scrolling.hide(0);
        selected = new ArrayList<>();
        SearchFragment_SearchLinearLayout.setVisibility(View.VISIBLE);
        SearchFragment_SearchLinearLayout.setBackgroundColor(Clr.getColor(0));
        Flag = 0;
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        // The first request has no match parameter and uses tag 0, so its reply builds the
        // adapter.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(Flag));
        paramMap.put("per", "ask");
        Master_.HTTP.get_(type, paramMap, this, 0);

        listview.setNumColumns(4);
        canel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Master_.master.back();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // count and selected grow and shrink together, so at least one "1.<id>," is
                // appended here and the trailing-comma cut always has a comma to remove. For
                // example, ids 5 and 9 give "1.5,1.9," and then "1.5,1.9".
                if (count > 0) {
                    GlobalConstants.profile_ask_id = "";
                    for (int i = 0; i < selected.size(); i++) {

                        GlobalConstants.profile_ask_id += "1." + selected.get(i).id + ",";
                    }

                    // drop the trailing comma
                    GlobalConstants.profile_ask_id = GlobalConstants.profile_ask_id
                            .substring(0, GlobalConstants.profile_ask_id.length() - 1);
                    Master_.master.open_(Master_.types.askuploader, 0, 0, null, "");
                }
            }
        });


        SearchFragment_SearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only non-empty text starts a search, so clearing the box leaves the last results
                // in place. Text of only spaces passes this check but trims to an empty match.
                if (!SearchFragment_SearchEditText.getText().toString().equals("")) {

                    newText = SearchFragment_SearchEditText.getText().toString().trim();
                    // restart the debounce timer before searching
                    t.cancel();
                    t.start();


                }
            }
        });


        // A single 1000 ms period: each keystroke's cancel and start push the search back, so call
        // runs once, a second after typing stops.
        t = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                call();

            }
        };

    }

    /**
     * A new search restarts paging from page 0, and endless scrolling waits for its rows.
     */
    void call() {
        Flag = 0;
        loading = true;
        previousTotal = 0;
        // match carries the trimmed text, and tag 1 makes the reply replace items rather than
        // extend them.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(Flag));
        paramMap.put("per", "ask");
        paramMap.put("match", newText);
        Master_.HTTP.get_(type, paramMap, this, 1);

    }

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
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

        JsonArrayOnSuccess(response, tag);
    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions past items are ignored. Picking stops at 50, so a 51st tap on an unchecked row
        // does nothing.
        if (position < items.size()) {
            if (items.get(position).checked == 0) {
                if (count < 50) {

                    // Saving and restoring the grid state around notifyDataSetChanged keeps the
                    // scroll position while the rows redraw.
                    final Parcelable state = listview.onSaveInstanceState();
                    adabter.notifyDataSetChanged();
                    listview.onRestoreInstanceState(state);
                    items.get(position).checked = 1;
                    count++;
                    selected.add(items.get(position));
                }
            } else if (items.get(position).checked == 1) {
                // After a search or a new page, this row can be the very object held in selected,
                // put there by putBackSelected, so clearing its flag also clears the stored pick.
                if (count > 0) {
                    items.get(position).checked = 0;
                    final Parcelable state = listview.onSaveInstanceState();
                    adabter.notifyDataSetChanged();
                    listview.onRestoreInstanceState(state);
                    count--;
                    selected.remove(items.get(position));
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Master_.scrolling.hide(0);
        if (loading) {
            // The first onScroll that sees more rows than previousTotal means the pending reply
            // has arrived, so paging is unlocked again.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }

        }

        // With 21 rows, 12 visible and the first visible at 4, 21 - 12 = 9 <= 4 + 5 = 9, so page
        // Flag+1 is requested, and loading stays true until the row count grows.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            loading = true;
            previousTotal = totalItemCount;
            Flag++;
            if (items != null) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("page", String.valueOf(Flag));
                paramMap.put("per", "ask");
                paramMap.put("match", newText);
                Master_.HTTP.get_(type, paramMap, this, 2);

            }
        }

    }

    private void JsonArrayOnSuccess(JSONArray response, int tag) {
        listview.setOnScrollListener(this);
        if (tag == 0) {
            // Tag 0 replaces items with the decoded list.
            items = JsonDecoding.install_JSON_DisplayFriends(mActivity, response);
            // The current-user row and the adapter are added only on the first load; a later tag 0
            // reply leaves the list without that row.
            if (adabter == null) {


                // the current user is offered as the first entry
                ItemsOtherFriends items_ = new ItemsOtherFriends();
                items_.id = (int) GlobalConstants.USER_ID;
                items_.rand = GlobalConstants.USER_RAND;
                items_.name = GlobalConstants.USER_NAME;
                items_.Isfriend = 0;
                items_.mutual = 0;
                items_.url = GlobalConstants.USER_URL;
                items_.checked = 0;
                items.add(0, items_);
                adabter = new ListAdapter(mActivity, R.layout.askgrid);
            }
            // restart only notifies; the adapter reads the outer items field, so the new list
            // shows through getCount and getView.
            adabter.restart(items);
            listview.setAdapter(adabter);
            listview.setBackgroundColor(mActivity.getResources().getColor(
                    R.color.WhiteColor));
        } else if (tag == 1) {
            // Search results come back with every check cleared. Friends picked earlier are put
            // back from selected, so they show as checked and count stays in step.
            items = JsonDecoding.install_JSON_DisplayFriends(mActivity, response);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).checked = 0;
            }
            putBackSelected(items);

            // An empty reply doesn't refresh the grid. The same holds for tag 2.
            if (response.length() > 0) {
                Parcelable state = listview.onSaveInstanceState();
                adabter.restart(items);
                adabter.notifyDataSetChanged();
                listview.onRestoreInstanceState(state);

            }
        } else if (tag == 2) {
            if (response.length() > 0) {
                ArrayList<ItemsOtherFriends> page = JsonDecoding.install_JSON_DisplayFriends(mActivity, response);
                putBackSelected(page);
                // Rows are appended to the end, so earlier pages and their positions stay as they
                // were.
                items.addAll(page);
                Parcelable state = listview.onSaveInstanceState();
                adabter.notifyDataSetChanged();
                listview.onRestoreInstanceState(state);
            }
        }

    }

    /** Puts the friends already picked in place of their rows, so they show as checked. */
    private void putBackSelected(ArrayList<ItemsOtherFriends> rows) {
        // Each row is compared with every pick by id, and a match is swapped for the stored pick
        // object, which carries checked = 1. For example, 3 rows and 2 picks make 6 comparisons.
        for (int i = 0; i < rows.size(); i++) {
            for (ItemsOtherFriends s : selected) {
                if (s.id == rows.get(i).id) {
                    rows.set(i, s);
                }
            }
        }
    }

    /**
     * Grid adapter whose rows are the outer items list. getCount and getView read that field each
     * time, so replacing items and calling notifyDataSetChanged is enough to show new rows.
     */
    class ListAdapter extends ArrayAdapter<ItemsOtherFriends> {

        private final LayoutInflater inflater;
        private final int itemLayoutRes;
        Context con;

        public ListAdapter(Context context, int itemLayoutRes) {
            // ArrayAdapter receives items as it is at construction; counting and drawing read the
            // outer field instead.
            super(context, itemLayoutRes, R.id.username,items);
            inflater = LayoutInflater.from(context);
            this.itemLayoutRes = itemLayoutRes;
            this.con = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new view is inflated with its holder stored in the tag, and a recycled view gets
            // its holder back from the tag, so findViewById runs once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutRes, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The check icon is tinted with the picked colour on every bind, and only rows whose
            // checked is 1 show it.
            PublicMethods.ChangeIconColor(holder.check, Master_.master.getResources().getDrawable(R.drawable.correct), GlobalConstants.ColorPicker_int);
            try {

                if (items.size() > 0) {


                    if (items.get(position).checked == 1) {
                        holder.check.setVisibility(View.VISIBLE);
                    } else {
                        holder.check.setVisibility(View.GONE);
                    }


                    // Picture path from id and rand, e.g. id 5 and rand 77 give server_file +
                    // "1/l/5.77.jpg".
                    String profile_path = GlobalConstants.server_file + "1/l/" + items.get(position).id + "." + items.get(position).rand + ".jpg";
                    PublicMethods.setImageLoader(holder.image, profile_path);
                    holder.username.setText(PublicMethods.readable((items.get(position).name)));
                }

            } catch (IndexOutOfBoundsException e) {
            }
            return convertView;
        }


        /**
         * The argument is not used; the rows come from the outer items field.
         */
        public void restart(ArrayList<ItemsOtherFriends> items) {

            notifyDataSetChanged();
        }

        // the rows are the fragment's current items, which a search or a page replaces or extends
        @Override
        public int getCount() {
            return items.size();
        }

        class ViewHolder {
            final TextView username;
            final ImageView check;
            final SimpleDraweeView image;

            ViewHolder(View view) {
                username = (TextView) view.findViewById(R.id.name);
                image = (SimpleDraweeView) view.findViewById(R.id.image);
                check = (ImageView) view.findViewById(R.id.check);

            }
        }
    }
}
