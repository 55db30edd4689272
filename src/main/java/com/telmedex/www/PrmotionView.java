/*
 * Shows the user's ads in a paged list with pull-to-refresh, where the first row is a balance
 * header with a charge amount field and button. load_more asks Master_.HTTP for one page under tag
 * 1, and JSONObjectOnSuccess turns each reply into ads objects that it appends to myads, which the
 * adapter reads directly. flag_loading decides whether another page may be requested, and
 * fisr_load decides whether a reply starts the list over with a fresh header entry;
 * onActivityCreated, active and onRefresh each reset the page counter to 0 before loading. Tapping
 * a row stores that ad in GlobalConstants and clears the shared selection lists before the edit
 * screen opens.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmedex.getterssetters.Countries;
import com.telmedex.getterssetters.ads;
import com.telmedex.getterssetters.cities;
import com.telmedex.getterssetters.languges;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrmotionView extends Fragment implements OpenAble, OnLine_, SwipeRefreshLayout.OnRefreshListener {
    ListView mylist;
    private SwipeRefreshLayout swipeLayout;
    custome_list_show customeListShow;
    /**
     * Taken from the "balance" key of each reply and shown in the header. It stays 0.0 until a
     * reply carries that key.
     */
    double balance;
    /**
     * Builds two kinds of row: position 0 is always the balance header, whatever ads entry sits
     * there, and every other position is an ad summary. Rows are inflated fresh on each call;
     * convertView is never reused.
     */
    class custome_list_show extends ArrayAdapter<ads> {
        ArrayList<ads> new_ads;
        private Context context;

        /**
         * Resolves text through Master_.master's resources instead of the adapter's context, so
         * the row labels use that object's resources.
         */
        public String getString(int s) {

            return Master_.master.getResources().getString(s);
        }

        public custome_list_show(Context context, int resource, ArrayList<ads> objects) {
            super(context, resource, objects);
            this.new_ads = objects;
            this.context = context;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row;
            // Only index 0 holds the placeholder entry that the fragment adds, so all real ad data
            // starts at position 1.
            if (position != 0) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.item_ads_show, parent, false);
                TextView t1 = (TextView) row.findViewById(R.id.t1);
                TextView t2 = (TextView) row.findViewById(R.id.t2);
                TextView t3 = (TextView) row.findViewById(R.id.t3);
                TextView t4 = (TextView) row.findViewById(R.id.t4);
                TextView t5 = (TextView) row.findViewById(R.id.t5);
                TextView t6 = (TextView) row.findViewById(R.id.t6);
                TextView t7 = (TextView) row.findViewById(R.id.t7);
                TextView t8 = (TextView) row.findViewById(R.id.t8);
                TextView Title = (TextView) row.findViewById(R.id.title1);
                try {
                    // Reads from the fragment's myads rather than new_ads. Both refer to the same
                    // list, because onActivityCreated passes myads to the constructor.
                    Title.setText("  " + myads.get(position).title);
                    // adminStatus and status turn the numeric codes into display text. Codes they
                    // don't know give an empty string after the label.
                    t1.setText(getString(R.string.delivery) + " : " + adminStatus(myads.get(position).adminStatus));
                    t2.setText(getString(R.string.adStatus) + " : " + status(myads.get(position).userStatus));
                    t3.setText(getString(R.string.todaySpend) + " : " + myads.get(position).todaySpend);
                    t4.setText(getString(R.string.totalSpend) + " : " + myads.get(position).totalSpend);
                    t5.setText(getString(R.string.todayClick) + " : " + myads.get(position).todayClick);
                    t6.setText(getString(R.string.totalClick) + " : " + myads.get(position).totalClick);
                    t7.setText(getString(R.string.todayView) + " : " + myads.get(position).todayView);
                    t8.setText(getString(R.string.totalView) + " : " + myads.get(position).totalView);
                } catch (Exception e) {

                }
            } else {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.balance_header, parent, false);
                FancyButton charge = (FancyButton) row.findViewById(R.id.charge);
                final EditText mycharge = (EditText) row.findViewById(R.id.mycharge);
                final TextInputLayout layout = (TextInputLayout) row.findViewById(R.id.mycharege_error);
                final TextView Title = (TextView) row.findViewById(R.id.title1);
                TextView t1 = (TextView) row.findViewById(R.id.t1);
                // Limits the amount to at most 15 digits before the dot and 2 after it. See
                // DecimalDigitsInputFilter for how each edit is checked.
                mycharge.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(15,2)});
                Title.setText("  " +  Master_.master.getResources().getString(R.string.balance));
                Title.setTextColor(Clr.getColor(0));
                Title.setTextColor(Clr.getColor(0));
                charge.setBackgroundColor(Clr.getColor(0));
                charge.setTextColor(Color.WHITE);
                charge.setText(Master_.master.getResources().getString(R.string.charge));
                // Concatenating a double prints it in Java's default form, so a balance of 12.5
                // shows as "12.5 $" and a balance of 0 shows as "0.0 $".
                t1.setText(Master_.master.getResources().getString(R.string.your_balanceis) +  "    " + balance + " $");
                // The header is inflated again each time this row is bound, so any amount the user
                // typed goes back to 25 whenever the row is recreated, for example after scrolling
                // away and back.
                mycharge.setText("25");
                charge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field does nothing. Otherwise the typed text goes into the
                        // query as it stands, for example "25" or "10.5", and is opened with
                        // ACTION_VIEW.
                        if (!mycharge.getText().toString().isEmpty()) {
                            String paypal = "https://www.promo-app.example/paypal?user=" + GlobalConstants.USER_ID + "&amount=" + mycharge.getText().toString() + "&auto=1&device=android";
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paypal));
                            startActivity(browserIntent);
                        }
                    }
                });


            }

            return row;
        }
    }

    Activity mactivity;
    int page_counter = 0;
    /**
     * Index 0 is the empty ads placeholder behind the header row. Loaded ads follow it in page
     * order.
     */
    ArrayList<ads> myads = new ArrayList<>();
    /**
     * flag_loading is true when another page may be requested, and load_more clears it until a
     * reply decides again. fisr_load marks that the next reply should rebuild the list from
     * scratch.
     */
    boolean flag_loading = true, fisr_load = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ads_show, null);
        mylist = (ListView) v.findViewById(R.id.listView);
        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mylist.setDivider(null);
        mylist.setDividerHeight(0);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mactivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.my_advertising));
        // Adds the header placeholder before the adapter is created, so row 0 exists before any
        // reply arrives.
        myads.add(new ads());
        customeListShow = new custome_list_show(mactivity, R.layout.item_ads_show, myads);
        mylist.setAdapter(customeListShow);
        mylist.setBackgroundColor(Clr.getColor(9));
        // first page
        page_counter = 0;
        flag_loading = true;
        // Requests page 0. Because flag_loading was just set, this always sends a request.
        load_more();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner stays visible until a tag-1 reply is handled, and that handling stops it
        // even if parsing fails.
        swipeLayout.setRefreshing(true);
        mylist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last item is on screen. For example, first 3 plus 5 visible
                // equals a total of 8. A new page is requested only while flag_loading allows it,
                // which keeps repeated scroll callbacks from sending the same request twice.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount) && totalItemCount != 0) {
                    if (flag_loading)
                        load_more();
                }
            }
        });
        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the ads object at the tapped position, for the edit screen opened below
                // to read.
                GlobalConstants.select_ads = null;
                GlobalConstants.select_ads = myads.get(position);
                GlobalConstants.Any_list_promot = 0;
                // Empties the shared country, language and city selections, so the edit screen
                // does not carry over choices from an earlier ad.
                GlobalConstants.contries_id.clear();
                GlobalConstants.contries.clear();
                GlobalConstants.languges.clear();
                GlobalConstants.languges_id.clear();
                GlobalConstants.cities.clear();
                GlobalConstants.cities_id.clear();
                GlobalConstants.country_id_city.clear();
                Master_.master.open_(Master_.types.Editads, 0, 0L, null, null);
            }
        });
    }

    @Override
    public void active(int tag) {
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.my_advertising));
        GlobalConstants.Any_list_promot = 0;
        // first page
        page_counter = 0;
        fisr_load = true;
        myads.clear();
        if (customeListShow != null)
            customeListShow.notifyDataSetChanged();
        flag_loading = true;
        load_more();
    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        // Only replies sent with tag 1, the ads page request from load_more, are handled.
        if (tag == 1) {
            //get data
            if (fisr_load) {
                // On a first or refreshed load, the old rows are dropped and the header
                // placeholder is re-added before the new page is appended, so position 0 stays the
                // header.
                myads.clear();
                myads.add(new ads());
            }
            try {
                // If the key is missing, the previous balance is kept.
                if (response.has("balance"))
                    balance = response.getDouble("balance");
                // A reply without "data", or an ad missing any field read below, throws
                // JSONException. The rest of that page is skipped, ads already appended stay, and
                // flag_loading stays false, so scrolling requests no more pages until a reset.
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    ArrayList<languges> mylang = new ArrayList<>();
                    JSONArray lang = jsonObject.getJSONArray("lang");
                    ArrayList<cities> mycity = new ArrayList<>();
                    JSONArray city = jsonObject.getJSONArray("city");
                    ArrayList<Countries> mycountry = new ArrayList<>();
                    JSONArray country = jsonObject.getJSONArray("country");
                    // Each ad's language, city and country lists are built from the id and name
                    // values, kept as strings. Cities also keep their "country" value.
                    for (int j = 0; j < lang.length(); j++) {
                        final JSONObject jsonObject1 = lang.getJSONObject(j);
                        mylang.add(new languges(jsonObject1.get("id").toString(), jsonObject1.get("name").toString()));
                    }
                    for (int k = 0; k < city.length(); k++) {
                        JSONObject jsonObject2 = city.getJSONObject(k);
                        mycity.add(new cities(jsonObject2.get("id").toString(), jsonObject2.get("name").toString(),
                                jsonObject2.get("country").toString()));
                    }
                    for (int a = 0; a < country.length(); a++) {
                        JSONObject jsonObject3 = country.getJSONObject(a);
                        mycountry.add(new Countries(jsonObject3.get("id").toString(), jsonObject3.get("name").toString()));
                    }
                    // Every field is read with get and converted with toString, so numbers from
                    // the server become strings in the ads object.
                    myads.add(new ads(jsonObject.get("adminStatus").toString(),
                            jsonObject.get("connection").toString(),
                            jsonObject.get("end").toString(),
                            jsonObject.get("id").toString(),
                            jsonObject.get("minPayingPerOneCPC").toString(),
                            jsonObject.get("minPayingPerOneCPM").toString(),
                            jsonObject.get("minPriceByDay").toString(),
                            jsonObject.get("os").toString(),
                            jsonObject.get("payingMethod").toString(),
                            jsonObject.get("payingPerOne").toString(),
                            jsonObject.get("priceByDay").toString(),
                            jsonObject.get("sex").toString(),
                            jsonObject.get("start").toString(),
                            jsonObject.get("suggestedPayingPerOneCPC").toString(),
                            jsonObject.get("suggestedPayingPerOneCPM").toString(),
                            jsonObject.get("suggestedPriceByDay").toString(),
                            jsonObject.get("table").toString(),
                            jsonObject.get("target").toString(),
                            jsonObject.get("time").toString(),
                            jsonObject.get("title").toString(),
                            jsonObject.get("todayClick").toString(),
                            jsonObject.get("todaySpend").toString(),
                            jsonObject.get("todayView").toString(),
                            jsonObject.get("totalClick").toString(),
                            jsonObject.get("totalSpend").toString(),
                            jsonObject.get("totalView").toString(),
                            jsonObject.get("userIsShow").toString(),
                            jsonObject.get("userStatus").toString(),
                            mylang, mycountry, mycity));
                }
                // After the first reply, fisr_load is false, so the check below always sees
                // !fisr_load as true.
                if (fisr_load) {
                    customeListShow.notifyDataSetChanged();
                    fisr_load = false;
                }
                // A page with items redraws the list and allows the next page. An empty page sets
                // flag_loading to false, which ends paging until active or onRefresh resets it.
                // For example, pages 0 to 2 with 10 ads each keep loading, and page 3 with 0 ads
                // stops it.
                if (data.length() > 0 && !fisr_load) {
                    customeListShow.notifyDataSetChanged();
                    flag_loading = true;
                } else {
                    flag_loading = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    /**
     * The flag is cleared before the request, so calls made while a reply is pending do nothing.
     * The counter moves up after the request, so calls ask for page 0, then 1, then 2, and so on.
     */
    void load_more() {
        if (flag_loading) {
            flag_loading = false;
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("page", "" + page_counter);
            Master_.HTTP.get_("ads", param, this, 1);
            page_counter++;
        }
    }

    @Override
    public void onRefresh() {
        // first page
        page_counter = 0;
        fisr_load = true;
        flag_loading = true;
        load_more();
    }

    /**
     * Maps the user status code: "1" gives running, "2" gives pause, and any other value gives an
     * empty string.
     */
    public String status(String mystatus) {
        if (mystatus.equals("1"))
            return Master_.master.getResources().getString(R.string.running);
        else if (mystatus.equals("2"))
            return Master_.master.getResources().getString(R.string.pause);
        else
            return "";
    }

    public String adminStatus(String myadminStatus) {
        // Codes 1 and 2 give a single label. Codes 3 to 7 join the reject label and a field label
        // with ":", so "4" gives the reject text, then ":", then the description text. Any other
        // code gives an empty string.
        switch (myadminStatus) {
            case "1":
                //Ready
                return getString(R.string.ready);
            case "2":
                //PENDING:
                return getString(R.string.pendding);
            case "3":
                // REJECT:TITLE
                return getString(R.string.reject) + ":" + getString(R.string.title);
            case "4":
                //                REJECT:DESCRIPTION
                return getString(R.string.reject) + ":" + getString(R.string.description);
            case "5":
                //                REJECT:IMAGE
                return getString(R.string.reject) + ":" + getString(R.string.aphoto_st);
            case "6":
                //                REJECT:VIDEO
                return getString(R.string.reject) + ":" + getString(R.string.video);
            case "7":
                //                REJECT:AUDIO
                return getString(R.string.reject) + ":" + getString(R.string.audio);
            default:
                return "";
        }
    }

    /**
     * Checks each edit against a regular expression built from the two digit limits, and refuses
     * edits that do not match.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With the (15, 2) used by the header this compiles to
            // "[0-9]{0,15}+((\.[0-9]{0,2})?)||(\.)?", so up to 15 digits, optionally followed by a
            // dot and at most two digits, or a lone dot, or empty text.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The match runs on the field text as it would be after this edit; returning "" drops
            // the typed input and returning null accepts it unchanged.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);
            if (!matcher.matches())
                return "";
            return null;
        }
    }
}
