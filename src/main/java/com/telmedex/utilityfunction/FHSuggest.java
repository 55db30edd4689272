/*
 * Shows inline suggestions for an emoji edit text: when the last typed word starts with "@", "#"
 * or "+", it lists matching friends, hashtags, or a media-type menu followed by the user's items
 * of that type. Picking a suggestion replaces that last word in the text. writing() reads the text
 * and starts requests, which return through JSONArrayOnSuccess with an integer tag, from the
 * network or replayed from cache by GetCache_db. The callbacks share state through lastWord,
 * FHSuggestType and the adapters, and onItemClick tells suggestion kinds apart by comparing the
 * list's current adapter. onScroll and loadMorePhotosNext fetch further pages under tags 1 and 4.
 */
package com.telmedex.utilityfunction;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.Editable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telmedex.customlist.CustomeListOtherFriends;
import com.telmedex.customlist.HorizntalCustomeFHSuggestList;
import com.telmedex.getterssetters.ItemsFHSuggest;
import com.telmedex.getterssetters.ItemsOtherFriends;
import com.telmedex.www.DataBaseAble;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.R;
import com.telmedex.www.UploaderFragment;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the vertical list's click and scroll listener and as the receiver of HTTP
 * and cache callbacks. One instance therefore handles every suggestion kind for one edit text.
 */
public class FHSuggest implements OnLine_ , AdapterView.OnItemClickListener, AbsListView.OnScrollListener,DataBaseAble {

