/*
 * Runs a paged search for the current global query with filter "16" and shows the results as a
 * list, with a thumbnail, title, text and time on each row. make_Search resets state and sends the
 * first request through Master_.HTTP.get_with_cache. Results come back on one of two callbacks:
 * GetCache_db for a stored copy, JSONArrayOnSuccess for a network reply. Both feed
 * JsonArrayOnSuccess, which appends rows and advances the page counter. While rows are drawn,
 * SearchAdapter.getView calls loadmore near the end of the list, so the next page is fetched as
 * the user scrolls.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioSearch extends Fragment implements OnLine_, OpenAble, DataBaseAble {
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ListView listView;
    Activity mActivity;
    /**
     * One list shared by this fragment and its adapter, which holds the same reference; clearing
     * or appending here changes what the list shows once notifyDataSetChanged runs.
     */
    private ArrayList<searchItem> searchItems = new ArrayList<searchItem>();
    private SearchAdapter adapter = null;
    private String querey = "";
    private String filter = "";
    /**
     * Next page number for loadmore to request; it goes up by one for each non-empty reply.
     */
    private int page = 0;
    /**
     * True only while the last reply had rows and no loadmore request is pending, so at most one
     * extra page is in flight at a time.
     */
    boolean flag_loading = false;
    /**
     * Set by the first network reply. After that, cached replies are ignored and loadmore is
     * allowed to send requests.
     */
    private boolean netFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.listviewfragment, container, false);

        listView = (ListView) view.findViewById(R.id.listView2);
        // Order matters: setDivider(null) sets the divider height to zero, so the 5 px height must
        // be set afterwards to keep a gap between rows.
        listView.setDivider(null);
        listView.setDividerHeight(5);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.avloadingIndicatorView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Master_.scrolling.hide(0);
        // The page sent is "0"; make_Search also resets the internal counter to 0 on its own.
        make_Search(GlobalConstants.query, "0", "16");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped result, parsing its t and id strings as numbers; a non-numeric
                // value throws NumberFormatException.
                Master_.master.open_(Master_.types.Media, Integer.parseInt(searchItems.get(position).t), Long.parseLong(searchItems.get(position).id), null, "");
            }
        });

    }

    @Override
    public void active(int tag) {
        // Empties the list and attaches a new adapter over the same list. page, netFlag and
        // flag_loading keep their values.
        searchItems.clear();
        adapter = new SearchAdapter(mActivity, searchItems);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Master_.scrolling.hide(0);
    }

    @Override
    public void deactivate(int tag) {

    }

    /**
     * Builds a searchItem from each object's fourteen fields and appends it. A missing key throws
     * JSONException, which ends the loop; rows added before it stay in the list. Only tag 1, the
     * tag the search requests use, is handled.
     */
    public void JsonArrayOnSuccess(JSONArray response, int tag) {
        if (tag == 1) {
            try {
                for (short i = 0; i < response.length(); i++) {
                    searchItems.add(new searchItem(
                                    response.getJSONObject(i).get("duration").toString(),
                                    response.getJSONObject(i).get("id").toString(),
                                    response.getJSONObject(i).get("nComment").toString(),
                                    response.getJSONObject(i).get("nDLike").toString(),
                                    response.getJSONObject(i).get("nLike").toString(),
                                    response.getJSONObject(i).get("nShare").toString(),
                                    response.getJSONObject(i).get("nShow").toString(),
                                    response.getJSONObject(i).get("st").toString(),
                                    response.getJSONObject(i).get("stRand").toString(),
                                    response.getJSONObject(i).get("t").toString(),
                                    response.getJSONObject(i).get("text").toString(),
                                    response.getJSONObject(i).get("time").toString(),
                                    response.getJSONObject(i).get("title").toString(),
                                    response.getJSONObject(i).get("wh").toString()
                            )
                    );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is created on the first reply, because the request is sent before any
            // adapter exists.
            if (adapter == null) {
                adapter = new SearchAdapter(mActivity, searchItems);
                listView.setAdapter(adapter);
            }
            // Example: the first network reply has 20 rows, so page goes from 0 to 1 and the next
            // loadmore asks for page "1". An empty reply leaves flag_loading false, which stops
            // further paging.
            if (response.length() > 0) {
                flag_loading = true;
                page = page + 1;
            } else {
                flag_loading = false;
            }
            notify1();
            avLoadingIndicatorView.setVisibility(View.GONE);

        }
    }

    @Override
    public void update(int tag) {

    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        mActivity = a;
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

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
     * Needs adapter to be non-null. JsonArrayOnSuccess makes sure of this before calling it.
     */
    public void notify1() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GetCache_db(String Key, String Value, int tag) {
        // A cached array is used only until the first network reply arrives. If it comes later,
        // netFlag is already true and it is dropped, so stale rows never mix with fresh ones.
        if (Value != null && !netFlag) {
            try {
                JSONArray ar_ = new JSONArray(Value);
                JsonArrayOnSuccess(ar_, tag);
            } catch (NullPointerException exp) {
                exp.printStackTrace();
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
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        // On the first network reply, any rows and page count loaded from the cache are thrown
        // away. Example: a cached page leaves page at 1, this resets it to 0, and the append
        // brings it back to 1.
        if (!netFlag) {
            searchItems.clear();
            page = 0;
        }
        netFlag = true;
        JsonArrayOnSuccess(response, tag);
    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }


    /**
     * Holds one result's fields exactly as the JSON strings gave them. The rows parse time and
     * duriation as numbers when they are drawn.
     */
    public class searchItem {
        String duriation="",id="",ncomment="",ndilike="",nlike="",nshare="",nshow="",st="",strand="",t="",text="",time="",title="",wh="";
        public searchItem(String duration,String id,String nComment,String nDLike,String nLike,String nShare,String nShow,String st,String stRand,String t,String text,String time,String title,String wh){
            this.duriation=duration;
            this.id=id;
            this.ncomment=nComment;
            this.ndilike=nDLike;
            this.nlike=nLike;
            this.nshare=nShare;
            this.nshow=nShow;
            this.st=st;
            this.strand=stRand;
            this.t=t;
            this.text=text;
            this.time=time;
            this.title=title;
            this.wh=wh;
        }
        public searchItem(){

        }

    }

    /**
     * Stores q and f for loadmore, then clears the list and resets page before the cached request
     * is sent. The request itself uses p, not the counter.
     */
    public void make_Search(String q, String p, String f) {
        querey = q;
        filter = f;
        page = 0;
        searchItems.clear();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("q", q);
        paramMap.put("page", p);
        paramMap.put("filter", f);
        /**
         * API CALL
         */
        Master_.HTTP.get_with_cache("search", paramMap, this, 1, mActivity);
    }
    public void loadmore(){
        // Clearing flag_loading before the request blocks repeat calls from getView until the
        // reply sets it again.
        if(flag_loading && netFlag){
            flag_loading=false;
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("q",querey);
            paramMap.put("page",page+"");
            paramMap.put("filter",filter);
            /**
             * API CALL
             */

            Master_.HTTP.get_("search", paramMap,this, 1);
        }
    }
    /**
     * Reads from items for its count, but getView reads from the outer searchItems. In this file
     * both are always the same list.
     */
    public class SearchAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<searchItem> items;

        public SearchAdapter(Activity activity, List<searchItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View itemView = convertView;
            if (itemView == null) {
                itemView = activity.getLayoutInflater().inflate(R.layout.search_item, parent, false);
            }
            RelativeLayout rel = (RelativeLayout) itemView.findViewById(R.id.thum);

            SimpleDraweeView img = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail);
            TextView title = (TextView) itemView.findViewById(R.id.title);
            TextView text2 = (TextView) itemView.findViewById(R.id.text2);
            TextView text = (TextView) itemView.findViewById(R.id.text);
            TextView view = (TextView) itemView.findViewById(R.id.time);
            TextView duration = (TextView) itemView.findViewById(R.id.duration);

            // Whether the thumbnail area and duration show depends on the t string. When t is "8",
            // the whole image block is hidden.
            if (searchItems.size() > 0) {
                if (searchItems.get(position).t.equals("8")) {
                    img.setVisibility(View.GONE);
                    rel.setVisibility(View.GONE);
                    duration.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    rel.setVisibility(View.VISIBLE);
                    if (searchItems.get(position).t.equals("5") || searchItems.get(position).t.equals("16") || searchItems.get(position).t.equals("7")) {
                        // Builds the server file path from st and strand, for example st "12" and
                        // strand "ab" give server_file + "5/m/12.ab.jpg".
                        String imageUrl = GlobalConstants.server_file + "5/m/" + searchItems.get(position).st + "." + searchItems.get(position).strand + ".jpg";
                        PublicMethods.setImageLoader(img,imageUrl);
                        duration.setVisibility(View.GONE);
                    } else if (searchItems.get(position).t.equals("6")) {
                        String ImageURL;
                        // When st is "0", strand is used to build a thumbnail URL on an external
                        // video host. Otherwise a gif is loaded from the server.
                        if (searchItems.get(position).st.equals("0")) {
                            ImageURL = "https://img.youtube.com/vi/" + searchItems.get(position).strand + "/0.jpg";
                            PublicMethods.setImageLoader(img,ImageURL);
                            
                        } else {
                            // Drops the last character of strand. An empty strand would make
                            // substring throw.
                            ImageURL = GlobalConstants.server_file + searchItems.get(position).t  + "/g/" + searchItems.get(position).st + "." + searchItems.get(position).strand.substring(0, searchItems.get(position).strand.length() - 1) + ".gif";
                            
                            PublicMethods.setImageLoader(img,ImageURL);
                        }
                        duration.setVisibility(View.VISIBLE);
                        // duriation must hold an integer string, or parseInt throws.
                        duration.setText(TimeMethods.Duration(Integer.parseInt(searchItems.get(position).duriation)));
                    }
                }
                title.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).title)));
                text2.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).text)));
                // time is parsed as a long and shown in two formats separated by " | ".
                text.setText(TimeMethods.TimeOfPost(Long.parseLong(searchItems.get(position).time), mActivity) + " | " + TimeMethods.Time2(Long.parseLong(searchItems.get(position).time), mActivity));
                // Paging starts when the row drawn is within five of the end. Example: with 20
                // rows, drawing position 15 calls loadmore, since 15 + 5 >= 20.
                if(position+5>=getCount()){
                    loadmore();
                }
            }
            return itemView;
        }

    }


}
