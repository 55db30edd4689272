/*
 * Shows a pull-to-refresh list of questions, each drawn with the current user's own profile (or an
 * anonymous marker) beside another user's name, picture and handle, and loads them page by page
 * from "ask/outcome" through Master_.HTTP.get_. Replies arrive in JSONArrayOnSuccess. Tag 2
 * replaces the shared items list and tag 1 appends to it, and each then calls income.restart so
 * the adapter's row count follows the list. income.getView binds rows straight from items, marks
 * the question text with spans, and asks for the next page once a row near the end is bound while
 * flage is true. Long-pressing a row offers deleting or forwarding it, and tapping an answered row
 * opens it through Master_.master.open_.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.AteSuggest;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashtag;
import com.telmedex.utilityfunction.PlusSuggest;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.utilityfunction.URLClicks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutComingAsk extends Fragment implements OnLine_ , SwipeRefreshLayout.OnRefreshListener ,AdapterView.OnItemClickListener,OpenAble {
    /**
     * Left empty, so only array replies (JSONArrayOnSuccess) change this screen.
     */
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    // tag 1: next page appended, tag 2: full reload
    @Override
    public void JSONArrayOnSuccess(JSONArray JsonArray , int tag) {
        // The swipe spinner is stopped for every array reply, whatever its tag, including the
        // delete reply with tag 7.
        swipeLayout.setRefreshing(false);
        if(tag == 1) {
            try {
                // An empty page leaves flage false, so paging stays off until a reloaded first
                // page sets it again.
                flage = false;
                // getString throws JSONException when any of the nine keys is missing. Rows parsed
                // before that stay in items and are shown by the catch below, while flage stays
                // false and paging stops.
                if (JsonArray.length() > 0) {
                    for (int i = 0; i < JsonArray.length(); i++) {
                        JSONObject jsonObject = JsonArray.getJSONObject(i);
                        incoming items_ = new incoming();
                        items_.id = jsonObject.getString("id");
                        items_.q = jsonObject.getString("q");
                        items_.time = jsonObject.getString("time");
                        items_.uid = jsonObject.getString("uid");
                        items_.uname = jsonObject.getString("uname");
                        items_.urnad = jsonObject.getString("urnad");
                        items_.uurl = jsonObject.getString("uurl");
                        items_.visible = jsonObject.getString("visible");
                        items_.answered = jsonObject.getString("answered");
                        items.add(items_);
                    }
                    swipeLayout.setRefreshing(false);

                    // The same list object is passed each time; restart only re-reads its size and
                    // redraws.
                    adapter.restart(items);
                    flage = true;
                }
            }catch (JSONException e) {
                e.printStackTrace();
                // Redraws whatever was appended before the failing object so the count matches
                // items.
                adapter.restart(items);
            }
        }else {
            try {
                // An empty reload empties the list on screen. Replies with other tags, such as 7
                // from delete, land here and change nothing.
                if (tag == 2) {
                    // Clearing before refilling makes a reload replace the list rather than append
                    // to it; the clear also happens when the reply is an empty array.
                    items.clear();
                    for (int i = 0; i < JsonArray.length(); i++) {
                        JSONObject jsonObject = JsonArray.getJSONObject(i);
                        incoming items_ = new incoming();
                        items_.id = jsonObject.getString("id");
                        items_.q = jsonObject.getString("q");
                        items_.time = jsonObject.getString("time");
                        items_.uid = jsonObject.getString("uid");
                        items_.uname = jsonObject.getString("uname");
                        items_.urnad = jsonObject.getString("urnad");
                        items_.uurl = jsonObject.getString("uurl");
                        items_.visible = jsonObject.getString("visible");
                        items_.answered = jsonObject.getString("answered");
                        items.add(items_);
                    }
                    swipeLayout.setRefreshing(false);

                    adapter.restart(items);
                    flage = true;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // items was already cleared and partly refilled here, so the screen shows only the
                // objects parsed before the error.
                adapter.restart(items);
            }
        }
    }

    @Override
    public void StringOnSuccess(String response , int tag) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Adapter over the fragment's items list. The ArrayAdapter superclass is given no list, so
     * getCount and getItem are overridden. getCount reports the size recorded at the last restart,
     * and getView reads items directly.
     */
    public class income extends ArrayAdapter<incoming> {
        private Context context;
        private List<incoming> objects;
        private int size_;
        /**
         * Reassigned on every getView call, either to a new holder or to the one stored in the
         * recycled view's tag.
         */
        private viewHolder holder;

        public income(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.context = context;
        }
        /**
         * Must be called after every change to items. Until then getCount keeps the old size, so
         * rows added or removed are not reflected in the row count.
         */
        public void restart(List<incoming> objects){
            size_ = objects.size();
            this.objects = objects;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return size_;
        }
        @Override
        public incoming getItem(int position){
            // Reads the outer items list, not the objects field stored by restart, though restart
            // is always given that same list here.
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A null convertView means a new row: inflate items_notification and keep its views in
            // a holder stored as the view's tag. A recycled row reuses that tag instead of calling
            // findViewById again.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.items_notification, null);
                holder = new viewHolder();
                holder.NotificationContainer = (RelativeLayout) convertView.findViewById(R.id.NotificationContainer);
                holder.NotTxt = (TextView) convertView.findViewById(R.id.ItemNotificationNotTxt);
                holder.time = (TextView) convertView.findViewById(R.id.ItemNotificationTime);
                holder.ask = (TextView) convertView.findViewById(R.id.ask);
                holder.url = (TextView) convertView.findViewById(R.id.url);
                holder.url = (TextView) convertView.findViewById(R.id.url);
                holder.askname = (TextView) convertView.findViewById(R.id.askname);
                holder.askurl = (TextView) convertView.findViewById(R.id.askurl);
                holder.UserImge = (SimpleDraweeView) convertView.findViewById(R.id.ItemNotificationUserImge);
                holder.askimage = (SimpleDraweeView) convertView.findViewById(R.id.askimage);
                holder.NotImage = (ImageView) convertView.findViewById(R.id.ItemNotificationNotImage);
                holder.icon = (ImageView) convertView.findViewById(R.id.ItemNotificationIcon);
                holder.asklen = (LinearLayout) convertView.findViewById(R.id.asklen);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();

            }

            // Listeners are set again on every bind so they capture this call's position; a
            // recycled container would otherwise act on the row it showed before.
            holder.NotificationContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows whose answered field is "1" react to a tap. The id goes to open_
                    // through Long.parseLong, which throws NumberFormatException if it is not a
                    // decimal number.
                    if(items.get(position).answered.equals("1")){
                        Master_.master.open_(Master_.types.Media,35 , Long.parseLong(items.get(position).id),null ,"");
                    }
                }
            });
            holder.NotificationContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The order of these two labels fixes the switch below: index 0 is delete and
                    // index 1 is forward.
                    String[] items1 = {Master_.master.getResources().getString(R.string.Delete_st) , Master_.master.getResources().getString(R.string.forward)};
                    new MaterialDialog.Builder(mActivity)
                            .items(items1)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which){
                                        case 0: {
                                            // Delete asks for confirmation first; only the
                                            // positive button sends the request.
                                            new MaterialDialog.Builder(mActivity)
                                                    .title(R.string.Delete_st)
                                                    .contentColor(Clr.getColor(5))
                                                    .titleColor(Clr.getColor(0))
                                                    .positiveColor(Clr.getColor(0))
                                                    .negativeColor(Clr.getColor(0))
                                                    .negativeText(R.string.No_st)
                                                    .positiveText(R.string.Yes_st)
                                                    .callback(new MaterialDialog.ButtonCallback() {
                                                        @Override
                                                        public void onPositive(MaterialDialog dialog) {
                                                            // The server call uses tag 7, which
                                                            // JSONArrayOnSuccess ignores. The row is removed
                                                            // from items and the adapter restarted at once,
                                                            // without waiting for the reply.
                                                            HashMap<String,String> paramMap = new HashMap<>();
                                                            paramMap.put("id",String.valueOf(items.get(position).id));
                                                            Master_.HTTP.get_("ask/deleteFromAsker",paramMap,OutComingAsk.this,7);
                                                            items.remove(position);
                                                            adapter.restart(items);
                                                            dialog.dismiss();

                                                        }
                                                        @Override
                                                        public void onNegative(MaterialDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                            break;
                                        }
                                        case 1:
                                            // Forwarding passes nothing about the question in the
                                            // open_ call itself. Askfrom is set to 2 and the
                                            // readable question text is stored in GlobalConstants
                                            // before open_ is called.
                                            GlobalConstants.Askfrom = 2;
                                            GlobalConstants.redirctqustion = PublicMethods.readable(items.get(position).q);
                                            Master_.master.open_(Master_.types.askfriends,0 ,0 ,null ,"");
                                            break;

                                    }
                                }

                            })
                            .widgetColor(Clr.getColor(0))
                            .show();
                    // Returning true consumes the long press, so the container's click listener
                    // doesn't also run on release.
                    return true;
                }
            });

            // Rows are recycled, so every view this bind may show is made visible again here.
            // Otherwise a view hidden while binding an earlier item would stay hidden.
            holder.ask.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.askimage.setVisibility(View.VISIBLE);
            holder.askurl.setVisibility(View.VISIBLE);
            holder.askname.setVisibility(View.VISIBLE);
            holder.asklen.setVisibility(View.VISIBLE);

            // The spans are found in the readable text, and askcontents is built from the same
            // readable text, so every start and end offset refers to the string the spans are set
            // on.
            String commentsText = PublicMethods.readable(items.get(position).q);
            LinkedSpans = PublicMethods.getSpans(commentsText);
            hashtagSpans = PublicMethods.getSpans(commentsText, '#');
            AteSpans = PublicMethods.getSpans(commentsText, '@');
            plusSpans = PublicMethods.getSpans(commentsText, "\\+");
            askcontents = new SpannableString(PublicMethods.readable(items.get(position).q));

            // Each list entry is an int pair {start, end}. The four loops mark hashtags, URLs, '@'
            // and '+' runs in that order, all with flags 0, using the span and offset fields as
            // scratch values overwritten on each bind.
            for (int i = 0; i < hashtagSpans.size(); i++) {
                span = hashtagSpans.get(i);
                hashTagStart = span[0];
                hashTagEnd = span[1];
                askcontents.setSpan(new Hashtag(context, 0), hashTagStart, hashTagEnd, 0);
            }
            for (int j = 0; j < LinkedSpans.size(); j++) {
                urlSpan = LinkedSpans.get(j);
                urlStart = urlSpan[0];
                urlEnd = urlSpan[1];
                askcontents.setSpan(new URLClicks(context, 0), urlStart, urlEnd, 0);
            }
            for (int i = 0; i < AteSpans.size(); i++) {
                Atespan = AteSpans.get(i);
                AteStart = Atespan[0];
                AteEnd = Atespan[1];
                askcontents.setSpan(new AteSuggest(context, 0), AteStart, AteEnd, 0);
            }
            for (int i = 0; i < plusSpans.size(); i++) {
                plusSpan = plusSpans.get(i);
                plusStart = plusSpan[0];
                plusEnd = plusSpan[1];
                askcontents.setSpan(new PlusSuggest(context, 0), plusStart, plusEnd, 0);
            }


            // LinkMovementMethod passes taps on the text to any ClickableSpan in it. Without it,
            // the marked runs would show but not react to taps.
            holder.ask.setMovementMethod(LinkMovementMethod.getInstance());
            holder.ask.setText(askcontents);
            // Both branches set a background because a recycled row may still carry the colour of
            // the item it showed before.
            if(items.get(position).answered.equals("1")){
                holder.NotificationContainer.setBackgroundColor(Clr.getColor(9));
            }else {
                holder.NotificationContainer.setBackgroundColor(Color.WHITE);
            }
            // visible "0" hides the current user's identity: an icon tinted with colour 0 and the
            // Anonymously string replace the user's picture and name, and the handle is hidden.
            if(items.get(position).visible.equals("0")){
                PublicMethods.ChangeIconColor(holder.UserImge , Master_.master.getResources().getDrawable(R.drawable.anno),Clr.getColor(0));
                holder.NotTxt.setText(Master_.master.getResources().getString(R.string.Anonymously));
                holder.url.setVisibility(View.GONE);
            }else {
                // The picture path joins the server file base with "1/l/", the id, a dot, the rand
                // value and ".jpg". For USER_ID 42 and USER_RAND 7 it ends in "1/l/42.7.jpg". The
                // item's own uid and urnad build the other user's picture path the same way.
                String profile_path = GlobalConstants.server_file + "1/l/" + GlobalConstants.USER_ID + "." + GlobalConstants.USER_RAND + ".jpg";
                PublicMethods.loaduserimage(holder.UserImge , profile_path);
                holder.NotTxt.setText(PublicMethods.readable(GlobalConstants.USER_NAME));
                holder.url.setVisibility(View.VISIBLE);
                // An empty handle hides the field instead of showing a bare "@".
                if(GlobalConstants.userurl.length() > 0){
                    holder.url.setText("@"+PublicMethods.readable(GlobalConstants.userurl));
                }else {
                    holder.url.setVisibility(View.GONE);
                }
            }
            String profile_path = GlobalConstants.server_file + "1/l/" + items.get(position).uid + "." + items.get(position).urnad + ".jpg";
            PublicMethods.loaduserimage(holder.askimage,profile_path);
            holder.askname.setText(PublicMethods.readable(items.get(position).uname));
            holder.askurl.setVisibility(View.VISIBLE);

            // Same rule for the other user's handle: text is "@" plus the readable uurl only when
            // uurl is non-empty.
            if(items.get(position).uurl.length() > 0){
                holder.askurl.setText("@"+PublicMethods.readable(items.get(position).uurl));
            }else {
                holder.askurl.setVisibility(View.GONE);
            }

            // time must parse as an int; Integer.parseInt throws NumberFormatException for
            // non-numeric or out-of-range text.
            holder.time.setText(TimeMethods.TimeOfPost(Integer.parseInt(items.get(position).time),context));

            // near the end of the list: request the next page after the last id
            if(position + 5 >= getCount() && flage == true){
                // Keeps the pull-to-refresh spinner off during page loads, which are not user
                // refreshes.
                swipeLayout.setRefreshing(false);
                flage = false;
                HashMap<String,String> paramMap = new HashMap<>();
                paramMap.put("id",items.get(items.size()-1).id);
                Master_.HTTP.get_("ask/outcome",paramMap,OutComingAsk.this,1);
            }

            return convertView;
        }

        /**
         * Holds the views found in one inflated row so recycled rows skip the lookups.
         */
        private class viewHolder {
            private ImageView icon;
            private SimpleDraweeView UserImge;
            private ImageView NotImage;
            private TextView NotTxt;
            private TextView time;
            private RelativeLayout NotificationContainer;
            private TextView ask;
            private TextView url;
            private TextView askname;
            private TextView askurl;
            private SimpleDraweeView askimage;
            LinearLayout asklen;
        }
    }
    /**
     * Scratch state for span marking in getView, filled from PublicMethods.getSpans and
     * overwritten on every row bind.
     */
    private ArrayList<int[]> hashtagSpans;
    private ArrayList<int[]> AteSpans;
    private ArrayList<int[]> plusSpans;
    private ArrayList<int[]> LinkedSpans;
    private int[] span;
    private int hashTagStart;
    private int hashTagEnd;
    private int[] urlSpan;
    private int urlStart;
    private int urlEnd;
    private int[] Atespan;
    private int AteStart;
    private int AteEnd;
    private int[] plusSpan;
    private int plusStart;
    private int plusEnd;
    /**
     * Styled copy of the question for the row currently being bound; rebuilt on each getView call.
     */
    private SpannableString askcontents;
    private ListView listview;
    /**
     * The one list behind the screen: replies fill it, rows read it, and delete removes from it.
     */
    private ArrayList<incoming> items= new ArrayList<incoming>();
    private income adapter ;
    /**
     * True only when another page may be requested. A non-empty reply sets it, and a page request,
     * swipe refresh or active clears it.
     */
    boolean flage = false;
    private int first = 0;
    /**
     * Stored in onAttach; used as the adapter's context and as the host of the long-press dialogs.
     */
    private Activity mActivity;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.commercial_message_fragment, container, false);
        listview = (ListView) v.findViewById(R.id.fragmentListView);
        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        Master_.scrolling.show(0);
        return v;
    }
    @Override
    public void onViewCreated(View view , Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // Two-pixel dividers between rows and four colours for the refresh spinner.
        listview.setDividerHeight(2);
        swipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        HashMap<String,String> paramMap = new HashMap<>();
        Master_.HTTP.get_("ask/outcome",paramMap,OutComingAsk.this,2);
        adapter = new income(mActivity,R.layout.items_notification);
        listview.setAdapter(adapter);
        // This listener, not the fragment's empty onRefresh, handles the swipe. flage is cleared
        // so paging waits for the reloaded first page.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                flage = false;
                HashMap<String,String> paramMap = new HashMap<>();
                Master_.HTTP.get_("ask/outcome",paramMap,OutComingAsk.this,2);

            }
        });
    }

    /**
     * Row taps are handled by the container's click listener set in getView; this method is empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Keeps the activity for dialogs and the adapter, which need a context before getView runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;


    }
    /**
     * One question as received from the server, every field kept as a string. getView compares
     * answered with "1" and visible with "0", and parses id and time as numbers.
     */
    class incoming {
        String id;
        String q;
        String time;
        String uid;
        String uname;
        String urnad;
        String uurl;
        String visible;
        String answered;

    }

    /**
     * Empty.
     */
    public void update() {

    }

    /**
     * Sends the same first-page request as the initial load, with tag 2, so the reply replaces
     * items.
     */
    @Override
    public void active(int tag) {
        // Reloads the first page each time the screen becomes active; paging waits for it.
        flage = false;
        HashMap<String,String> paramMap = new HashMap<>();
        Master_.HTTP.get_("ask/outcome",paramMap,OutComingAsk.this,2);

    }

    /**
     * Empty; nothing is stopped or saved when the screen is left.
     */
    @Override
    public void deactivate(int tag) {

    }

    /**
     * Empty.
     */
    @Override
    public void update(int tag) {

    }
}
