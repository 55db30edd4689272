package com.telmedex.www;

import static com.telmedex.www.CommentTest.click;
import static com.telmedex.www.CommentTest.inRow;
import static com.telmedex.www.CommentTest.openPost;
import static com.telmedex.www.FeedTest.reach;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B6 like, unlike, dislike, undislike posts, comments and replies; B7 who liked / disliked. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest extends FeedCase {
	/** Taps the button with this id name in the row showing text, then waits until the row's count shows n ("" hidden). */
	void press(String text, String button, String count, String n) {
		click(app, inRow(app, text, button));
		assertTrue(text + " " + count + " " + n, app.waitFor(() -> {
			View c = inRow(app, text, count);
			return n.isEmpty() ? !c.isShown() || ((TextView) c).getText().toString().matches("0?") : c.isShown() && ((TextView) c).getText().toString().equals(n);
		}, 20));
	}

	/** Opens the likers' list from the count in the row showing text and checks it names these people. */
	void likers(String text, String count, String... names) {
		click(app, inRow(app, text, count));
		assertTrue(app.waitFor(() -> app.screen() instanceof LikesFragment && app.find(names[0]) != null, 10));
		for (String s : names)
			assertNotNull(s, app.find(s));
		app.back();
	}

	@Test
	public void postsAreLikedAndDislikedInTheFeedAndTheirLikersListed() {
		press("Walk on Sunday", "LikeBar_LikeString", "CustomWall_PostNumLikes", "1");
		press("Walk on Sunday", "LikeBar_LikeString", "CustomWall_PostNumLikes", "");
		press("Walk on Sunday", "LikeBar_DisLikeString", "CustomWall_PostNumDislikes", "1");
		likers("Walk on Sunday", "CustomWall_PostNumDislikesLin", "Ann Lee");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		press("Walk on Sunday", "LikeBar_DisLikeString", "CustomWall_PostNumDislikes", "");

		assertTrue(reach(app, "cardList", "Cy status text"));
		press("Cy status text", "LikeBar_LikeString", "CustomWall_PostNumLikes", "3");
		likers("Cy status text", "CustomWall_PostNumLikesLin", "Bob Hill", "Cy Park", "Ann Lee");
	}

	@Test
	public void theOpenPostItsCommentsAndRepliesAreLikedAndDislikedAndTheirLikersListed() {
		openPost(app, "Cy status text", "Comment 3");
		press("Cy status text", "LikeBar_LikeString", "MediaFragment_NumLikes", "3");
		press("Cy status text", "LikeBar_LikeString", "MediaFragment_NumLikes", "2");
		press("Comment 4", "ItemsComment_CommentLike", "ItemsComment_CommentNumOfLike", "1");
		likers("Comment 4", "ItemsComment_CommentNumOfLike_LinearLayout", "Ann Lee");
		assertTrue(app.waitForText("Comment 4", 5));
		press("Comment 4", "ItemsComment_CommentLike", "ItemsComment_CommentNumOfLike", "");
		press("Comment 4", "ItemsComment_CommentDisLike", "ItemsComment_CommentNumOfDisLike", "1");
		press("Comment 4", "ItemsComment_CommentDisLike", "ItemsComment_CommentNumOfDisLike", "");

		assertTrue(reach(app, "fragmentListView", "Comment 12"));
		click(app, inRow(app, "Comment 12", "ItemsComment_CommentReplyLinearLayoutFull"));
		assertTrue(app.waitFor(() -> app.screen() instanceof ReplyFragment && app.find("Reply one") != null, 10));
		press("Reply one", "ItemsComment_CommentLike", "ItemsComment_CommentNumOfLike", "1");
		press("Reply one", "ItemsComment_CommentDisLike", "ItemsComment_CommentNumOfDisLike", "1");
		likers("Reply one", "ItemsComment_CommentNumOfDisLike_LinearLayout", "Ann Lee");
	}
}
