/*
 * Shows a ranked grid of users fetched page by page from "statistic/top" with sex "0", and opens a
 * user's profile when a cell is tapped. loadmore sends a request only while flage is true and
 * clears it first. JSONArrayOnSuccess appends the reply to items, which the adapter reads
 * directly, then advances counter and reopens flage unless the page was empty. The adapter asks
 * for the next page as the user nears the end of the grid. A pull-to-refresh restarts at page 1
 * under a new requestTag.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class TopFemale extends Fragment implements OpenAble, OnLine_ {

    private SwipeRefreshLayout swipeLayout;
    private JazzyGridView mGrid;
    private Activity mActivity;
    private ListAdapter adapter = null;


    // adapter for the items in the grid
    class ListAdapter extends ArrayAdapter<Topitems> {
        private final LayoutInflater inflater;
        private final int itemLayoutRes;

        public ListAdapter(Context context, int itemLayoutRes) {
            // Passing the fragment's items list as the backing data makes getCount follow items,
            // so rows added in JSONArrayOnSuccess show once notifyDataSetChanged is called.
            super(context, itemLayoutRes, R.id.username, items);
            this.inflater = LayoutInflater.from(context);
            this.itemLayoutRes = itemLayoutRes;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutRes, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.numbertop.setText(position + 1 + "");
            holder.username.setText(PublicMethods.readable(items.get(position).name));

            // The picture URL is built from the item's id and rand; for example, id "42" and rand
            // "7" give server_file + "1/l/42.7.jpg".
            PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "1/l/" + items.get(position).id + "." + items.get(position).rand + ".jpg");

            // Asks for the next page when this row is within five of the end. With 20 items,
            // position 15 gives 20 >= 20 and calls loadmore, but position 14 does not. loadmore
            // drops the call while flage is false.
            if (position + 5 >= getCount()) {
                loadmore();

            }
            return convertView;
        }

        class ViewHolder {
            final TextView numbertop;
            final TextView username;
            final SimpleDraweeView image;
            final RoundLinearLayout roundtop;


            ViewHolder(View v) {

                this.numbertop = (TextView) v.findViewById(R.id.topnumber);

                this.username = (TextView) v.findViewById(R.id.username);

                this.image = (SimpleDraweeView) v.findViewById(R.id.image);
                this.roundtop = (RoundLinearLayout) v.findViewById(R.id.roundliner);


            }
        }
    }


    /**
     * One ranked user, built in JSONArrayOnSuccess from the JSON keys named like its fields, each
     * stored as a string.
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


    String type = "1";

    // page number to request next, starting at 1
    int counter = 1;

    // tag passed to get_; a refresh changes it so replies to earlier requests are ignored
    int requestTag = 1;

    /**
     * Gate for loadmore. It is cleared when a request is sent and when a reply comes back empty.
     * It is set again only by a non-empty reply or a refresh.
     */
    boolean flage = true;

    ArrayList<Topitems> items = new ArrayList<Topitems>();

    private static final String KEY_TRANSITION_EFFECT = "transition_effect";

    private int mCurrentTransitionEffect = 4;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.topusers, container, false);

        mGrid = (JazzyGridView) rootView.findViewById(android.R.id.list);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        return rootView;

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mActivity is set in onAttach, which the fragment lifecycle runs before
        // onActivityCreated, so the adapter gets a non-null context.
        adapter = new ListAdapter(mActivity, R.layout.itemtop);

        mGrid.setAdapter(adapter);

        // Spacing is changed only on API 17 and API 19, with separate values when the mylangauge
        // string is "2". Other API levels keep the spacing from the layout.
        switch (Build.VERSION.SDK_INT) {

            case Build.VERSION_CODES.JELLY_BEAN_MR1:
                if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {

                    mGrid.setHorizontalSpacing(-4);
                    mGrid.setVerticalSpacing(4);

                } else {
                    mGrid.setHorizontalSpacing(8);
                }
                break;

            case Build.VERSION_CODES.KITKAT:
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
        swipeLayout.setRefreshing(true);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {


                // Refresh reloads only when more than 17 items are listed; with 17 or fewer it
                // just stops the spinner. flage is forced true so loadmore sends even if a request
                // is still awaited. counter 1 makes the reply clear the list before refilling it.
                if (items.size() > 17) {
                    flage = true;
                    counter = 1;
                    requestTag++;
                    loadmore();
                } else {
                    swipeLayout.setRefreshing(false);
                }

            }
        });


        loadmore();

        // Effect 4 is applied first. When a saved state bundle exists, the value under
        // KEY_TRANSITION_EFFECT (default 4) replaces it.
        setupJazziness(4);

        if (savedInstanceState != null) {
            mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 4);
            setupJazziness(mCurrentTransitionEffect);


        }

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The item's id string must parse as an int, or parseInt throws.
                Master_.master.open_(Master_.types.profile, 1, Integer.parseInt(items.get(position).id), null, null);


            }
        });


    }

    @Override
    public void active(int index) {


    }

    @Override
    public void deactivate(int index) {

    }

    @Override
    public void update(int index) {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;

    }


    private void setupJazziness(int effect) {
        mCurrentTransitionEffect = effect;
        mGrid.setTransitionEffect(mCurrentTransitionEffect);


    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int stats) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int stats) {

        // requestTag is the tag loadmore passes to get_; replies with other tags are ignored.
        if (stats == requestTag) {

            try {
                // A page-1 reply replaces the list. The old rows are cleared and the adapter is
                // told before the new rows are added.
                if (counter == 1) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }


                for (int u = 0; u < response.length(); u++) {


                    JSONObject obj = response.getJSONObject(u);
                    items.add(new Topitems(obj.get("id").toString(), obj.get("n").toString(), obj.get("name").toString(), obj.get("rand").toString(), obj.get("url").toString()));

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The test uses the reply's length. If parsing stopped at a JSONException, the rows
            // added before it stay and the page still advances counter. An empty page leaves flage
            // false, so scrolling sends nothing more until a refresh.
            if (response.length() > 0) {

                adapter.notifyDataSetChanged();
                counter = counter + 1;
                flage = true;
            } else {
                flage = false;

            }

            // Runs for every matching reply, empty or not, so the spinner stops either way.
            swipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void StringOnSuccess(String response, int stats) {

    }

    public void loadmore() {


        if (flage) {

            // Cleared before sending, so repeated getView calls near the end do not request the
            // same page twice.
            flage = false;
            HashMap<String, String> parammap = new HashMap<String, String>();
            parammap.put("type", type);
            parammap.put("page", "" + counter);
            parammap.put("sex", "0");
            // For counter 3 this sends page "3". This fragment is the callback, and requestTag
            // comes back as the stats argument of JSONArrayOnSuccess.
            Master_.HTTP.get_("statistic/top", parammap, this, requestTag);

        }
    }
}
