/*
 * Lists top-ranked users from "statistic/top", requested with sex "1", in a grid that loads more
 * pages as the user scrolls and opens a profile on tap. Paging state lives in three fields:
 * counter is the next page, flage says whether loadmore may send, and requestTag marks which
 * replies count. loadmore sends one page and closes flage. JSONArrayOnSuccess adds the reply to
 * items, which the adapter reads directly, then advances counter and reopens flage unless the page
 * was empty. Pull-to-refresh restarts at page 1 under a new tag.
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

public class TopMale extends Fragment implements OpenAble, OnLine_ {

    private SwipeRefreshLayout swipeLayout;
    private Activity mActivity;

    private JazzyGridView mGrid;



    class ListAdapter extends ArrayAdapter<Topitems> {
        private final LayoutInflater inflater;
        private final int itemLayoutRes;

        public ListAdapter(Context context, int itemLayoutRes) {
            // Backed by the fragment's own items list, so getCount always equals items.size() and
            // new rows appear after notifyDataSetChanged.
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
            // The rank shown is position + 1, so the first cell reads "1".
            holder.numbertop.setText(position + 1 + "");
            holder.username.setText(PublicMethods.readable(items.get(position).name));


            // For id "42" and rand "7", the image is loaded from server_file + "1/l/42.7.jpg".
            PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "1/l/" + items.get(position).id + "." + items.get(position).rand + ".jpg");


            // Showing any of the last five rows triggers the next page. With 30 items, positions
            // 25 to 29 call loadmore, which ignores the call while flage is false.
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


    String type = "1";

    /**
     * Page number for the next request. It is advanced only after a non-empty matching reply and
     * reset to 1 by a refresh.
     */
    int counter = 1;

    // tag passed to get_; a refresh changes it so replies to earlier requests are ignored
    int requestTag = 1;

    /**
     * True when loadmore may send. It is false while a request is awaited and after an empty page.
     */
    boolean flage = true;

    ArrayList<Topitems> items = new ArrayList<Topitems>();

    private static final String KEY_TRANSITION_EFFECT = "transition_effect";

    private int mCurrentTransitionEffect = 4;

    private ListAdapter adapter = null;

    /**
     * One ranked user, built from the JSON keys named like its fields, with every value kept as a
     * string.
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


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.topusers, container, false);

        mGrid = (JazzyGridView) rootView.findViewById(android.R.id.list);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);


        return rootView;

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mActivity comes from onAttach, which runs before this method, so the adapter has its
        // context.
        adapter = new ListAdapter(mActivity, R.layout.itemtop);

        mGrid.setAdapter(adapter);


        // Only API 17 and API 19 get custom spacing, chosen by whether mylangauge is "2".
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

        // Loads page 1 once the adapter is attached, so the reply has an adapter to notify.
        loadmore();

        swipeLayout.setColorScheme(android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeLayout.setRefreshing(true);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {


                // With 17 or fewer items, a pull just stops the spinner. Otherwise, flage is
                // reopened even if a request is pending, counter returns to 1 so the reply clears
                // the list, and requestTag is bumped before the new request is sent.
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


        // Starts with effect 4. A saved state bundle replaces it with its KEY_TRANSITION_EFFECT
        // value, defaulting to 4.
        setupJazziness(4);
        if (savedInstanceState != null) {
            mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 4);
            setupJazziness(mCurrentTransitionEffect);

        }


        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // parseInt throws if the item's id is not an integer string.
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

        // Only replies tagged requestTag, the tag loadmore uses, are handled.
        if (stats == requestTag) {

            try {


                // On page 1 the list is emptied first, so a refresh replaces rows rather than
                // appending to them.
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


            // The reply's length decides paging. A non-empty page moves counter on, for example
            // from 2 to 3, and reopens flage. An empty page keeps flage false, so scrolling stops
            // requesting.
            if (response.length() > 0) {

                adapter.notifyDataSetChanged();
                counter = counter + 1;
                flage = true;
            } else {
                flage = false;

            }

            // Hidden for every matching reply, so both the first load and a pull-to-refresh end
            // their spinner here.
            swipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void StringOnSuccess(String response, int stats) {

    }

    public void loadmore() {


        if (flage) {

            // Closing the gate before sending stops getView from firing duplicate requests while
            // this page is awaited.
            flage = false;
            HashMap<String, String> parammap = new HashMap<String, String>();
            parammap.put("type", type);
            parammap.put("page", "" + counter);
            parammap.put("sex", "1");
            // The tag sent here must still equal requestTag when the reply arrives, or
            // JSONArrayOnSuccess ignores it.
            Master_.HTTP.get_("statistic/top", parammap, this, requestTag);

        }
    }
}
