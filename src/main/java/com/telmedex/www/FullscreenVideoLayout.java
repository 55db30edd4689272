package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.IOException;

/**
 * Video player view: a VideoView with a bar of play/pause, a seek bar and a full-screen toggle
 * below it. A tap on the video shows or hides the bar. Full screen turns the activity given by
 * setActivity to landscape; without an activity (the floating bubble) the toggle does nothing.
 */
public class FullscreenVideoLayout extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private final VideoView video;
	private final LinearLayout bar;
	private final ImageButton play, full;
	private final SeekBar seek;
	private Activity activity;
	private boolean fullscreen;

	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (video.getDuration() > 0) seek.setProgress(video.getCurrentPosition() * 100 / video.getDuration());
			if (video.isPlaying()) postDelayed(this, 500);
		}
	};

	public FullscreenVideoLayout(Context context) {
		this(context, null);
	}

	public FullscreenVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF000000);
		video = new VideoView(context);
		addView(video, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		bar = new LinearLayout(context);
		bar.setBackgroundColor(0x99000000);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		play = new ImageButton(context);
		play.setImageResource(android.R.drawable.ic_media_pause);
		play.setBackgroundColor(0);
		seek = new SeekBar(context);
		seek.setMax(100);
		full = new ImageButton(context);
		full.setImageResource(android.R.drawable.ic_menu_zoom);
		full.setBackgroundColor(0);
		bar.addView(play);
		bar.addView(seek, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(full);
		addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		play.setOnClickListener(this);
		full.setOnClickListener(this);
		seek.setOnSeekBarChangeListener(this);
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				setPlaying(true);
			}
		});
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				play.setImageResource(android.R.drawable.ic_media_play);
				bar.setVisibility(VISIBLE);
			}
		});
		setOnClickListener(this);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Starts loading the video; it plays once prepared. A URI that cannot be read is reported by the
	 * VideoView's own error dialog.
	 */
	public void setVideoURI(Uri uri) throws IOException {
		video.setVideoURI(uri);
	}

	/**
	 * Hides the full-screen toggle, for the player in the floating bubble.
	 */
	public void setvisiblity() {
		full.setVisibility(GONE);
	}

	private void setPlaying(boolean playing) {
		if (playing) video.start();
		else video.pause();
		play.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		removeCallbacks(progress);
		post(progress);
	}

	@Override
	public void onClick(View v) {
		if (v == play) {
			setPlaying(!video.isPlaying());
		} else if (v == full) {
			if (activity == null) return;
			fullscreen = !fullscreen;
			activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			bar.setVisibility(bar.getVisibility() == VISIBLE ? GONE : VISIBLE);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
		if (fromUser && video.getDuration() > 0) video.seekTo(video.getDuration() * value / 100);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * A hidden player (its fragment covered by another) pauses.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility != VISIBLE && video != null && video.isPlaying()) setPlaying(false);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(progress);
		video.stopPlayback();
		super.onDetachedFromWindow();
	}
}
