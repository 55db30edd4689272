/*
 * Shows a two-column grid of recently updated pages from statistic/updated with type 2, loaded in
 * pages as the user scrolls, with taps opening a page profile and a button to like a page.
 * loadmore sends a request only while flage is set, tags it with requestType, and getView calls it
 * as the last cells come into view. JSONArrayOnSuccess accepts only replies carrying the current
 * requestType, fills the shared items list and moves counter on. A swipe refresh increments
 * requestType and restarts at page 0, so replies from before the refresh no longer match.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lastupdatepage extends Fragment implements OpenAble,OnLine_{
    private Activity mActivity;
    private JazzyGridView mGrid;
    private ListAdapter adapter=null;
    private static final String KEY_TRANSITION_EFFECT = "transition_effect";
    private int mCurrentTransitionEffect = 4;
    /**
     * Page number sent with the next request; 0 makes the next accepted reply clear items first.
     */
    int counter = 0;
    /**
     * Tag sent with each page request. A refresh increments it, e.g. 1 to 2, so replies still
     * tagged 1 are discarded.
     */
    int requestType = 1;
    /**
     * Gate for loadmore: false while a request is pending and after an empty page ends the list.
     */
    boolean flage = true;
    private SwipeRefreshLayout swipeLayout;
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View view = pInflater.inflate(R.layout.topusers, pContainer, false);
        mGrid = (JazzyGridView) view.findViewById(android.R.id.list);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        // The adapter wraps items directly, so changing the list and calling notifyDataSetChanged
        // updates the grid.
        adapter = new ListAdapter(mActivity, R.layout.itemtop2);
        mGrid.setAdapter(adapter);
        // Requests page 0 immediately; the spinner switched on below stays until a matching reply
        // arrives.
        loadmore();
        setupJazziness(4);
        // Restores the effect saved under KEY_TRANSITION_EFFECT, defaulting to 4.
        if (pSavedInstanceState != null) {
            mCurrentTransitionEffect = pSavedInstanceState.getInt(KEY_TRANSITION_EFFECT, 4);
            setupJazziness(mCurrentTransitionEffect);
        }
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Opens the profile screen with 2 and the page's numeric id; parseInt throws on an
              // id that is not a whole number.
              Master_.master.open_(Master_.types.profile, 2,Integer.parseInt(items.get(position).id),null,null);
            }
        });
        mGrid.setNumColumns(2);
        mGrid.setHorizontalSpacing(3);
        mGrid.setVerticalSpacing(4);

        // API 17 and 19 get -4 horizontal spacing when mylangauge is "2" and 8 otherwise; every
        // other version keeps the 3 and 4 set above.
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
            @Override
            public void onRefresh() {
                // With 17 or fewer items a pull only stops the spinner. With more, the run
                // restarts at page 0 under a new requestType and flage is set again, so loadmore
                // sends even if the previous request never returned.
                if (items.size() > 17) {
                    requestType++;
                    flage = true;
                    counter = 0;
                    loadmore();
                } else {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void active(int which) {

    }

    @Override
    public void deactivate(int which) {

    }

    @Override
    public void update(int which) {

    }

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        mActivity = pActivity;
           }

    private void setupJazziness(int pTransitionEffect) {
        mCurrentTransitionEffect = pTransitionEffect;
        mGrid.setTransitionEffect(mCurrentTransitionEffect);

    }

    /**
     * List shared by the adapter and the click handlers, which index it by grid position.
     */
    ArrayList<Topitems> items = new ArrayList<Lastupdatepage.Topitems>();

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int type) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int type) {
        // Only the page requests from loadmore, tagged with the current requestType, are handled.
        // Replies to requests sent before a refresh, and other types such as the -1 used by like,
        // are ignored.
        switch (type == requestType ? 1 : 0) {
            case 1:
                try {
                    JSONObject item;
                    // A fresh run starts by clearing the old rows.
                    if (counter == 0) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < response.length(); i++) {
                        item = response.getJSONObject(i);
                        // Each item is created with rank "0". A missing key throws JSONException,
                        // which ends the loop with the rows read so far kept.
                        items.add(new Topitems(item.get("id").toString(), "0", item.get("name").toString(), item.get("rand").toString(), item.get("url").toString(),item.get("type").toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-empty page advances counter, e.g. from 0 to 1, and reopens the gate. An
                // empty page leaves flage false, so scrolling sends no more requests.
                if (response.length() > 0) {
                    adapter.notifyDataSetChanged();
                    counter++;
                    flage = true;
                } else {
                    flage = false;
                }
                swipeLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void StringOnSuccess(String response, int type) {

    }

    /**
     * Data for one cell, kept as strings. Type "0" shows the like button, and a non-zero rank
     * would show the rank badge.
     */
    public class Topitems {
        String id;
        String rank;
        String name;
        String rand,url,type;

        public Topitems(String id, String rank, String name, String rand,String url,String type) {
            this.id = id;
            this.rank = rank;
            this.name = name;
            this.rand = rand;
            this.url=url;
            this.type=type;
        }

    }

    /**
     * Fills itemtop2 cells from items and asks for the next page when the end is near.
     */
    class ListAdapter extends ArrayAdapter<Topitems> {
        private final LayoutInflater inflater;
        private final int itemLayoutRes;
        Context con;
        public ListAdapter(Context context, int itemLayoutResIn) {
            // items is the backing data, so getCount always reflects the fragment's list.
            super(context, itemLayoutResIn, R.id.username, items);
            inflater = LayoutInflater.from(context);
            itemLayoutRes=itemLayoutResIn;
            con=context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell gets a ViewHolder stored as its tag; a recycled cell reuses it.
            if (null == convertView) {
                // inflate a view
                convertView = inflater.inflate(itemLayoutRes, null);
                // create the View holder
                holder = new ViewHolder(convertView);
                // set the View holders tag
                convertView.setTag(holder);

            } else {
                // get views from tag
                holder = (ViewHolder) convertView.getTag();

            }
            // Rows built here all have rank "0", so the badge is hidden. A non-zero rank would
            // show position + 1, e.g. 3 for the third cell.
            if (items.get(position).rank.equals("0")) {
                holder.numbertop.setVisibility(View.GONE);
                holder.roundtop.setVisibility(View.GONE);
            } else {
                holder.numbertop.setVisibility(View.VISIBLE);
                holder.roundtop.setVisibility(View.VISIBLE);
                holder.numbertop.setText((position + 1) + "");
            }
            // Both branches set visibility because recycled cells keep the previous item's state.
            if (items.get(position).type.equals("0")) {
                holder.likeround.setVisibility(View.VISIBLE);
                PublicMethods.ChangeIconColor(holder.imageView,
                        mActivity.getResources().getDrawable(R.drawable.heart4),
                        Clr.getColor(9));
                holder.liketext.setText(con.getResources().getString(R.string.Like_page));

                RoundViewDelegate delegate = holder.likeround.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));

            }else{
                holder.likeround.setVisibility(View.GONE);
            }
            // The like request is sent and the item is marked type "1" locally, so the button
            // disappears at once.
            holder.likeround.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       like(position);
                    items.get(position).type="1";
                    adapter.notifyDataSetChanged();
                }
            });

            holder.username.setText(PublicMethods.readable(items.get(position).name));
            // The image path is built as 2/l/ followed by id, a dot, rand and .jpg, e.g.
            // 2/l/7.3.jpg for id 7 and rand 3.
            PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "2/l/" + items.get(position).id + "." + items.get(position).rand + ".jpg");

            // fetch the next page when nearing the end of the grid
            if (position + 5 >= this.getCount()) {
                // Repeated calls while scrolling are harmless: only the first sends, because flage
                // is cleared until a reply comes.
                loadmore();
            }

            return convertView;
        }


        /**
         * Holds a cell's child views so lookups happen once per inflated cell.
         */
        class ViewHolder {
            final TextView numbertop;
            final TextView username;
            final SimpleDraweeView image;
            final RoundLinearLayout roundtop;
            final RoundLinearLayout likeround;
            final ImageView imageView;
            final TextView liketext;
            final RelativeLayout relativeLayout;
            ViewHolder(View view) {
                numbertop = (TextView) view.findViewById(R.id.topnumber);
                username = (TextView) view.findViewById(R.id.username);
                image = (SimpleDraweeView) view.findViewById(R.id.image);
                roundtop = (RoundLinearLayout) view.findViewById(R.id.roundliner);
                likeround = (RoundLinearLayout) view.findViewById(R.id.likeround);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.relative);
                imageView = (ImageView) view.findViewById(R.id.like);
                liketext = (TextView) view.findViewById(R.id.liketext);

            }
        }

    }
    /**
     * Likes the page at postion. The -1 tag never equals requestType, which starts at 1 and only
     * grows, so any array reply is ignored.
     */
    public void like(int postion) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(items.get(postion).id));
        Master_.HTTP.get_("page/like", paramMap, Lastupdatepage.this, -1);
    }
    /**
     * When flage is false this does nothing; it does not stop the spinner the way the group list's
     * version does.
     */
    public void loadmore() {
        if (flage) {
            flage = false;
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("type", "2");
            paramMap.put("page", counter + "");
            // The reply carries requestType, which JSONArrayOnSuccess compares with the value
            // current when the reply arrives.
            Master_.HTTP.get_("statistic/updated", paramMap,this, requestType);
        }
    }

}
