/*
 * Shows a paged grid of users fetched from the server, picking the endpoint from a type string in
 * the fragment arguments. Types "2" and "3" use statistic/top with tag 1; any other value uses
 * statistic/fresh with tag 2. loadmore and loadmorefresh send one page request at a time, gated by
 * flage and numbered by counter. JSONArrayOnSuccess, the OnLine_ callback, appends rows to items,
 * moves counter on and opens or closes the gate. ListAdapter draws the same items list and asks
 * for the next page as drawing nears the end.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUsers extends Fragment implements OpenAble, OnLine_ {

    /**
     * Bundle key read in onActivityCreated to restore the grid's transition effect.
     */
    private final static String KEY_TRANSITION_EFFECT = "transition_effect";
    private Activity mActivity;
    private ListAdapter adapter = null;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Transition effect number given to the grid; 4 is the default.
     */
    private int mCurrentTransitionEffect = 4;
    private JazzyGridView mGrid;
    /**
     * Set from the arguments in onActivityCreated. It picks the endpoint, the number passed when a
     * user is opened, and the image folder.
     */
    String type = "";
    /**
     * Next page number to request; while it is 1, the next response replaces the list instead of
     * extending it.
     */
    int counter = 1;
    /**
     * The same list object backs ListAdapter, so changes here appear after notifyDataSetChanged.
     */
    ArrayList<Topitems> items = new ArrayList<Topitems>();
    LinearLayout admob;
    /**
     * Request gate: true lets the next load go out. A load sets it to false; a non-empty response
     * sets it back to true, while an empty one leaves it false. After an empty page, paging stops
     * until a refresh resets the gate.
     */
    boolean flage = true;

    public TopUsers() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topusers, container, false);
        mGrid = (JazzyGridView) view.findViewById(android.R.id.list);
        admob = (LinearLayout) view.findViewById(R.id.admob);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new ListAdapter(mActivity, R.layout.itemtop);

        mGrid.setAdapter(adapter);
        // The arguments must exist and hold this key; otherwise type is null and the equals calls
        // below throw.
        type = getArguments().getString(GlobalConstants.getArguments_Text_);


        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        // First page request: with flage true and counter at 1, this sends page 1.
        if (type.equals("2") || type.equals("3")) {
            loadmore();
        } else {
            loadmorefresh();
        }

        // Default effect 4, replaced below by a restored value when a saved state exists.
        setupJazziness(4);

        if (savedInstanceState != null) {
            mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 4);
            setupJazziness(mCurrentTransitionEffect);
        }

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {

                // The number passed to open_ is 2 or 3 for those types and 1 for any other. The
                // item id must parse as an integer, or parseInt throws.
                if (type.equals("2")) {
                    Master_.master.open_(Master_.types.profile, 2, Integer.parseInt((items.get(pos)).id), null, null);
                } else if (type.equals("3")) {
                    Master_.master.open_(Master_.types.profile, 3, Integer.parseInt((items.get(pos)).id), null, null);
                } else {
                    Master_.master.open_(Master_.types.profile, 1, Integer.parseInt((items.get(pos)).id), null, null);
                }


            }
        });
        mGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Passes every scroll on to the shared header.
                Master_.scrolling.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            }
        });
        // Only API levels 17 and 19 change the spacing; on other levels the layout's own spacing
        // stays. On 17, the non-"2" branch sets horizontal spacing only.
        switch (Build.VERSION.SDK_INT) {


            case 17:
                if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
                    mGrid.setHorizontalSpacing(-4);
                    mGrid.setVerticalSpacing(4);
                } else {

                    mGrid.setHorizontalSpacing(8);

                }
                break;
            case 19:
                if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
                    mGrid.setHorizontalSpacing(-4);
                    mGrid.setVerticalSpacing(4);
                } else {

                    mGrid.setHorizontalSpacing(8);
                    mGrid.setVerticalSpacing(4);
                }
                break;
        }


        swipeLayout.setColorScheme(android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner shows from the start and is cleared when the first page response reaches
        // JSONArrayOnSuccess.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (type.equals("2") || type.equals("3")) {
                    // Refresh reloads only when at least 18 rows are loaded. With 18 rows, counter
                    // goes back to 1 and the gate opens, so page 1 is fetched and replaces the
                    // list. With 17 or fewer rows, the spinner just stops.
                    if (items.size() > 17) {
                        flage = true;
                        counter = 1;
                        loadmore();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                } else {
                    if (items.size() > 17) {
                        flage = true;
                        counter = 1;
                        loadmorefresh();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                }

            }
        });

    }

    @Override
    public void active(int tag) {

        // Reloads ads each time the tab is activated.
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }


    }

    @Override
    public void deactivate(int tag) {
    }

    @Override
    public void update(int tag) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Stored for ListAdapter, which onActivityCreated creates with this activity.
        mActivity = activity;
    }


    /**
     * Stores the effect first so that the field and the grid agree.
     */
    private void setupJazziness(int effect) {
        mCurrentTransitionEffect = effect;
        mGrid.setTransitionEffect(mCurrentTransitionEffect);
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

        // Tag 1 answers loadmore and tag 2 answers loadmorefresh; any other tag is ignored.
        if (tag == 1) {

            try {

                // counter is 1 only for a first load or a refresh, so the old rows are dropped
                // before page 1's rows are added.
                if (counter == 1) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }

                for (int u = 0; u < response.length(); u++) {
                    JSONObject object = response.getJSONObject(u);

                    // Each row must carry id, n, name, rand and url. A missing key throws
                    // JSONException, which ends the loop but keeps the rows already added.
                    items.add(new Topitems(object.get("id").toString(), object.get("n").toString(), object.get("name").toString(), object.get("rand").toString(), object.get("url").toString()));

                }

            } catch (JSONException e) {
                // Log exception
                e.printStackTrace();
            }
            // Example: page 2 returns 20 rows, so the grid redraws, counter becomes 3 and the gate
            // opens. An empty page leaves counter unchanged and keeps the gate shut.
            if (response.length() > 0) {
                adapter.notifyDataSetChanged();
                counter++;
                flage = true;

            }else{
                flage = false;
            }

            // Stops the spinner whether or not any rows arrived.
            swipeLayout.setRefreshing(false);

        } else if (tag == 2) {

            try {

                if (counter == 1) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }

                for (int u = 0; u < response.length(); u++) {
                    JSONObject object = response.getJSONObject(u);

                    // Fresh rows get n of "0", which makes getView hide the rank number and its
                    // badge.
                    items.add(new Topitems(object.get("id").toString(), "0", object.get("name").toString(), object.get("rand").toString(), object.get("url").toString()));

                }

            } catch (JSONException e) {
                // Log exception
                e.printStackTrace();
            }
            if (response.length() > 0) {
                adapter.notifyDataSetChanged();
                counter++;
                flage = true;

            }else{
                flage = false;
            }

            swipeLayout.setRefreshing(false);


        }


    }

    @Override
    public void StringOnSuccess(String response, int tag) {


    }

    /**
     * Does nothing while a request is pending or after an empty page. Otherwise it shuts the gate
     * and asks statistic/top for page counter with the current type; the answer comes back with
     * tag 1.
     */
    public void loadmore() {
        if (flage) {
            flage = false;
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("type", type);
            paramMap.put("page", "" + counter);
            Master_.HTTP.get_("statistic/top", paramMap, this, 1);
        }

    }

    /**
     * Same as loadmore, but for statistic/fresh, answered with tag 2.
     */
    public void loadmorefresh() {
        if (flage) {
            flage = false;
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("type", type);
            paramMap.put("page", "" + counter);
            Master_.HTTP.get_("statistic/fresh", paramMap, this, 2);
        }

    }


    class ListAdapter extends ArrayAdapter<Topitems> {

        private final LayoutInflater inflater;


        private final int itemLayoutRes;
        Context con;


        public ListAdapter(Context context, int itemLayoutRes) {
            // Passing items makes the adapter show the fragment's own list, so getCount equals
            // items.size().
            super(context, itemLayoutRes, R.id.username, items);
            inflater = LayoutInflater.from(context);
            this.itemLayoutRes = itemLayoutRes;
            con = context;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new row view gets a ViewHolder stored as its tag; a recycled view reuses that
            // holder, so the child lookups run once per view.
            if (convertView == null) {

                convertView = inflater.inflate(itemLayoutRes, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The first three items get no extra top padding (0dp): the header stands above the
            // grid, not over it.
            if (position == 0 || position == 1 || position == 2) {
                int px;
                if (GlobalConstants.isTablet) {


                    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, Master_.master.getResources().getDisplayMetrics());
                    holder.relativeLayout.setPadding(0, px, 0, 0);
                } else {
                    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, Master_.master.getResources().getDisplayMetrics());
                    holder.relativeLayout.setPadding(0, px, 0, 0);

                }


            } else {

                // Padding is set on every call because row views are recycled and would otherwise
                // keep the padding from an earlier row.
                holder.relativeLayout.setPadding(0, 0, 0, 0);

            }
            // n of "0" hides the rank. Otherwise the shown rank is position plus one, not n, so
            // row 0 shows 1.
            if (items.get(position).n.equals("0")) {
                holder.numbertop.setVisibility(View.GONE);
                holder.roundtop.setVisibility(View.GONE);

            } else {
                holder.numbertop.setVisibility(View.VISIBLE);
                holder.roundtop.setVisibility(View.VISIBLE);
                holder.numbertop.setText("" + (position + 1));

            }
            holder.username.setText(PublicMethods.readable(items.get(position).name));
            // Example image path: type "2", id "15" and rand "7" load server_file +
            // "2/l/15.7.jpg". Types other than 2 and 3 use folder 1.
            if (type.equals("2") || type.equals("3")) {
                PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "" + type + "/l/" + items.get(position).id + "." + items.get(position).rand + ".jpg");

            } else {
                PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "1/l/" + items.get(position).id + "." + items.get(position).rand + ".jpg");

            }
            // Asks for the next page when a row within the last five is drawn: with 20 rows,
            // positions 15 to 19 trigger it. Repeat calls while a request is pending are dropped
            // by the flage gate.
            if (position + 5 >= this.getCount()) {
                if (type.equals("2") || type.equals("3")) {
                    loadmore();
                } else {
                    loadmorefresh();
                }
            }

            return convertView;
        }

        /**
         * Caches the row's child views so getView skips findViewById for recycled rows.
         */
        class ViewHolder {
            final TextView numbertop, username;
            final SimpleDraweeView image;
            final RelativeLayout relativeLayout;
            final RoundLinearLayout roundtop;

            ViewHolder(View view) {
                numbertop = (TextView) view.findViewById(R.id.topnumber);
                username = (TextView) view.findViewById(R.id.username);
                image = (SimpleDraweeView) view.findViewById(R.id.image);
                roundtop = (RoundLinearLayout) view.findViewById(R.id.roundliner);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.relative);


            }
        }


    }

    /**
     * One grid row, held as strings from the server response; n of "0" hides its rank.
     */
    public class Topitems {
        String id;
        String n;
        String name;
        String rand;
        String url;

        public Topitems(String id, String n, String name, String rand, String url) {
            this.id = id;
            this.n = n;
            this.name = name;
            this.rand = rand;
            this.url = url;


        }
    }


}
