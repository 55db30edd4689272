package com.telmedex.www;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

/**
 * Plays, full screen, the video file whose URL is in the extra ExtraYouTubePath (a chat video), in
 * a FullscreenVideoLayout. The name is kept from the YouTube player it once was; no YouTube player
 * library is served.
 */
public class YouTubeActivity extends Activity {
	public static final String ExtraYouTubePath = "ExtraYouTubePath";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FullscreenVideoLayout videoLayout = new FullscreenVideoLayout(this);
		videoLayout.setActivity(this);
		setContentView(videoLayout);
		try {
			videoLayout.setVideoURI(Uri.parse(getIntent().getStringExtra(ExtraYouTubePath)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
