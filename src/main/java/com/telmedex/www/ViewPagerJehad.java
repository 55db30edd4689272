/*
 * Shows a swipeable pager of photos (table 5) or audio items (table 16) beside a horizontal
 * thumbnail strip, both backed by the same items list. The caller supplies a starting wall item
 * through setWallItem, and the target id and table as fragment arguments, before onActivityCreated
 * seeds the list and requests neighbours in both directions from showMore, tag 0 for next and 1
 * for back. Replies append or prepend to items and refresh both adapters; loadMoreNext and
 * loadMoreBack allow one paging request at a time, while hasNext and hasBack stop a direction
 * after an empty reply. For audio, selecting a page replaces and starts the shared global
 * MediaPlayer.
 */
package com.telmedex.www;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telmedex.customlist.HorizntalCustomePagerList;
import com.telmedex.customlist.ViewPagerAdapter;
import com.telmedex.getterssetters.ItemsViewPager;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.utilityfunction.CardTransformer;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListViewPager;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPagerJehad extends Fragment  implements OpenAble,OnLine_,ViewPager.OnPageChangeListener,HorizontalListViewPager.OnScrollListener{
    private HorizontalListViewPager listview;
    private HorizntalCustomePagerList Horizntaladapter;
    Items_WallPost ObjectOfWall;
    Activity mActivity;
    private ExtendedViewPager viewPager;
    private ViewPagerAdapter adapter;
    private long target_ = 0;
    private int table_ = 0;
    /**
     * Read by both adapters through restart, so inserts here must be followed by
     * notifyDataSetChanged on each.
     */
    private ArrayList<ItemsViewPager> items=new ArrayList<>();
    private ItemsViewPager items1=new ItemsViewPager();
    /**
     * Cleared once a reply in that direction is empty and never set back to true.
     */
    private boolean hasNext=true;
    private boolean hasBack=true;
    /**
     * True while a request in that direction is in flight; either flag blocks both loadMore
     * methods.
     */
    private boolean loadMoreNext;
    private boolean loadMoreBack;
    private String HttpType = "";
    long fromId = 0;
    /**
     * Endless-scroll state for the thumbnail strip: loading starts true until the strip's count
     * first grows past previousTotal.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    private float pixelPadding;
    /**
     * Set only around the programmatic page change after a back reply, so onPageSelected does not
     * restart audio there.
     */
    private boolean keepTrack;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_jehad, null, false);
        viewPager = (ExtendedViewPager) view.findViewById(R.id.pager);
        listview = (HorizontalListViewPager) view.findViewById(R.id.HotrizantelListViewPager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.hide(0);
        // Both arguments must be set; a null getArguments would throw here.
        target_ = getArguments().getLong(GlobalConstants.getArguments_target);
        table_ = getArguments().getInt(GlobalConstants.getArguments_table);
        viewPager.setOnPageChangeListener(this);
        // Without a wall item the list starts empty and the adapters are built by the first reply
        // instead.
        if(ObjectOfWall!=null)
        {
            items1.iLikeIndex=ObjectOfWall.iLike;
            items1.id=ObjectOfWall.eid;
            items1.likeIndex=ObjectOfWall.likesNum;
            items1.commentIndex=ObjectOfWall.commentsNum;
            items1.discreption=ObjectOfWall.description;
            items1.storage=ObjectOfWall.storage;
            items1.storageRand=ObjectOfWall.storageRand;
            if(table_==16)
            {
                items1.cover=ObjectOfWall.cover;
                items1.coverRand=ObjectOfWall.coverRand;
            }
            // The starting item sits at index 0; back replies later push it right.
            items.add(items1);
            setUpAdapters();

            //set the card transformer if the SDK is 11 or higher
            if (Build.VERSION.SDK_INT >= 11)
                viewPager.setPageTransformer(true, new CardTransformer(0.7f));
            if(table_==16) {
                try {
                    // The initial audio plays at once; any exception from PlayAudio is swallowed.
                    PlayAudio(0);
                } catch (Exception e) {
            }
            }
        }
        // For any table other than 5 or 16, HttpType stays empty and the path is just showMore/0.
        if (table_ == 5) {
            HttpType = "photos/";
        } else if(table_==16)
        {
            HttpType = "audios/";
        }



        //get Next Media items from server..
        final HashMap<String, String> params = new HashMap<>();
        params.put("dir", "next");
        params.put("fromId", String.valueOf(target_));
        // Both flags are set before the two initial requests, so neither loadMore method fires
        // until each reply has cleared its own flag.
        loadMoreNext = loadMoreBack = true;
        Master_.HTTP.get_(HttpType + "showMore/0", params, this, 0);

        //get back Media items from server..
        final HashMap<String, String> params1 = new HashMap<>();
        params1.put("dir", "back");
        params1.put("fromId", String.valueOf(target_));
        Master_.HTTP.get_(HttpType + "showMore/0", params1, this, 1);



        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                viewPager.setCurrentItem(arg2);

            }
        });



        listview.setOnScrollListener(this);

        // 120dp converted to pixels, used by onPageSelected to center the selected thumbnail.
        pixelPadding= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, mActivity .getResources().getDisplayMetrics());


        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void active(int egg) {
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

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        // Without a wall item to start from, the adapters are set up by the first reply.
        if (adapter == null)
            setUpAdapters();
        // Tag 0 is a next reply and its items are appended; the pager state is saved before and
        // restored after notifying so the shown page stays put.
        if (tag == 0) {
            if(response.length()==0)
                hasNext=false;
            if (table_ == 5) {
                items.addAll(JsonDecoding.install_JSON_Pager(mActivity, response));
            } else if (table_ == 16) {
                items.addAll(JsonDecoding.install_JSON_PagerAudio(mActivity, response));
            }
            Horizntaladapter.notifyDataSetChanged();
            listview.setAdapter(Horizntaladapter);
            Parcelable state = viewPager.onSaveInstanceState();
            adapter.notifyDataSetChanged();
            Horizntaladapter.notifyDataSetChanged();
            viewPager.onRestoreInstanceState(state);
            loadMoreNext = false;
        }
        if (tag == 1) {
            if(response.length()==0)
                hasBack=false;
            // Prepending shifts the current item right by the reply's length: showing index 0 with
            // 8 rows returned, the same item is now index 8. This relies on the decoder returning
            // one item per row.
            int OldIndex = viewPager.getCurrentItem() + response.length();
            if (table_ == 5) {
                items.addAll(0, JsonDecoding.install_JSON_Pager_back(mActivity, response));
            } else if (table_ == 16) {
                items.addAll(0, JsonDecoding.install_JSON_PagerAudioBack(mActivity, response));
            }

            adapter.notifyDataSetChanged();

            // keepTrack suppresses PlayAudio for this jump so the playing track is not restarted.
            keepTrack = true;
            viewPager.setCurrentItem(OldIndex);
            keepTrack = false;
            Horizntaladapter.notifyDataSetChanged();
            listview.setAdapter(Horizntaladapter);
            listview.setSelection(OldIndex);
            Parcelable state = viewPager.onSaveInstanceState();
            adapter.notifyDataSetChanged();
            Horizntaladapter.notifyDataSetChanged();
            viewPager.onRestoreInstanceState(state);
            loadMoreBack = false;
        }

    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int curentpage) {
        if(table_==16 && !keepTrack) {
            try {
                PlayAudio(curentpage);
            } catch (Exception e) {
            }
        }
        // Offsets the thumbnail by half the screen minus half of pixelPadding; on a 1080px screen
        // where 120dp is 360px, its left edge lands at 360px.
        listview.setSelectionFromLeft(curentpage, Master_.screenWidth / 2 - (int) pixelPadding / 2);
        // Example: with 20 items, selecting page 15 or later asks for items after the last one,
        // and pages 0 to 5 ask for items before the first.
        if(curentpage+5>=items.size())
        {
            loadMorePhotosNext();
        }
        if(curentpage-5<=0)
        {
            loadMorePhotosBack();
        }
    }
    public void loadMorePhotosNext() {
        if (!loadMoreNext && !loadMoreBack) {
            if (hasNext) {
                loadMoreNext = true;
                // Pages forward from the id of the last item; the list must not be empty here.
                fromId = items.get(items.size() - 1).id;
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("dir", "next");
                params.put("fromId", String.valueOf(fromId));
                Master_.HTTP.get_(HttpType + "showMore/0", params, this, 0);
            }
        }
    }
    public void loadMorePhotosBack() {
        if (!loadMoreBack && !loadMoreNext) {
            if (hasBack) {
                loadMoreBack = true;
                // Pages backward from the id of the first item.
                fromId = items.get(0).id;
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("dir", "back");
                params.put("fromId", String.valueOf(fromId));
                Master_.HTTP.get_(HttpType + "showMore/0", params, this, 1);
            }
        }
    }
    //setting up viewpager and horizontal listview of pager
    private void setUpAdapters() {
        // Adapters are created once and reused; restart hands them the current items list.
        if (adapter == null) {
            adapter = new ViewPagerAdapter(mActivity, table_);
        }
        adapter.restart(items,listview);
        viewPager.setAdapter(adapter);

        if (Horizntaladapter == null) {
            Horizntaladapter = new HorizntalCustomePagerList(mActivity, R.layout.hori_pager, this, table_);
        }
        Horizntaladapter.restart(items);
        listview.setAdapter(Horizntaladapter);
    }

    public void setWallItem(Items_WallPost ObjectOfWall)
    {
        this.ObjectOfWall=ObjectOfWall;
    }

    @Override
    public void onScrollStateChanged(AdapterView<?> view, int scrollState) {

    }

    @Override
    public void onScroll(AdapterView<?> view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the strip's count has grown, the next request is sent when no more than
        // visibleThreshold items lie past the visible ones. Example: 20 total, 4 visible, first 11
        // gives 16 <= 16, so it loads.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;

            }

        }
        if (!loading && (totalItemCount - visibleItemCount) <= (visibleThreshold + firstVisibleItem)) {
            loading = true;
           previousTotal = totalItemCount;
          // loadMorePhotosNext may return without a request when one is pending or hasNext is
          // false; loading then stays true until the count grows.
          loadMorePhotosNext();

        }
    }

    /**
     * Replaces the global MediaPlayer: a playing track is paused and its length reset, the old
     * player released, and a new one prepared asynchronously. Items with storage and storageRand
     * both 0 play from externalPath, leaving the source empty if that is null; others use the file
     * server's 16/l/ MP3 path.
     */
    public void PlayAudio(final int position) throws Exception {
        String Audio_="";
        if (GlobalConstants.mediaPlayer.isPlaying()) {
            GlobalConstants.mediaPlayer.pause();
            GlobalConstants.MediaFileLengthInMilliseconds = 0;
        }
        GlobalConstants.mediaPlayer.release();
        GlobalConstants.mediaPlayer = new MediaPlayer();
        if((items.get(position).storage==0)&&(items.get(position).storageRand==0))
        {
            if(items.get(position).externalPath!=null) {
                Audio_=(items.get(position).externalPath);
            }
        }
        else {
            Audio_= GlobalConstants.server_file+"16/l/"+ items.get(position).storage+"."+items.get(position).storageRand+".mp3";
        }
        // The global storage values record which item the player holds.
        GlobalConstants.mediaPlayerStorage=items.get(position).storage;
        GlobalConstants.mediaPlayerStorageRand=items.get(position).storageRand;
        GlobalConstants.mediaPlayer.setDataSource(Audio_);
        GlobalConstants.mediaPlayer.prepareAsync();
        // Captured so the prepared callback reports the item chosen now, even if items shifts
        // meanwhile.
        final ItemsViewPager playedItem = items.get(position);
        GlobalConstants.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // On prepare the duration is stored globally, playback starts,
                // Master_.master.NotificatonPlayAudios receives the item and the pager adapter is
                // refreshed.
                GlobalConstants.MediaFileLengthInMilliseconds = mp.getDuration();
                mp.start();
                Master_.master.NotificatonPlayAudios(playedItem);
                adapter.notifyDataSetChanged();
            }
        });


    }

}
