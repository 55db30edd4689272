/*
 * Shows a paged list of search results for GlobalConstants.query and opens the tapped one as
 * media. make_Search resets state and sends a cache-backed GET with tag 1. A cached JSON string
 * reaching GetCache_db and a network array reaching JSONArrayOnSuccess both end in
 * JsonArrayOnSuccess, which parses rows into searchItem objects and appends them to the shared
 * searchItems list that SearchAdapter renders. netFlag records that network data has arrived:
 * after that, cached replies are ignored, and the first network reply replaces the cached rows.
 * Paging is driven from getView, which calls loadmore near the end of the list, while page and
 * flag_loading number and gate those requests.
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

public class Videoseach extends Fragment implements  OnLine_,OpenAble,DataBaseAble {
    private ListView listView;
    /**
     * Shared with SearchAdapter, which receives this same list, so additions here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<searchItem> searchItems = new ArrayList<>();
    private SearchAdapter adapter = null;
    /**
     * Query and filter from the last make_Search, reused by loadmore for later pages.
     */
    private String querey = "";
    private String filter = "";
    /**
     * Next page number to request; reset to 0 by make_Search and by the first network reply, and
     * incremented after each non-empty reply.
     */
    private int page = 0;
    /**
     * True only while another page may be fetched: set after a non-empty reply, cleared when a
     * request goes out or an empty reply arrives.
     */
    boolean flag_loading = false;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Becomes true on the first network reply and stays true; it keeps cached results from landing
     * on network data and is required before loadmore will page.
     */
    private boolean netFlag=false;
    Activity mActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listviewfragment, container, false);
        listView = (ListView) view.findViewById(R.id.listView2);
        listView.setDivider(null);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.avloadingIndicatorView);
        listView.setDividerHeight(5);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Master_.scrolling.hide(0);
        // Starts the search with page "0" and filter "6"; searchItems is cleared before the
        // request.
        make_Search(GlobalConstants.query, "0", "6");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's mediaType and id strings are parsed as int and long here, so a row
                // whose values are not numeric throws on tap.
                Master_.master.open_(Master_.types.Media, Integer.parseInt(searchItems.get(position).mediaType), Long.parseLong(searchItems.get(position).id), null, "");
            }
        });
    }



    @Override
    public void active(int egg) {
        // Empties the list and installs a fresh adapter over it; page, netFlag and flag_loading
        // keep their values.
        searchItems.clear();
        adapter = new SearchAdapter(mActivity, searchItems);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Master_.scrolling.hide(0);
    }

    @Override
    public void deactivate(int egg) {

    }

    @Override
    public void update(int egg) {

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = context;
    }


    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    /**
     * Handles only tag 1, the search request. A JSONException stops parsing at the failing row but
     * keeps the rows already appended, and the paging state below is still updated from the
     * reply's length.
     */
    public void JsonArrayOnSuccess(JSONArray response, int tag) {
        if (tag == 1) {
            try {
                for (short i = 0; i < response.length(); i++) {
                    // JSON keys map onto constructor fields by position: st to storage, stRand to
                    // strand, t to mediaType and wh to dimensions; every key must be present or
                    // get throws.
                    searchItems.add(new searchItem(response.getJSONObject(i).get("duration").toString(),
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
                            response.getJSONObject(i).get("wh").toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is created lazily on the first reply; later replies only notify it.
            if (adapter == null) {
                adapter = new SearchAdapter(mActivity, searchItems);
                listView.setAdapter(adapter);
            }
            // Example: a first reply of 10 rows sets page to 1 and allows loadmore, which then
            // asks for page 1; an empty reply stops further paging.
            if (response.length() > 0) {
                flag_loading = true;
                page++;
            } else {
                flag_loading = false;
            }
            notify1();

            avLoadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        // the first network result replaces whatever was shown from the cache
        if (!netFlag) {
            // Resetting page here means the network reply increments page from 0, so cached rows
            // never shift the page numbering.
            searchItems.clear();
            page = 0;
        }
        netFlag = true;
        JsonArrayOnSuccess(response, tag);
    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    @Override
    public void SetApp_db(String Key, int tag) {

    }

    @Override
    public void SetCache_db(String Key, int tag) {

    }

    @Override
    public void GetApp_db(String Key, String value, int tag) {

    }

    public void notify1(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GetCache_db(String Key, String Value, int tag) {
        // Once network data has arrived, cached values are dropped so they cannot append
        // duplicates onto the live list.
        if(Value!=null&&!netFlag) {
            try {
                // The cache value must be a JSON array string; it is routed with the caller's tag,
                // so only tag 1 is displayed.
                JSONArray ar_=new JSONArray(Value);
                JsonArrayOnSuccess(ar_,tag);
            } catch (NullPointerException e) {
                e.printStackTrace();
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
    public void Failure_db(String class_getActivity, int tag) {

    }














    /**
     * Binds each searchItem to R.layout.search_item, reusing convertView when given; getItemId is
     * simply the position.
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
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.search_item, parent, false);

            }
            RelativeLayout rel=(RelativeLayout)convertView.findViewById(R.id.thum);
            SimpleDraweeView img=(SimpleDraweeView)convertView.findViewById(R.id.thumbnail);
            TextView title=(TextView)convertView.findViewById(R.id.title);
            TextView text2=(TextView)convertView.findViewById(R.id.text2);
            TextView text=(TextView)convertView.findViewById(R.id.text);
            TextView view=(TextView)convertView.findViewById(R.id.time);
            TextView duration=(TextView)convertView.findViewById(R.id.duration);
            // getView reads the fragment's searchItems rather than items; both refer to the same
            // list for adapters created in this class.
            if(searchItems.size()>0) {

                // Media type "8" hides the thumbnail area and duration; 5, 16 and 7 show a JPEG
                // from the file server built from storage and strand; 6 shows a duration and
                // either a YouTube thumbnail or a GIF.
                if(searchItems.get(position).mediaType.equals("8"))
                {
                    img.setVisibility(View.GONE);
                    rel.setVisibility(View.GONE);
                    duration.setVisibility(View.GONE);
                }
                else {
                    img.setVisibility(View.VISIBLE);
                    rel.setVisibility(View.VISIBLE);
                    if ((searchItems.get(position).mediaType.equals("5")) || searchItems.get(position).mediaType.equals("16") || (searchItems.get(position).mediaType.equals("7")))
                    {
                        String imageUrl = GlobalConstants.server_file + "5/m/"+searchItems.get(position).storage+"."+searchItems.get(position).strand+".jpg";
                        PublicMethods.setImageLoader(img, imageUrl);
                        duration.setVisibility(View.GONE);

                    } else if (searchItems.get(position).mediaType.equals("6")) {
                        // A storage of "0" treats strand as a YouTube video id; otherwise the GIF
                        // path drops strand's last character.
                        if(searchItems.get(position).storage.equals("0")) {
                            String ImageURL = "https://img.youtube.com/vi/"+searchItems.get(position).strand+"/0.jpg";
                            PublicMethods.setImageLoader(img, ImageURL);
                        }else{
                            String ImageURL=GlobalConstants.server_file+searchItems.get(position).mediaType+"/g/"+searchItems.get(position).storage+"."+searchItems.get(position).strand.substring(0,searchItems.get(position).strand.length()-1)+".gif";
                            PublicMethods.setImageLoader(img, ImageURL);
                        }
                        duration.setVisibility(View.VISIBLE);
                        // duriation must parse as an int, which TimeMethods.Duration formats for
                        // display.
                        duration.setText(TimeMethods.Duration(Integer.parseInt(searchItems.get(position).duriation)));
                    }
                }

                    // Title and text pass through PublicMethods.readable and are then rendered as
                    // HTML.
                    title.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).title)));
                    text2.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).text)));
                    text.setText(TimeMethods.TimeOfPost(Long.parseLong(searchItems.get(position).time), mActivity) + " | " + TimeMethods.Time2(Long.parseLong(searchItems.get(position).time), mActivity));
                    // Requests the next page once a row within five of the end is bound, e.g.
                    // position 5 in a 10-row list; loadmore ignores repeated calls until the reply
                    // arrives.
                    if (position + 5 >= getCount()) {
                        loadmore();
                    }
            }


            return  convertView;
        }
    }

    public class searchItem
    {
        /**
         * All fields hold the raw strings from the JSON and are parsed only where used.
         */
        String duriation,id,ncomment,ndilike,nlike,nshare,nshow,storage,strand,mediaType,text,time,title,dimensions;
        public searchItem()
        {
            duriation="";
            id="";
            ncomment="";
            ndilike="";
            nlike="";
            nshare="";
            nshow="";
            storage="";
            strand="";
            mediaType="";
            text="";
            time="";
            title="";
            dimensions="";
        }

        public searchItem(String duriation, String id, String ncomment, String ndilike, String nlike, String nshare, String nshow, String storage, String strand, String mediaType, String text, String time, String title, String dimensions) {
            this.duriation = duriation;
            this.id = id;
            this.ncomment = ncomment;
            this.ndilike = ndilike;
            this.nlike = nlike;
            this.nshare = nshare;
            this.nshow = nshow;
            this.storage = storage;
            this.strand = strand;
            this.mediaType = mediaType;
            this.text = text;
            this.time = time;
            this.title = title;
            this.dimensions = dimensions;
        }
    }










    /**
     * p is sent as the page parameter while the page field is reset to 0; f becomes the stored
     * filter for later pages.
     */
    public void make_Search(String q,String p,String f)
    {
        querey=q;
        filter=f;
        page=0;
        searchItems.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("q", q);
        params.put("page",p);
        params.put("filter", f);
        Master_.HTTP.get_with_cache("search", params, this, 1,mActivity);


    }
    public void loadmore()
    {
        // Paging needs both a non-empty previous reply and network data; clearing flag_loading
        // before sending keeps repeated getView calls from issuing duplicate requests.
        if(flag_loading && netFlag) {
            flag_loading = false;
            HashMap<String, String> params=new HashMap<>();
            params.put("q",querey);
            params.put("page",""+page);
            params.put("filter",filter);
            // Later pages use the plain get_ call, not the cached one, with the same tag 1.
            Master_.HTTP.get_("search",params,this,1);
        }
    }
}
