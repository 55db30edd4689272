package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.telmedex.utilityfunction.GlobalConstants;
import com.txusballesteros.bubbles.BubbleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J1 in-app browser, J2 play a video, J3 audio playback, J4 full-size comment image. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends AlbumsCase {
	static <T extends View> T first(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = first(((ViewGroup) v).getChildAt(i), type);
			if (t != null)
				return t;
		}
		return null;
	}

	View root() {
		return app.activity.getWindow().getDecorView();
	}

	@Test
	public void aHelpLinkOpensTheInAppBrowser() {
		// The app opens from a link to its help page, with the login it stored.
		app.close();
		app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("telmedex://help")));
		assertTrue(app.waitFor(() -> app.screen() instanceof Browser, 10));
		WebView web = (WebView) app.find("browserWebView");
		assertEquals("http://www.newsite.example/help", shadowOf(web).getLastLoadedUrl());
	}

	/** Opens a video of the search results for "beach" and taps its picture. */
	void openVideo(String title) {
		app.tap("Header_SearchTextView");
		app.type("SearchFragment_SearchEditText", "bea");
		assertTrue(app.waitForText("beach", 10));
		app.tap("beach");
		app.tap(app.activity.getString(R.string.Videio__sts));
		assertTrue(app.waitForText(title, 10));
		app.tap(title);
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment && app.find("MediaFragment_ImageMedia") != null, 10));
		app.tap("MediaFragment_ImageMedia");
	}

	@Test
	public void playAnUploadedVideo() {
		openVideo("Beach dive");
		assertTrue(app.waitFor(() -> app.screen() instanceof VideoFragment, 5));
		VideoView v = first(root(), VideoView.class);
		assertEquals(GlobalConstants.server_file + "6/l/10.14.mp4", shadowOf(v).getVideoURIString());
		shadowOf(v).getOnPreparedListener().onPrepared(null);
		assertTrue(v.isPlaying());
	}

	@Test
	public void playAYouTubeVideo() {
		openVideo("Tube beach wave");
		assertTrue(app.waitFor(() -> app.screen() instanceof YouTubeFragmentActivity, 5));
		WebView web = first(((YouTubeFragmentActivity) app.screen()).getView(), WebView.class);
		assertEquals("https://www.youtube.com/embed/abcDEF12345", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void playAnAudioPostAndPauseItFromTheNotification() {
		String url = GlobalConstants.server_file + "16/l/15.16.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
		app.tap("Header_SearchTextView");
		app.type("SearchFragment_SearchEditText", "bea");
		assertTrue(app.waitForText("beach", 10));
		app.tap("beach");
		app.tap(app.activity.getString(R.string.Audio__sts));
		assertTrue(app.waitForText("Beach song", 10));
		app.tap("Beach song");
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 5));
		assertTrue(app.waitFor(() -> GlobalConstants.mediaPlayer.isPlaying(), 10));
		assertEquals(DataSource.toDataSource(url), shadowOf(GlobalConstants.mediaPlayer).getDataSource());
		NotificationManager nm = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(138769872);
		View panel = n.contentView.apply(app.activity.getApplicationContext(), new FrameLayout(app.activity.getApplicationContext()));
		assertEquals("Beach song", ((TextView) panel.findViewById(R.id.CustomNotificationAudios_Title)).getText().toString());
		panel.findViewById(R.id.CustomNotificationAudios_Pause).performClick();
		assertTrue(app.waitFor(() -> !GlobalConstants.mediaPlayer.isPlaying(), 5));
	}

	/** Searches "sun", opens the hashtag #sunny and, on its wall, the post "Beach morning". */
	void openBeachMorning() {
		app.tap("Header_SearchTextView");
		app.type("SearchFragment_SearchEditText", "sun");
		assertTrue(app.waitForText("sunny", 10));
		app.tap("sunny");
		assertTrue(app.waitForText("Beach morning", 10));
		app.tap("Beach morning");
	}

	@Test
	public void openACommentImageFullSizeAndSaveIt() {
		openBeachMorning();
		assertTrue(app.waitFor(() -> app.find("ItemsComment_CommentBodyImage") != null, 10));
		app.tap("ItemsComment_CommentBodyImage");
		assertTrue(app.waitFor(() -> app.screen() instanceof ChatImage, 5));
		app.find("Photo_Display_imagePICLarge").performLongClick();
		DownloadManager dm = (DownloadManager) app.activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertTrue(app.waitFor(() -> shadowOf(dm).getRequestCount() == 1, 5));
		DownloadManager.Request r = null;
		for (long id = 0; r == null; id++)
			r = shadowOf(dm).getRequest(id);
		assertEquals(GlobalConstants.server_file + "5/s/77.88.jpg", shadowOf(r).getUri().toString());
	}

	@Test
	public void playAVideoOfAHashtagWallInAFloatingBubble() {
		openBeachMorning();
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment && app.find("#beach") != null, 10));
		app.tap("#beach");
		assertTrue(app.waitFor(() -> app.screen() instanceof HashFragment && app.find("CustomWall_MediaVideo") != null, 10));
		app.tap("CustomWall_MediaVideo");
		BubbleLayout bubble = first(root(), BubbleLayout.class);
		assertTrue(bubble != null);
		assertEquals(GlobalConstants.server_file + "6/l/10.14.mp4", shadowOf(first(bubble, VideoView.class)).getVideoURIString());
		// the video shows after 2 s, the bubble on the screen
		assertTrue(app.waitFor(() -> bubble.getWidth() > 0, 5));
		assertTrue(bubble.getX() >= 0 && bubble.getX() + bubble.getWidth() <= root().getWidth()
				&& bubble.getY() + bubble.getHeight() <= root().getHeight());
	}
}
