/*
 * Supplies the pages of a ViewPager that shows one media item per page. Each page loads a large
 * image with Glide and shows like and comment counts and a scrollable description; for table 16 it
 * also shows play, pause and a seek bar that drive the shared GlobalConstants.mediaPlayer. restart
 * must be given the item list and the horizontal thumbnail list before the pager asks for pages.
 * Tapping the image toggles an overlay and that list through a Visible flag shared by all pages.
 * While audio plays, the seek bar refreshes once a second through
 * GlobalConstants.HandlerMediaPlayer, and destroyItem cancels those refreshes.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telmedex.getterssetters.ItemsViewPager;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListViewPager;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.R;
import com.telmedex.www.TouchImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also listens to every page's seek bar, so a drag on any page seeks the one shared media player.
 */
public class ViewPagerAdapter extends PagerAdapter implements OnLine_, SeekBar.OnSeekBarChangeListener {

    private Context context;
    /**
     * Null until restart runs, and getCount and every page read it, so restart must come first.
     */
    private ArrayList<ItemsViewPager> items;
    /**
     * Shared by all pages: a tap on any page's image shows or hides this one list.
     */
    private HorizontalListViewPager list;
    /**
     * One flag for the whole adapter, not per page. A newly built page copies the current state,
     * so the overlay stays hidden on the next page after the user hides it.
     */
    boolean Visible = true;
    /**
     * Chooses which item fields form the image URL (5 uses storage, 16 uses cover and shows the
     * audio controls). It is also sent as "t" with like requests and passed to
     * Master_.master.open_.
     */
    int table = 0;
    private String fileName = "";
    private String fileType = "";
    /**
     * Overwritten by each page built. For a table other than 5 or 16 it keeps the previous value.
     */
    private String imageURL = "";

    public ViewPagerAdapter(Context context2,int table) {
        context = context2;
        this.table = table;
    }

    /**
     * Replaces the data and rebuilds all pages. Because getItemPosition returns POSITION_NONE,
     * every live page is destroyed and inflated again.
     */
    public void restart(ArrayList<ItemsViewPager> items, HorizontalListViewPager list) {
        this.items = items;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild the visible pages
        // instead of keeping stale views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the inflated root view itself, so identity
        // comparison is enough.
        return view == (RelativeLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

        final LinearLayout VisebleRunnablePhoto = (LinearLayout) itemView.findViewById(R.id.VisebleRunnablePhoto);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarphoto);
        final TouchImageView imagePIC = (TouchImageView) itemView.findViewById(R.id.Photo_Display_imagePICLarge);
        final LinearLayout AudioOptionsLinearLayout = (LinearLayout) itemView.findViewById(R.id.AudioOptionsLinearLayout);
        final ImageView PauseICON = (ImageView) itemView.findViewById(R.id.PauseICON);
        final ImageView PlayICON = (ImageView) itemView.findViewById(R.id.PlayICON);
        final TextView AudioTimer1 = (TextView) itemView.findViewById(R.id.AudioTimer1);
        final TextView AudioTimer2 = (TextView) itemView.findViewById(R.id.AudioTimer2);
        final ImageView BigLike = (ImageView) itemView.findViewById(R.id.Photo_Display_BigLike);
        final SeekBar AudioSeekBar = (SeekBar) itemView.findViewById(R.id.ViewPagerAudioSeekBar);
        final TextView LIKE = (TextView) itemView.findViewById(R.id.Photo_Display_LIKE);
        final TextView Comment = (TextView) itemView.findViewById(R.id.Photo_Display_Comment);
        final TextView description = (TextView) itemView.findViewById(R.id.Photo_Display_description);
        description.setMovementMethod(new ScrollingMovementMethod());
        // Caps pinch zoom at three times the fitted size.
        imagePIC.setMaxZoom(3.0f);

        progressBar.setVisibility(View.VISIBLE);

        // Progress runs 0 to 99, while primaryAudioSeekBarUpdater computes 0 to 100. A value of
        // 100 at the very end is clamped to the max by the SeekBar.
        AudioSeekBar.setMax(99); // It means 100% .0-99
        AudioSeekBar.setOnSeekBarChangeListener(this);
        PublicMethods.ChangeIconColor(PlayICON, context.getResources().getDrawable(R.drawable.play), 0);
        PublicMethods.ChangeIconColor(PauseICON, context.getResources().getDrawable(R.drawable.audio_pause_icon), 0);

        if (table == 5) {
            imageURL = items.get(position).storage + "." + items.get(position).storageRand + ".jpg";
        }else if (table == 16){
            imageURL = items.get(position).cover + "." + items.get(position).coverRand + ".jpg";
            AudioOptionsLinearLayout.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.VISIBLE);
        // The full URL is GlobalConstants.server_file, then "5/l/", then imageURL. With storage
        // "abc" and storageRand "7", the path ends in "5/l/abc.7.jpg".
        Glide.with(Master_.master).load(GlobalConstants.server_file + "5/l/" + imageURL)
                .crossFade(0)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false; // important to return false so the error placeholder can be placed
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // everything worked out, remove the spinner, allow the image to be set to the image view
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imagePIC);
        // Both listener callbacks hide the spinner, so it does not stay visible when the load fails.
        imagePIC.reiniciarZoom();