    private ListView listview;
    private Context context ;
    private String word = "" ;
    /**
     * The whitespace-delimited token at the end of the text. Click handlers cut exactly this many
     * characters off the end before inserting the chosen suggestion.
     */
    private String lastWord = "" ;
    private EmojiconEditText editText;
    private String[] arrayWord ;
    private String firstChar ="";
    /**
     * Friends page index. writing() and close() reset it to 0, and onScroll increments it when
     * more rows are needed.
     */
    private int page = 0;
    private CountDownTimer cdt_hash, cdt_at;
    /**
     * 0 friends, 1 hashtags, 2 media menu, 3 horizontal media items; onScroll pages only when it
     * is 0.
     */
    private int FHSuggestType;
    /* ------------------  Profile Friends --------------------------*/
    private ArrayList<ItemsOtherFriends> itemsFriends;
    private CustomeListOtherFriends adabterFriends;
    private RelativeLayout containerLayout;
    private LinearLayout UploderHeder,spinnerLinearLayoutColor ;
    private View view2,view3;
    /* --------------------------------------------------*/
    ArrayAdapter<String> hashAdapter;
    ArrayList<String> hashItems ;
    ArrayAdapter<String> mediaAdapter;
    private boolean relatedLoading;
    private boolean loading = true;
    /**
     * Endless-scroll bookkeeping: loading stays true until the row count grows past previousTotal.
     * A new page is then requested once the user is within visibleThreshold rows of the end.
     */
    private int previousTotal = 0;
    private int visibleThreshold =5;
    int loadMorePage;
    Toast customtoast;
    ArrayList<String> mediaItems = new ArrayList<>();
    /**
     * Set on every JSONArrayOnSuccess call, including cache replays, and never cleared, so
     * GetCache_db applies cached data only until the first result of any kind is shown.
     */
    private boolean netFlag=false;
    String itemClick ="";
    /*********** horizontal List View ***********************/
    private HorizontalListView horizntalList;
    private HorizntalCustomeFHSuggestList Horizntaladapter;
    private AutoCompleteTextView actv;
    private   ArrayList<ItemsFHSuggest> mediaObjectItems;
    /**
     * Set from the media menu row; mediaTable goes to the horizontal adapter and mediaTableString
     * prefixes the encoded id inserted into the text.
     */
    private int mediaTable = 0;
    private String mediaTableString = "";
    /**
     * Path prefix of the chosen media type, kept so loadMorePhotosNext can request further pages
     * of the same type.
     */
    private String txt = "";
    public FHSuggest(ListView listview, EmojiconEditText editText, Context context, RelativeLayout containerLayout, LinearLayout UploderHeder
                     ,LinearLayout spinnerLinearLayoutColor, View view2 , View view3 , HorizontalListView horizntalList ){
        this.listview = listview;
        this.containerLayout = containerLayout;
        this.editText = editText;
        this.context = context;
        this.UploderHeder =UploderHeder;
        this.spinnerLinearLayoutColor = spinnerLinearLayoutColor ;
        this.view2 = view2;
        this.view3 = view3;
        this.listview.setOnItemClickListener(this);
        this.listview.setOnScrollListener(this);
        this.horizntalList = horizntalList;
        this.listview.setBackgroundColor(context.getResources().getColor(R.color.WhiteColor));
        this.actv = actv;
    }
    public void writing(){
        if (cdt_hash != null)
            cdt_hash.cancel();
        if (cdt_at != null)
            cdt_at.cancel();
        cdt_hash = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                hashtag();
            }
        };
        cdt_at = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                at();
            }
        };
        word = editText.getText().toString() ;
        page = 0;
        // Empty text, or text ending in whitespace, hides the popup because no word is being typed.
        if(word.length() >= 1 ) {
            // Because the text ends with a non-whitespace character, the last split token is never
            // empty and substring(0, 1) cannot fail. For example, "hi @ann" splits to ["hi",
            // "@ann"], giving lastWord "@ann" and firstChar "@".
            if(!Character.isWhitespace(word.charAt(word.length() - 1)) && !word.matches("")&& word !=null ){
                arrayWord = word.split("\\s");
                if(arrayWord.length > 0 ){
                    lastWord =arrayWord[arrayWord.length - 1 ];
                    firstChar = lastWord.substring(0, 1);
                    if (firstChar.equals("@")) {
                        if (cdt_at != null)
                            cdt_at.cancel();
                        cdt_at.start();
                    } else if (firstChar.equals("#")) {
                        if (cdt_hash != null)
                            cdt_hash.cancel();
                        cdt_hash.start();
                    }else if (firstChar.equals("+")) {
                        media();
                    } else {
                        close();
                    }
                }
            }else{
                close();
            }

        }else {
            close();
        }
    }

    /**
     * Hides every suggestion view and brings back the header row with a fade-in, but only if it is
     * hidden. Only UploderHeder is null-checked; the spinner layout and both views are used
     * whenever it is non-null.
     */
    private void close(){
        listview.setVisibility(View.GONE);
        horizntalList.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        if(UploderHeder != null)
            if(UploderHeder.getVisibility() == View.GONE) {
                YoYo.with(Techniques.FadeInUp).playOn(UploderHeder);
                YoYo.with(Techniques.FadeInUp).playOn(spinnerLinearLayoutColor);
                UploderHeder.setVisibility(View.VISIBLE);
                spinnerLinearLayoutColor.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);

            }
        page = 0 ;

    }
    /**
     * Used for the media menu: shows the vertical list and fades out and hides the header row.
     * open1 only shows the list and leaves the header untouched.
     */
    private void open(){
        listview.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        horizntalList.setVisibility(View.GONE);
        if(UploderHeder != null)
            if(UploderHeder.getVisibility() == View.VISIBLE) {
                YoYo.with(Techniques.FadeOutDown).playOn(UploderHeder);
                YoYo.with(Techniques.FadeOutDown).playOn(spinnerLinearLayoutColor);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                UploderHeder.setVisibility(View.GONE);
                spinnerLinearLayoutColor.setVisibility(View.GONE);
            }
    }
    private void open1(){
        listview.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        horizntalList.setVisibility(View.GONE);
    }
    private void at(){
        FHSuggestType = 0;
        HashMap<String, String> param = new HashMap<>();
        param.put("page",String.valueOf(page));
        param.put("match",lastWord.replace("@",""));
        // Tag 0 marks a first page of friends; the same tag comes back through JSONArrayOnSuccess
        // or GetCache_db.
        Master_.HTTP.get_with_cache("profile/friends/" + GlobalConstants.USER_ID, param, this, 0, context);
    }
    private void hashtag(){
        FHSuggestType = 1 ;
        HashMap<String, String> param = new HashMap<>();
        param.put("word",lastWord.replace("#",""));
        // Tag 2 marks hashtag results; this request sends no page parameter.
        Master_.HTTP.get_with_cache("hash/search",param,this,2,context);

    }
    private void media (){
        FHSuggestType = 2 ;
        if( !mediaItems.isEmpty()){
            mediaItems.clear();
        }
        Collections.addAll(mediaItems, PublicMethods.loadarray("Media_arr"));
        mediaAdapter = new ArrayAdapter<String>(context, R.layout.hash_items, R.id.textItem, mediaItems);
        // setAdapter resets the list position, so the state is saved before it and restored after
        // it.
        Parcelable state = listview.onSaveInstanceState();
        listview.setAdapter(mediaAdapter);
        listview.onRestoreInstanceState(state);
        open();
    }
    private void openMedia(){
        FHSuggestType = 3 ;
        // The horizontal adapter is created once and refilled by restart with the latest items and
        // table.
        if (Horizntaladapter == null) {
            Horizntaladapter = new HorizntalCustomeFHSuggestList(context, R.layout.hori_pager , this );
        }
        Horizntaladapter.restart(mediaObjectItems,mediaTable);
        horizntalList.setAdapter(Horizntaladapter);
        containerLayout.setVisibility(View.VISIBLE);
        horizntalList.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        horizntalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ItemsFHSuggest items = (ItemsFHSuggest) adapterView.getItemAtPosition(i);
                String txt = editText.getText().toString();
                // Replaces the trailing lastWord with "+", the type letter and the encoded id,
                // then adds a space. This assumes the text still ends with lastWord.
                txt = txt.substring(0, txt.length() - lastWord.length()) + "+" + mediaTableString + Hashids.encode(items.Id) + " ";

                editText.setText(txt);
                Editable etext = editText.getText();
                int position1 = etext.length();

                editText.setSelection(position1);

               close();

            }
        });
    }
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        // Marks that results have been delivered, which makes GetCache_db ignore any later cached
        // values.
        netFlag = true;
        if(tag == 0 ){
           itemsFriends = JsonDecoding.install_JSON_DisplayFriends(context, response);
            if(adabterFriends == null){
                adabterFriends = new CustomeListOtherFriends(context, R.layout.other_friends , 1);
            }
            if (itemsFriends.size() > 0){
                // Results are shown only when the cursor is at the end of the text, because item
                // clicks replace characters at the end of the text. Otherwise the popup closes.
                if(editText.getSelectionEnd() == editText.length()) {
                    open1();
                    UploaderFragment.flage = false;
                    loading = true;
                    // A new first page restarts the scroll bookkeeping, so onScroll waits for the
                    // new rows before paging again.
                    previousTotal = 0;
                    adabterFriends.restart(itemsFriends);
                    Parcelable state = listview.onSaveInstanceState();
                    listview.setAdapter(adabterFriends);
                    listview.onRestoreInstanceState(state);
                    String txt = editText.getText().toString();
                    // Setting the same text and then moving the selection to its end puts the
                    // cursor after the last character. The static UploaderFragment.flage is false
                    // for exactly this span.
                    editText.setText(txt);
                    Editable etext = editText.getText();
                    int position1 = etext.length();

                    editText.setSelection(position1);
                    UploaderFragment.flage = true;
                }else close();
            }
                else close();

        }else if(tag== 1){
            if(response.length() > 0  ){
                // Appends the next friends page to itemsFriends and refreshes the existing
                // adapter, keeping the scroll position. An empty page changes nothing.
                itemsFriends.addAll(JsonDecoding.install_JSON_DisplayFriends(context ,response));
                if(itemsFriends.size() > 0){
                    Parcelable state = listview.onSaveInstanceState();
                    adabterFriends.notifyDataSetChanged();
                    listview.onRestoreInstanceState(state);
                }
            }

        }else if (tag == 2 ){
            hashItems = JsonDecoding.install_JSON_hash_list(context, response);
            if(hashItems.size() > 0 ){
                hashAdapter = new ArrayAdapter<String>(context, R.layout.hash_items, R.id.textItem, hashItems );
                Parcelable state = listview.onSaveInstanceState();
                listview.setAdapter(hashAdapter);
                listview.onRestoreInstanceState(state);
                if(editText.getSelectionEnd() == editText.length()) {
                    open1();
                    UploaderFragment.flage = false;
                    String txt = editText.getText().toString();
                    editText.setText(txt);
                    Editable etext = editText.getText();
                    int position1 = etext.length();

                    editText.setSelection(position1);
                    UploaderFragment.flage = true;
                }else close();
            }else {
                close();
            }

        }else if (tag ==3 ){
            mediaObjectItems = JsonDecoding.install_JSON_FHSuggest(context, response);
            // A new media type starts paging again from 0 and allows loadMorePhotosNext to fetch
            // more.
            loadMorePage = 0;
            relatedLoading = false;
            openMedia();

        }else if (tag==4){
            // An empty page leaves relatedLoading true, so loadMorePhotosNext sends no more
            // requests until a tag 3 result resets it.
            mediaObjectItems.addAll(JsonDecoding.install_JSON_FHSuggest(context, response));
            if (response.length() > 0) {
                relatedLoading = false;
            }
            Parcelable state = horizntalList.onSaveInstanceState();
            Horizntaladapter.notifyDataSetChanged();
            horizntalList.onRestoreInstanceState(state);
        }

    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter currently attached shows which kind of suggestion was clicked. Adapters are
        // compared by identity, so a newly built hashAdapter replaces the old one.
        if (listview.getAdapter() == adabterFriends) {
            ItemsOtherFriends items = (ItemsOtherFriends) adapterView.getItemAtPosition(i);
            String txt = editText.getText().toString();
            // Example: text "hi @an" with lastWord "@an" (3 characters) keeps "hi " and appends
            // "@" + url + " ".
            txt = txt.substring(0, txt.length() - lastWord.length()) + "@" + items.url + " ";

            editText.setText(txt);
            Editable etext = editText.getText();
            int position1 = etext.length();

            editText.setSelection(position1);
            close();
        } else if (listview.getAdapter() == hashAdapter) {
            String txt = editText.getText().toString();
            // Reads the clicked row from hashItems by position and strips any "#" so the inserted
            // word has exactly one leading "#".
            txt = txt.substring(0, txt.length() - lastWord.length()) + "#" + hashItems.get(i).toString().replace("#", "") + " ";

            editText.setText(txt);
            Editable etext = editText.getText();
            int position1 = etext.length();

            editText.setSelection(position1);
            close();

        }else if (listview.getAdapter() == mediaAdapter){
            // Rows 0 to 3 choose the path prefix, table number and letter. Any other row keeps the
            // previous choice and repeats that request.
            if(i == 0){
                txt = "photos";
                mediaTable = 5 ;
                mediaTableString = "P";
            }else if(i == 1){
                txt ="videos";
                mediaTable = 6 ;
                mediaTableString = "V";
            }else if(i == 2){
                txt = "audios";
                mediaTable = 16;
                mediaTableString = "A";
            }else if(i == 3){
                txt = "blogs";
                mediaTable = 7 ;
                mediaTableString = "B";
            }
            HashMap<String , String > param = new HashMap<>();

           // Sends no parameters; the result comes back under tag 3 and opens the horizontal list.
           Master_.HTTP.get_with_cache(txt+"/getMyOpject",param,this,3,context);

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (FHSuggestType == 0) {//at
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example: with 20 rows, 8 visible and the first visible at 7, 20 - 8 = 12 <= 7 + 5,
            // so page 1 is requested. Setting loading blocks more requests until the row count
            // grows.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                loading = true;
                previousTotal = totalItemCount;
                page++;

                if(itemsFriends != null){
                    HashMap<String, String> param = new HashMap<>();
                    param.put("page",String.valueOf(page));
                    param.put("match",lastWord.replace("@",""));
                    // Later pages go through get_ under tag 1, skipping the cached call used for
                    // the first page.
                    Master_.HTTP.get_("profile/friends/" + GlobalConstants.USER_ID, param, this, 1);
                }
            }
        }else if (FHSuggestType == 1){//hashtag
        }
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

    @Override
    public void GetCache_db(String Key, String Value, int tag) {
        // Replays a cached JSON array through the same handler as a network result, under the tag
        // of the original request. This happens only while nothing has been delivered yet. A
        // cached value that is not valid JSON is only printed.
        if(Value != null ) {
            if(!netFlag){
                try {
                    JSONArray obj = new JSONArray(Value);
                    JSONArrayOnSuccess(obj,tag);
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

    /**
     * Requests the next page of the current media type under tag 4. relatedLoading stops
     * overlapping calls, and it stays true after an empty page.
     */
    public void loadMorePhotosNext() {
        //next page
        if (!relatedLoading) {
            relatedLoading = true;
            loadMorePage = loadMorePage + 1;
            HashMap<String, String> params = new HashMap<>();
            params.put("page",String.valueOf(loadMorePage));
            Master_.HTTP.get_(txt+"/getMyOpject",params,this,4);

        }
    }
}
