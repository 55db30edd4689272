/*
 * Drives an inline suggestion list under an EditText. The last whitespace-separated token's first
 * character picks the mode. "@" fetches matching friends and "#" searches hashtags, each after a
 * one-second pause in calls. "+" shows a locally stored media-category list, and picking a
 * category fetches the user's items into a horizontal list. Network and cached results both reach
 * JSONArrayOnSuccess, keyed by request id: 0 for friends, 1 for the next friends page, 2 for
 * hashtags, 3 for the first media page and 4 for the next media page. Choosing a suggestion
 * replaces the last token with the completed text plus a space, then hides every suggestion view.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telmedex.customlist.CustomeListOtherFriends;
import com.telmedex.customlist.HorizntalCustomeFHSuggestList;
import com.telmedex.getterssetters.ItemsFHSuggest;
import com.telmedex.getterssetters.ItemsOtherFriends;
import com.telmedex.www.AnswerUploader;
import com.telmedex.www.DataBaseAble;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's click and scroll listener and passes itself as the callback for
 * every HTTP request it makes.
 */
public class FHSuggestanswer implements OnLine_, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, DataBaseAble {
    private ListView listview;
    private RelativeLayout containerLayout;
    private EditText editText;
    private Context context;
    private HorizontalListView horizntalList;
    private ArrayList<ItemsOtherFriends> itemsFriends;
    private CustomeListOtherFriends adabterFriends;
    private ArrayList<ItemsFHSuggest> mediaObjectItems;
    private HorizntalCustomeFHSuggestList Horizntaladapter;
    /**
     * FHSuggestType is 0 for friends, 1 for hashtags, 2 for the media category list and 3 for the
     * horizontal media list; onScroll pages only when it is 0. page is the friends page number and
     * is reset to 0 by every writing() call and every close().
     */
    private int FHSuggestType, page = 0;
    private String[] arrayWord;
    private String word = "", lastWord = "", firstChar = ""; // firstChar = #،@،+
    /**
     * Guards media next-page requests: loadMorePhotosNext sets it, and it is cleared only by a
     * non-empty id-4 page or a new category pick, so an empty page stops further paging.
     */
    private boolean relatedLoading;
    /**
     * Friends paging state for onScroll: loading blocks new requests until the list grows past
     * previousTotal, and visibleThreshold is how many rows from the end a load starts.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    ArrayList<String> mediaItems = new ArrayList<String>();
    ArrayList<String> hashItems;
    ArrayAdapter<String> hashAdapter, mediaAdapter;
    int loadMorePage;
    /**
     * Set by every handled array response, cached or not, and never cleared, so GetCache_db
     * replays cache only until the first array has been handled.
     */
    private boolean netFlag = false;
    String itemClick = "";
    /**
     * Category values set in onItemClick: mediaTable goes to the horizontal adapter,
     * mediaTableString prefixes the inserted id, and txt is the request path segment.
     */
    private int mediaTable = 0;
    private String mediaTableString = "";
    private String txt = "";
    /**
     * One-shot debounce timers for the hashtag (ht) and friend (at) lookups.
     */
    private CountDownTimer ht, at;


    public FHSuggestanswer(ListView LV, EditText ET, Context cont, RelativeLayout RL, HorizontalListView HLT) {
        listview = LV;
        containerLayout = RL;
        editText = ET;
        context = cont;
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setBackgroundColor(cont.getResources().getColor(R.color.WhiteColor));
        horizntalList = HLT;

    }

