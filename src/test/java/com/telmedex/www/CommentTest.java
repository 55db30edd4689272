package com.telmedex.www;

import static com.telmedex.www.FeedTest.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** B4 comment on a post with a picture; B5 reply thread; B8 follow a post's comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends FeedCase {
	/** Opens the post showing this text in the feed and waits for the text (a comment) it should show. */
	static void openPost(AppHost app, String tap, String shows) {
		assertTrue(reach(app, "cardList", tap));
		app.tap(tap);
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment && app.find(shows) != null, 10));
	}

	/** The view with this id name in the list row that shows the text. */
	static View inRow(AppHost app, String text, String id) {
		View x = app.find(text);
		while (!(x.getParent() instanceof AdapterView || x.getParent() instanceof RecyclerView))
			x = (View) x.getParent();
		return x.findViewById(app.activity.getResources().getIdentifier(id, "id", app.activity.getPackageName()));
	}

	static void click(AppHost app, View v) {
		v.performClick();
		app.settle(0.3);
	}

	/** The post as the server gives it to Ann now. */
	String post(String path) {
		try {
			return app.server.act(1, path, new JSONObject()).toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	// texts measured as on a device (as the start draws them), so a finger finds a link's words in a text
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(shadows = JpegTranscoderShadow.class, instrumentedPackages = "com.facebook.imagepipeline.nativecode")
	public void olderCommentsLoadATextCommentIsAddedAndDeletedAnEmptyOneIsNotSent() throws Exception {
		openPost(app, "Cy status text", "Comment 3");
		app.tap("ItemsComment_ViewPreviousComment");
		// the two older comments come in at the top, and no older ones are left to offer
		assertTrue(app.waitForText("Comment 2", 10));
		assertEquals("Comment 1", ((TextView) app.find("Comment 1")).getText().toString());
		assertNull(app.find("ItemsComment_ViewPreviousComment"));

		// blanks only: the app sends nothing
		app.type("FooterComment_UpLoadEditText", "   ");
		app.tap("FooterComment_SendComment");
		app.type("FooterComment_UpLoadEditText", "Hello from Ann");
		app.tap("FooterComment_SendComment");
		assertTrue(reach(app, "fragmentListView", "Hello from Ann"));
		assertEquals(13, new JSONObject(post("status/43")).getJSONObject("comment").getJSONObject("comment").getInt("c"));

		app.longTap("Hello from Ann");
		app.tap(app.activity.getString(R.string.Delete_st));
		app.tap(app.activity.getString(R.string.Yes_st));
		assertTrue(app.waitFor(() -> app.find("Hello from Ann") == null, 5));
		assertTrue(app.waitFor(() -> !post("status/43").contains("Hello from Ann"), 10));
		assertEquals(12, new JSONObject(post("status/43")).getJSONObject("comment").getJSONObject("comment").getInt("c"));

		// a link in a comment's text opens in the app's browser
		app.type("FooterComment_UpLoadEditText", "See www.example.org");
		app.tap("FooterComment_SendComment");
		assertTrue(reach(app, "fragmentListView", "www.example.org"));
		app.tap("www.example.org");
		assertTrue(app.waitFor(() -> app.screen() instanceof Browser, 5));
	}

	@Test
	public void aPictureCommentIsUploadedAndShown() throws Exception {
		openPost(app, "Trail notes", "Good trail");
		app.tap("FooterComment_UpLoadPhoto");
		assertTrue(app.waitFor(() -> app.screen() instanceof PhotosPublic, 5));
		app.tap("button");
		assertTrue(app.waitFor(() -> app.screen() instanceof com.fenlelix.imagepicker.ui.GalleryFragment, 5));
		// the picker hands the picture it was given, then goes back
		File png = new File(app.activity.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaFragment.mediaFragment.uploadImageToComment(png.getPath());
		Master_.master.back();
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 5));

		app.type("FooterComment_UpLoadEditText", "Look at this");
		app.tap("FooterComment_SendComment");
		assertTrue(reach(app, "fragmentListView", "Look at this"));
		assertTrue(inRow(app, "Look at this", "ItemsComment_CommentBodyImage").isShown());
		// the comment names the stored picture, which the server hands out
		Matcher m = Pattern.compile("\"Look at this\",\"\\d+\",\"0\",\"0\",\"1\",\"0\",\"(\\d+\\.\\d+)\"").matcher(post("blog/42"));
		assertTrue(m.find());
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.getHttpUrl() + "files/5/m/" + m.group(1) + ".jpg").openConnection();
		assertEquals(200, c.getResponseCode());
		assertEquals(40, ImageIO.read(c.getInputStream()).getWidth());
	}

	@Test
	public void aCommentOpensItsReplyThreadWhereAReplyIsAdded() throws Exception {
		openPost(app, "Cy status text", "Comment 3");
		assertTrue(reach(app, "fragmentListView", "Comment 12"));
		click(app, inRow(app, "Comment 12", "ItemsComment_CommentReplyLinearLayoutFull"));
		assertTrue(app.waitFor(() -> app.screen() instanceof ReplyFragment && app.find("Reply two") != null, 10));
		assertNotNull(app.find("Reply one"));
		assertNotNull(app.find("Comment 12"));
		app.type("FooterComment_UpLoadEditText", "Reply three");
		app.tap("FooterComment_SendComment");
		assertTrue(reach(app, "fragmentListView", "Reply three"));
		assertTrue(app.server.act(1, "comment/getWithReply", new JSONObject().put("id", "112")).toString().contains("Reply three"));
	}

	@Test
	public void followingAPostsCommentsIsSwitchedOnAndOff() throws Exception {
		openPost(app, "Trail notes", "Good trail");
		assertTrue(post("blog/42").contains("\"follow\":\"0\""));
		app.tap("MediaFragment_Settings");
		app.tap(app.activity.getString(R.string.getnotifcation));
		assertTrue(app.waitFor(() -> post("blog/42").contains("\"follow\":\"1\""), 5));
		app.tap("MediaFragment_Settings");
		app.tap(app.activity.getString(R.string.stopnotifcation));
		assertTrue(app.waitFor(() -> post("blog/42").contains("\"follow\":\"0\""), 5));
	}
}