        if (table == 16){
            // Draws the current player position right away, so a page built while paused still
            // shows the right time.
            primaryAudioSeekBarUpdater(AudioSeekBar,AudioTimer1,AudioTimer2);
        }

        // The text is set only when it is longer than one character after readable(). Otherwise
        // the layout's default text stays.
        if (PublicMethods.readable(items.get(position).discreption).length() > 1) description.setText(PublicMethods.readable(items.get(position).discreption.toString()));

        // A positive count shows, for example, "3 Comments"; zero or less shows the no-comments
        // text. Both branches make the view visible.
        if (items.get(position).commentIndex > 0) {
            Comment.setVisibility(View.VISIBLE);
            Comment.setText(items.get(position).commentIndex + " " + context.getResources().getString(R.string.Comments_st));
        } else {
            Comment.setText(context.getResources().getString(R.string.NoComments_st));
            Comment.setVisibility(View.VISIBLE);
        }

        if (items.get(position).likeIndex > 0) {
            LIKE.setVisibility(View.VISIBLE);
            LIKE.setText(items.get(position).likeIndex + " " + context.getResources().getString(R.string.Likes_st));
        } else {
            LIKE.setVisibility(View.VISIBLE);
            LIKE.setText(context.getResources().getString(R.string.BeThefirstToLikeThis_st));
        }

        // 0 paints the heart white and 1 paints it red. Any other value leaves the icon without a
        // tint.
        if (items.get(position).iLikeIndex == 0) {
            PublicMethods.ChangeIconColor(BigLike, context.getResources().getDrawable(R.drawable.like), context.getResources().getColor(R.color.WhiteColor));
        } else if (items.get(position).iLikeIndex == 1) {
            PublicMethods.ChangeIconColor(BigLike, context.getResources().getDrawable(R.drawable.like), context.getResources().getColor(R.color.RedColor));
        }

        if (Visible) {
            VisebleRunnablePhoto.setVisibility(View.VISIBLE);
        } else {
            VisebleRunnablePhoto.setVisibility(View.INVISIBLE);
        }

        BigLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state and the icon change before the request is sent. The request uses tag 1
                // for add and 2 for remove, and the server target is the item id.
                if (items.get(position).iLikeIndex == 0) {
                    items.get(position).iLikeIndex = 1;
                    PublicMethods.ChangeIconColor(BigLike, context.getResources().getDrawable(R.drawable.like), context.getResources().getColor(R.color.RedColor));

                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("t", String.valueOf(table));
                    paramMap.put("target", String.valueOf(items.get(position).id));
                    Master_.HTTP.get_("like/add", paramMap, ViewPagerAdapter.this, 1);
                } else if (items.get(position).iLikeIndex == 1) {
                    items.get(position).iLikeIndex = 0;
                    PublicMethods.ChangeIconColor(BigLike, context.getResources().getDrawable(R.drawable.like), context.getResources().getColor(R.color.WhiteColor));

                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("t", String.valueOf(table));
                    paramMap.put("target", String.valueOf(items.get(position).id));
                    Master_.HTTP.get_("like/remove", paramMap, ViewPagerAdapter.this, 2);
                }
            }
        });

        LIKE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of people who liked this item, for the same table and id.
                Master_.master.open_(Master_.types.Likes, table, items.get(position).id, null, null);

            }
        });

        Comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the media screen for this item, where its comments are reached.
                Master_.master.open_(Master_.types.Media, table, items.get(position).id, null, "");
            }
        });

        imagePIC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hiding the overlay slides the thumbnail list down into view. Showing it again
                // starts the slide_up animation and then sets the list to GONE.
                if (Visible) {
                    Visible = false;
                    VisebleRunnablePhoto.setVisibility(View.INVISIBLE);
                    list.setVisibility(View.VISIBLE);

                    Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                    list.startAnimation(slideUp);
                } else {
                    Visible = true;
                    VisebleRunnablePhoto.setVisibility(View.VISIBLE);

                    Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                    list.startAnimation(slideUp);
                    list.setVisibility(View.GONE);
                }
            }
        });

        imagePIC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The file name uses milliseconds, and each download keeps its own copy of the
                // name, type and image.
                long time = System.currentTimeMillis();

                fileName = "ashabe" + time + ".jpg";
                fileType = "ashabe images";
                final String downloadName = fileName;
                final String downloadType = fileType;
                final String downloadImage = table == 16
                        ? items.get(position).cover + "." + items.get(position).coverRand
                        : items.get(position).storage + "." + items.get(position).storageRand;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This builds the URL from cover for table 16 pages and from storage otherwise.
                            PublicMethods.Download(GlobalConstants.server_file + "5/l/" + downloadImage + ".jpg", downloadName, downloadType, context);
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();

                return true;
            }
        });



        // Starting playback also restarts the one-second refresh chain, because the updater
        // re-posts itself only while the player is playing.
        PlayICON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayICON.setVisibility(View.GONE);
                PauseICON.setVisibility(View.VISIBLE);
                GlobalConstants.mediaPlayer.start();
                primaryAudioSeekBarUpdater(AudioSeekBar,AudioTimer1,AudioTimer2);
            }
        });

        // After pause, the updater draws one final frame. It does not post again, since isPlaying
        // is then false.
        PauseICON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PauseICON.setVisibility(View.GONE);
                PlayICON.setVisibility(View.VISIBLE);
                GlobalConstants.mediaPlayer.pause();
                primaryAudioSeekBarUpdater(AudioSeekBar,AudioTimer1,AudioTimer2);
            }
        });

        ((ViewPager) container).addView(itemView);

        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The updater posts its runnables with this page's seek bar as the token. Removing by that
        // token stops refreshes aimed at a view that is leaving the pager, without touching other
        // pages' refreshes.
        GlobalConstants.HandlerMediaPlayer.removeCallbacksAndMessages(((View) object).findViewById(R.id.ViewPagerAudioSeekBar));
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    public void PlayAudio(SeekBar AudioSeekBar2,int position) {
    }



        /*methode to update seekbar*/

    private void  primaryAudioSeekBarUpdater(final SeekBar AudioSeekBar,final TextView AudioTimer1,final TextView AudioTimer2) {

        // The float cast avoids integer division. With 30000 ms played of 120000, this gives 0.25
        // × 100 = 25.
        AudioSeekBar.setProgress((int) (((float) GlobalConstants.mediaPlayer.getCurrentPosition() / GlobalConstants.MediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        // Formatting a millisecond count as a date in UTC shows elapsed time with no local offset:
        // 75000 ms becomes "01:15".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
           AudioTimer1.setText(timeFormat.format(new Date(GlobalConstants.mediaPlayer.getCurrentPosition())));
        AudioTimer2.setText(getTimeString());

        // Re-posts itself about one second later, keyed by the seek bar, for as long as the player
        // keeps playing.
        if (GlobalConstants.mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primaryAudioSeekBarUpdater(AudioSeekBar,AudioTimer1,AudioTimer2);
                }
            };
            //updater
            GlobalConstants.HandlerMediaPlayer.postAtTime(notification, AudioSeekBar, SystemClock.uptimeMillis() + 1000);
        }
    }


    /*set time*/

    private String getTimeString() {
        // formatting the remaining play time
        int x = (GlobalConstants.mediaPlayer.getDuration() - GlobalConstants.mediaPlayer.getCurrentPosition());
        // Shows the remaining time: with a duration of 200000 ms and a position of 105000 ms, x is
        // 95000 and the result is "01:35".
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String  y = timeFormat.format(new Date(x));
        return y;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A seek is applied both while playing and while paused.
            // updating the playSeek on "was playing position" / 100 (that give 1%  and multiple 1 persent to progress)
            int playPositionInMillisecconds = (GlobalConstants.MediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
            // Runs once, when the drag ends. Progress changes during the drag do not seek.
            GlobalConstants.mediaPlayer.seekTo(playPositionInMillisecconds);
    }


}