    public void writing() {

        // Both pending timers are cancelled and replaced on each call, so a lookup runs only after
        // one second passes with no newer call.
        if (ht != null) {
            ht.cancel();
        }
        if (at != null) {
            at.cancel();
        }
        ht = new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                hashtag();
            }
        };
        at = new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                at();
            }

        };
        word = editText.getText().toString();
        page = 0;
        // This only reacts while the last character is not whitespace, so a finished word closes the
        // list.
        if (word.length() >= 1 && !Character.isWhitespace(word.charAt(word.length() - 1)) && !word.matches("") && word != null) {

            // The trailing character is not whitespace, so the last token is non-empty and
            // substring(0, 1) cannot fail. For example, "hi @jo" gives lastWord "@jo" and
            // firstChar "@".
            arrayWord = word.split("\\s");
            if (arrayWord.length > 0) {

                lastWord = arrayWord[arrayWord.length - 1];
                firstChar = lastWord.substring(0, 1);
                if (firstChar.equals("@")) {
                    if (at != null) {
                        at.cancel();
                    }
                    at.start();
                } else if (firstChar.equals("#")) {
                    if (ht != null) {
                        ht.cancel();
                    }
                    ht.start();
                } else if (firstChar.equals("+")) {

                    media();
                } else close();

            }
        } else {
            close();
        }


    }

    private void close() {
        listview.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        horizntalList.setVisibility(View.GONE);
        page = 0;
    }

    private void open() {
        horizntalList.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);

    }

    private void open1() {

        listview.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        horizntalList.setVisibility(View.GONE);
    }


    private void at() {
        // Resets the paging state so onScroll treats the new result list as a fresh first page.
        FHSuggestType = 0;
        previousTotal = 0;
        loading = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("match", lastWord.replace("@", ""));
        // Request id 0 uses the cached variant, so a stored copy may arrive through GetCache_db
        // before the network reply.
        Master_.HTTP.get_with_cache("profile/friends/" + GlobalConstants.USER_ID, params, this, 0, context);
    }

    private void hashtag() {
        FHSuggestType = 1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("word", lastWord.replace("#", ""));
        // Request id 2; hashtag results are a single page with no scroll paging.
        Master_.HTTP.get_with_cache("hash/search", params, this, 2, context);

    }

    private void media() {
        FHSuggestType = 2;

        if (!mediaItems.isEmpty())
            mediaItems.clear();
        // Rebuilds the category list from the "Media_arr" array on each call. Its order must match
        // the positions 0 to 3 mapped in onItemClick.
        Collections.addAll(mediaItems, PublicMethods.loadarray("Media_arr"));
        mediaAdapter = new ArrayAdapter<>(context, R.layout.hash_items, R.id.textItem, mediaItems);
        // The list state is saved before and restored after setAdapter, so the scroll position
        // survives the adapter swap.
        Parcelable state = listview.onSaveInstanceState();
        listview.setAdapter(mediaAdapter);
        listview.onRestoreInstanceState(state);
        open();

    }

    private void openMedia() {
        FHSuggestType = 3;

        // The horizontal adapter is created once, then refilled by restart with the latest items
        // and category.
        if (Horizntaladapter == null) {
            Horizntaladapter = new HorizntalCustomeFHSuggestList(context, R.layout.hori_pager, this);
        }
        Horizntaladapter.restart(mediaObjectItems, mediaTable);
        horizntalList.setAdapter(Horizntaladapter);
        horizntalList.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        horizntalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ItemsFHSuggest item = (ItemsFHSuggest) parent.getItemAtPosition(position);
                String txt = editText.getText().toString();
                // Replaces the "+" token from the last writing() call with "+", the category
                // letter and the encoded item id, then a space.
                txt = txt.substring(0, txt.length() - lastWord.length()) + "+" + mediaTableString + Hashids.encode(item.Id) + " ";
                editText.setText(txt);
                Editable etext = editText.getText();
                int pos = etext.length();
                editText.setSelection(pos);
                close();
            }
        });

    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int ID_) {
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int ID_) {

        netFlag = true;
        // For friends, the list opens only while the cursor is at the end of the text; otherwise
        // it closes.
        if (ID_ == 0) {
            itemsFriends = JsonDecoding.install_JSON_DisplayFriends(context, response);


            if (adabterFriends == null) {
                adabterFriends = new CustomeListOtherFriends(context, R.layout.other_friends, 1);
            }
            if (itemsFriends.size() > 0) {

                if (editText.getSelectionEnd() == editText.length()) {
                    open1();


                    // AnswerUploader.flage is cleared for the span of the programmatic text
                    // write-back and set again after it. The text is rewritten unchanged and the
                    // cursor moved to its end.
                    AnswerUploader.flage = false;
                    adabterFriends.restart(itemsFriends);
                    Parcelable state = listview.onSaveInstanceState();
                    listview.setAdapter(adabterFriends);
                    listview.onRestoreInstanceState(state);
                    String txt = editText.getText().toString();
                    editText.setText(txt);
                    Editable etext = editText.getText();
                    int pos = etext.length();
                    editText.setSelection(pos);
                    AnswerUploader.flage = true;
                } else {
                    close();
                }
            } else {
                close();
            }
        } else if (ID_ == 1) {
            // An empty friends page is not appended.
            if (response.length() > 0) {
                itemsFriends.addAll(JsonDecoding.install_JSON_DisplayFriends(context, response));
                if (itemsFriends.size() > 0) {
                    Parcelable state = listview.onSaveInstanceState();
                    adabterFriends.notifyDataSetChanged();
                    listview.onRestoreInstanceState(state);
                }
            }
        } else if (ID_ == 2) {
            hashItems = JsonDecoding.install_JSON_hash_list(context, response);

            if (hashItems.size() > 0) {
                hashAdapter = new ArrayAdapter<>(context, R.layout.hash_items, R.id.textItem, hashItems);
                Parcelable state = listview.onSaveInstanceState();
                listview.setAdapter(hashAdapter);
                listview.onRestoreInstanceState(state);
                // As with friends, the hashtag list shows only when the cursor sits at the end of
                // the text.
                if (editText.getSelectionEnd() == editText.length()) {
                    open1();

                    AnswerUploader.flage = false;
                    String txt = editText.getText().toString();
                    editText.setText(txt);
                    Editable etext = editText.getText();
                    int pos = etext.length();
                    editText.setSelection(pos);
                    AnswerUploader.flage = true;
                } else {
                    close();
                }
            } else {
                close();
            }
        } else if (ID_ == 3) {
            mediaObjectItems = JsonDecoding.install_JSON_FHSuggest(context, response);
            openMedia();
        } else if (ID_ == 4) {
            // Appends the next media page. Only a non-empty page re-enables loading.
            mediaObjectItems.addAll(JsonDecoding.install_JSON_FHSuggest(context, response));
            if (response.length() > 0)
                relatedLoading = false;

            Parcelable _state = horizntalList.onSaveInstanceState();
            Horizntaladapter.notifyDataSetChanged();
            horizntalList.onRestoreInstanceState(_state);
        }

    }

    @Override
    public void StringOnSuccess(String response, int ID_) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mode is found by comparing the list's current adapter instance, not FHSuggestType.
        if (listview.getAdapter() == adabterFriends) {
            ItemsOtherFriends item = (ItemsOtherFriends) parent.getItemAtPosition(position);
            String txt = editText.getText().toString();
            // The last token is cut by its length. For example, "hello @jo" (9 chars) minus "@jo"
            // (3) keeps "hello ", then "@" + url + " " is appended.
            txt = txt.substring(0, txt.length() - lastWord.length()) + "@" + item.url + " ";
            editText.setText(txt);
            Editable etext = editText.getText();
            int pos = etext.length();
            editText.setSelection(pos);
            close();
        } else if (listview.getAdapter() == hashAdapter) {
            String txt = editText.getText().toString();
            txt = txt.substring(0, txt.length() - lastWord.length()) + "#" + hashItems.get(position).toString().replace("#", "") + " ";
            editText.setText(txt);
            Editable etext = editText.getText();
            int pos = etext.length();
            editText.setSelection(pos);
            close();
        } else if (listview.getAdapter() == mediaAdapter) {


            // Any position other than 0 to 3 keeps the previous category's values.
            if (position == 0) {
                txt = "photos";
                mediaTable = 5;
                mediaTableString = "P";
            } else if (position == 1) {
                txt = "videos";
                mediaTable = 6;
                mediaTableString = "V";
            } else if (position == 2) {
                txt = "audios";
                mediaTable = 16;
                mediaTableString = "A";
            } else if (position == 3) {
                txt = "blogs";
                mediaTable = 7;
                mediaTableString = "B";
            }

            // A new category restarts media paging at page 0, and request id 3 uses the cached
            // variant.
            loadMorePage = 0;
            relatedLoading = false;
            HashMap<String, String> params = new HashMap<String, String>();
            Master_.HTTP.get_with_cache(txt + "/getMyOpject", params, this, 3, context);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (FHSuggestType == 0) {
            if (loading) {
                // Loading ends once the item count grows past the count recorded when the last
                // request was made.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Loads when the unseen rows fit within the threshold. For example, 20 total, 8
            // visible and first 7 gives 12 <= 5 + 7, so page 1 is requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (visibleThreshold + firstVisibleItem)) {
                loading = true;
                previousTotal = totalItemCount;
                page++;
                if (itemsFriends != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("page", String.valueOf(page));
                    params.put("match", lastWord.replace("@", ""));
                    // Friends next pages use request id 1 without cache and are appended to
                    // itemsFriends.
                    Master_.HTTP.get_("profile/friends/" + GlobalConstants.USER_ID, params, this, 1);
                }
            }
        } else if (FHSuggestType == 1) {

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

        // A cached value is parsed as a JSONArray and replayed with its tag as the request id, so
        // it takes the same path as a network reply.
        if (Value != null) {
            if (!netFlag) {
                JSONArray obj = null;
                try {
                    obj = new JSONArray(Value);
                    JSONArrayOnSuccess(obj, tag);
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
     * Requests the next media page for the category path in txt, as request id 4 without cache.
     * Calls made while one is in flight are ignored.
     */
    public void loadMorePhotosNext() {
        if (!relatedLoading) {
            relatedLoading = true;
            loadMorePage++;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("page", String.valueOf(loadMorePage));


            Master_.HTTP.get_(txt + "/getMyOpject", params, this, 4);
        }
    }
}
