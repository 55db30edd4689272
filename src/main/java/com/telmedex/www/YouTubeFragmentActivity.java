package com.telmedex.www;

import android.os.Bundle;

import com.telmedex.utilityfunction.GlobalConstants;

/**
 * Stand-in (no YouTube player library is served): the screen for a wall post's YouTube video. A
 * fragment despite its name; it plays the video id given as the text argument in YouTubeFragment's
 * WebView.
 */
public class YouTubeFragmentActivity extends YouTubeFragment implements OpenAble {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.hide(0);
		setVideoId(getArguments().getString(GlobalConstants.getArguments_Text_));
	}

	@Override
	public void active(int table_) {
	}

	@Override
	public void deactivate(int table_) {
	}

	@Override
	public void update(int table_) {
	}
}
