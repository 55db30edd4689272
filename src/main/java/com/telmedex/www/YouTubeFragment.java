package com.telmedex.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for a YouTube player fragment: no YouTube player library is served, so this shows the
 * video's embed page in a WebView. The page pauses while the fragment is hidden.
 */
public class YouTubeFragment extends Fragment {
	private WebView web;
	private String videoId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		web = new WebView(getActivity());
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebChromeClient(new WebChromeClient());
		if (videoId != null) load();
		return web;
	}

	public void setVideoId(String id) {
		videoId = id;
		if (web != null) load();
	}

	private void load() {
		web.loadUrl("https://www.youtube.com/embed/" + videoId);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (web == null) return;
		if (hidden) web.onPause();
		else web.onResume();
	}
}
