/*
 * Runs a search and shows the results as an endlessly scrolling list. make_Search sends page 0
 * with a cached request under tag 1. A cached reply arrives through GetCache_db and a network
 * reply through JSONArrayOnSuccess, and both end in JsonArrayOnSuccess, which appends rows to
 * searchItems. The first network reply clears anything the cache supplied and sets netFlag, which
 * blocks further cache replies and enables paging. Rows near the end, drawn by SearchAdapter, call
 * loadmore, which asks for the next page. Tapping a row opens it as media through Master_.master.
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

public class PhotoSearch extends Fragment implements OnLine_, OpenAble , DataBaseAble {

    Activity mActivity;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    private ListView listView;
    /**
     * The one list behind every SearchAdapter here. Clearing it or appending to it changes what
     * the current adapter shows.
     */
    private ArrayList<searchItem> searchItems = new ArrayList<searchItem>();
    private SearchAdapter adapter = null;
    private String querey = "";
    private String filter = "";
    /**
     * Number of the next page loadmore will request. It is advanced only by a non-empty reply.
     */
    private int page = 0;
    /**
     * True only after a non-empty reply and until loadmore sends the next request. This keeps
     * scrolling from sending duplicate page requests.
     */
    boolean flag_loading = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listviewfragment, container, false);

        listView = (ListView) view.findViewById(R.id.listView2);

        // The divider drawable is removed but its height is kept, so rows are separated by a
        // 5-pixel gap.
        listView.setDivider(null);
        listView.setDividerHeight(5);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.avloadingIndicatorView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Master_.scrolling.hide(0);

       // The filter value "5" is also stored by make_Search and reused by every loadmore request.
       make_Search(GlobalConstants.query,"0","5");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the row's t as an int and its id as a long. A non-numeric value in either
                // throws NumberFormatException.
                Master_.master.open_(Master_.types.Media,Integer.parseInt(searchItems.get(position).t),Long.parseLong(searchItems.get(position).id),null,"");
            }
        });
    }


    @Override
    public void active(int tag) {
        // Clears the results and binds a fresh empty adapter over the same searchItems, so rows
        // that arrive later appear in it.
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
     * Parsing json reponse and passing the data to feed view list adapter
     * */
    public void  JsonArrayOnSuccess(JSONArray response, int tag) {
        if(tag == 1){
                // Parsing json
                try {
                    // Appends to searchItems and never clears it. Clearing is done by make_Search,
                    // active and the first network reply.
                    for (int i = 0; i < response.length(); i++) {

                        // The constructor arguments are positional, so this read order must match
                        // the searchItem constructor. The JSON keys "duration", "nDLike" and
                        // "stRand" fill duriation, ndilike and strand.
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

                // The adapter is created only the first time. Later replies reuse it and rely on
                // notify1 to redraw.
                if (adapter == null) {
                    adapter = new SearchAdapter(mActivity, searchItems);
                    listView.setAdapter(adapter);
                }

                // Worked example: the first reply after make_Search has 10 rows, so page goes from
                // 0 to 1 and loadmore will ask for page 1. An empty reply clears flag_loading,
                // which stops further paging.
                if (response.length() > 0) {
                    flag_loading = true;
                    page++;
                }else{
                    flag_loading = false;
                }

                notify1();

                // stop loading indicator
            avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }

    @Override
    public void update(int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity= activity;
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
     * Assumes an adapter exists. JsonArrayOnSuccess makes sure of this before calling it.
     */
    public void notify1(){
        adapter.notifyDataSetChanged();
    }
    private boolean netFlag = false;
    @Override
    public void GetCache_db(String Key, String Value, int tag) {
        if(Value != null){
            // Once a network reply has set netFlag, a cached copy arriving later is dropped
            // instead of being appended after fresh rows.
            if(!netFlag){  // only while no network result has arrived
                try {
                    JSONArray ar_ = new JSONArray(Value);
                    JsonArrayOnSuccess(ar_,  tag) ;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
            if(!netFlag){
                searchItems.clear();
                page = 0;
            }
            netFlag = true;
            JsonArrayOnSuccess( response, tag) ;
    }


    @Override
    public void StringOnSuccess(String response, int tag) {

    }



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

        /**
         * Reads the fragment's searchItems rather than items. Both refer to the same list, because
         * every adapter is built over searchItems.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View itemView = convertView;
            if (itemView == null)
                itemView = activity.getLayoutInflater().inflate(R.layout.search_item, parent, false);

            RelativeLayout rel =(RelativeLayout) itemView.findViewById(R.id.thum);
           SimpleDraweeView
                    img = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail);


            TextView  title = (TextView) itemView.findViewById(R.id.title);
            TextView   text2 = (TextView) itemView.findViewById(R.id.text2);
            TextView   text = (TextView) itemView.findViewById(R.id.text);
            TextView   view = (TextView) itemView.findViewById(R.id.time);
            TextView   duration  = (TextView) itemView.findViewById(R.id.duration);
            String imageUrl;
            if(searchItems.size()>0) {
                // For t "8", the thumbnail, its container and the duration are all hidden. Any
                // other value shows the thumbnail area.
                if (searchItems.get(position).t.equals("8")) {
                    img.setVisibility(View.GONE);
                    rel.setVisibility(View.GONE);
                    duration.setVisibility(View.GONE);

                } else {
                    img.setVisibility(View.VISIBLE);
                    rel.setVisibility(View.VISIBLE);
                    if (searchItems.get(position).t.equals("5") || searchItems.get(position).t.equals("16") || searchItems.get(position).t.equals("7")) {
                        // The folder is always "5/m/" whatever t is. For example, st "12" and
                        // strand "abc" give server_file + "5/m/12.abc.jpg".
                        imageUrl = GlobalConstants.server_file + "5/m/" + searchItems.get(position).st + "." + searchItems.get(position).strand + ".jpg";
                        PublicMethods.setImageLoader(img, imageUrl);
                        duration.setVisibility(View.GONE);
                    }else if (searchItems.get(position).t.equals("6")) {
                        // When st is "0", strand is used as the video id for the YouTube thumbnail
                        // service. Otherwise a gif is loaded with the last character of strand
                        // removed: st "3" and strand "abc9" give server_file + "6/g/3.abc.gif".
                        if (searchItems.get(position).st.equals("0")) {
                            imageUrl = "https://img.youtube.com/vi/" + searchItems.get(position).strand + "/0.jpg";
                            PublicMethods.setImageLoader( img,imageUrl);
                        }else{
                            imageUrl = GlobalConstants.server_file + searchItems.get(position).t + "/g/"
                                    +searchItems.get(position).st+"."+searchItems.get(position).strand.substring(0, searchItems.get(position).strand.length()-1)+ ".gif";
                            PublicMethods.setImageLoader( img,imageUrl);
                        }
                        duration.setVisibility(View.VISIBLE);
                        // The duration must be an integer string, or parseInt throws.
                        duration.setText(TimeMethods.Duration(Integer.parseInt(searchItems.get(position).duriation)));
                    }
                }


                title.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).title)));
                text2.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).text)));
                // time must parse as a long. It is shown twice, formatted by two different
                // TimeMethods helpers and joined by " | ".
                text.setText(TimeMethods.TimeOfPost(Long.parseLong(searchItems.get(position).time), mActivity)+ " | "+
                                     TimeMethods.Time2(Long.parseLong(searchItems.get(position).time), mActivity));

                // Drawing any of the last five rows asks for more. For example, with 20 rows,
                // showing row 15 gives 15 + 5 = 20 >= 20. loadmore itself filters out repeat
                // calls.
                if (position + 5 >= getCount()) {
                    loadmore();
                }
            }
            return itemView;
        }

    }

    /**
     * Every field is kept as the raw JSON text, and numbers are parsed only where they are used.
     */
    public class searchItem{
        String  duriation;
        String  id;
        String 	ncomment ;
        String 	ndilike;
        String nlike ;
        String 	nshare;
        String  nshow;
        String st;
        String 	strand ;
        String 	t;
        String 	text ;
        String 	time ;
        String 	title ;
        String  wh ;


        public  searchItem(){
            this.duriation= "";
            this.id= "";
            this.ncomment= "";
            this.ndilike= "";
            this.nlike= "";
            this.nshare= "";
            this.nshow= "";
            this.st= "";
            this.strand= "";
            this.t= "";
            this.text= "";
            this.time= "";
            this.title= "";
            this.wh= "";
        }
        public  searchItem(    String  duriation, String  id, String 	ncomment , String 	ndilike
                , String nlike , String 	nshare, String  nshow, String st, String 	strand , String 	t
                , String 	text , String 	time , String 	title , String  wh ){
            this.duriation= duriation;
            this.id= id;
            this.ncomment= ncomment;
            this.ndilike= ndilike;
            this.nlike= nlike;
            this.nshare= nshare;
            this.nshow= nshow;
            this.st= st;
            this.strand= strand;
            this.t= t;
            this.text= text;
            this.time= time;
            this.title= title;
            this.wh= wh;
        }
    }

    /**
     * The page field is reset to 0, but the request sends p as given. Items are cleared before the
     * request is sent.
     */
    public void make_Search(String q, String p, String f){
        querey = q;
        filter = f;
        page = 0;
        searchItems.clear();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("q", q);
        params.put("page", p);
        params.put("filter", f);
        // Tag 1 is the only tag JsonArrayOnSuccess handles. mActivity is passed for the cached
        // request.
        Master_.HTTP.get_with_cache("search", params, this,  1,mActivity);

    }
    public void loadmore(){
        // Runs only after a network reply and only while a non-empty page is pending. Clearing
        // flag_loading first means later getView calls send nothing until the reply sets it again.
        if(flag_loading && netFlag) {
            flag_loading = false;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("q", querey);
            params.put("page", page + "");
            params.put("filter", filter);
            // Sent as a plain request without cache, reusing the query and filter stored by
            // make_Search.
            Master_.HTTP.get_("search", params, this, 1);
        }
    }
}
