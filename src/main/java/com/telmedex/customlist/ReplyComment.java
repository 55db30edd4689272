/*
 * Renders a reply thread as a list. Row 0 is built from the ReplyItems object passed to the
 * constructor and shows the parent post: author, time, linked text, counters, like and dislike
 * state, and an optional image. Every later row shows one Items_Comments entry from the adapter's
 * list. Each getView call reuses or inflates a row, looks its views up through the viewHolder tag,
 * rebinds every click listener to the current position, hides shared sections, and then fills only
 * the header branch or the comment branch. Clicks are forwarded to an OnCustomListClicked, which
 * must be set through setListener for any click to do something.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.Items_Comments;
import com.telmedex.getterssetters.ReplyItems;
import com.telmedex.utilityfunction.AteSuggest;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashtag;
import com.telmedex.utilityfunction.PlusSuggest;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.utilityfunction.URLClicks;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose data list holds the comments, while the header row reads the separate replyItem
 * field instead of getItem(0). Position 0 therefore never displays the list's first element.
 */
public class ReplyComment extends ArrayAdapter<Items_Comments> {
	/**
	 * Receiver for every row click. It stays null until setListener is called, and each handler
	 * checks for null, so taps before that point are ignored.
	 */
	private OnCustomListClicked listener;
	private viewHolder holder;
	/**
	 * Item for the position currently being bound. Each getView call overwrites it, so it only
	 * holds meaning during that call.
	 */
	private Items_Comments items;
	private Context context;
	/**
	 * Comment count read from objects.size() once in the constructor. It decides the row
	 * backgrounds, and later changes to the list reach it only if this public field is reassigned.
	 */
	public int size_ = 0;

	/**
	 * Selects how the header treats the "go to post" bar: 10 shows it with a click handler, 1
	 * hides it, and any other value leaves it hidden by the reset step in getView.
	 */
	private int table_ = 0;
	/**
	 * Comment-id threshold for the "view previous" link on row 1. A value of 0 or less never shows
	 * the link.
	 */
	public long ViewPreviousComment;

	/**
	 * Working reference to the header container's layout params, refetched in every getView before
	 * its top margin is changed.
	 */
	private RelativeLayout.LayoutParams relativeParams;

	/**
	 * Scratch state for building linked text, shared by both branches of getView and fully
	 * overwritten each time a body is styled. No value is carried from one row to the next.
	 */
	private SpannableString commentsContent;
	private ArrayList<int[]> LinkedSpans, hashtagSpans, AteSpans, plusSpans;
	private int[] span, Atespan, plusSpan;
	private int AteStart, AteEnd, urlStart, urlEnd, hashTagStart, hashTagEnd,
			plusStart, plusEnd;
	private int[] urlSpan;
	private ReplyItems replyItem;

	/**
	 * textViewResourceId goes only to ArrayAdapter. Rows are always inflated from
	 * R.layout.items_reply in getView.
	 */
	public ReplyComment(Context context, int textViewResourceId,
			List<Items_Comments> objects, ReplyItems replyItem,
			long ViewPreviousComment, int table_) {
		super(context, textViewResourceId, objects);
		this.context = context;
		size_ = objects.size();
		this.replyItem = replyItem;
		this.ViewPreviousComment = ViewPreviousComment;
		this.table_ = table_;
	}

	/**
	 * May be called after the list is shown, because handlers read the field when the tap happens
	 * rather than when the row is bound.
	 */
	public void setListener(OnCustomListClicked listener) {
		this.listener = listener;
	}

	/**
	 * Scratch strings: Url_ holds the last image address built, and commentsText holds the body
	 * being scanned for spans.
	 */
	private String Url_ = "", imageURL = "", commentsText = "";

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getItem(0) is fetched for the header row too, but that branch reads only replyItem.
		items = getItem(position);
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// holder is a field, so it points at the row being bound only while this call runs. The
		// listeners below capture position, not holder.
		holder = null;
		// A null convertView means a new row: inflate it, look up every view once, and store the
		// holder as the tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = vi.inflate(R.layout.items_reply, null);
			holder = new viewHolder();

			holder.mediaContainer = (RelativeLayout) convertView
					.findViewById(R.id.mediaContainer);
			holder.IncludeMediaFragmentLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ItemsMedia_IncludeMediaFragmentLinearLayout);
			holder.commentLine = convertView.findViewById(R.id.commentView);
			holder.IncludeCommentLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ItemsMedia_IncludeCommentLinearLayout);
			holder.MediaUserImage = (SimpleDraweeView) convertView
					.findViewById(R.id.MediaFragment_MediaUserImage);
			holder.Settings = (ImageView) convertView
					.findViewById(R.id.MediaFragment_Settings);
			holder.ImageMedia = (SimpleDraweeView) convertView
					.findViewById(R.id.MediaFragment_ImageMedia);
			holder.ImageMediaLoader = (ImageView) convertView
					.findViewById(R.id.MediaFragment_ImageMediaLoader);
			holder.MediaVideoIcon = (ImageView) convertView
					.findViewById(R.id.MediaFragment_MediaVideo);
			holder.txttop = (TextView) convertView.findViewById(R.id.txttop);
			holder.roundlinera = (RoundLinearLayout) convertView
					.findViewById(R.id.roundlinera);
			holder.imgtop = (ImageView) convertView.findViewById(R.id.imgtop);

			holder.txttop1 = (TextView) convertView.findViewById(R.id.txttop1);
			holder.roundlinera1 = (RoundLinearLayout) convertView
					.findViewById(R.id.roundlinera1);
			holder.imgtop1 = (ImageView) convertView.findViewById(R.id.imgtop1);

			holder.MediaVideoView = (View) convertView
					.findViewById(R.id.CustomWall_MediaVideoView);
			holder.MediaUserName = (TextView) convertView
					.findViewById(R.id.MediaFragment_MediaUserName);
			holder.MediaUserURL = (TextView) convertView
					.findViewById(R.id.MediaFragment_MediaUserURL);
			holder.MediaTime = (TextView) convertView
					.findViewById(R.id.MediaFragment_MediaTime);
			holder.Description = (EmojiconTextView) convertView
					.findViewById(R.id.MediaFragment_Description);
			holder.LikeBar_LikeString = (TextView) convertView
					.findViewById(R.id.LikeBar_LikeString);
			holder.reply_string = (TextView) convertView
					.findViewById(R.id.LikeBar_CommentString);
			holder.LikeBar_DislikeString = (TextView) convertView
					.findViewById(R.id.LikeBar_DisLikeString);

			holder.LikeBar_DisLikeLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.LikeBar_DisLikeLinearLayout);
			holder.NumLikes = (TextView) convertView
					.findViewById(R.id.MediaFragment_NumLikes);
			holder.NumDisLikes = (TextView) convertView
					.findViewById(R.id.MediaFragment_NumDislikes);
			holder.NumComment = (TextView) convertView
					.findViewById(R.id.MediaFragment_NumComments);
			holder.NumLikesLin = (LinearLayout) convertView
					.findViewById(R.id.MediaFragment_NumLikesLin);
			holder.NumDisLikesLin = (LinearLayout) convertView
					.findViewById(R.id.MediaFragment_NumDislikesLin);
			holder.NumCommentLin = (LinearLayout) convertView
					.findViewById(R.id.MediaFragment_NumCommentsLin);

			holder.NumLikesImg = (ImageView) convertView
					.findViewById(R.id.MediaFragment_NumLikesImg);
			holder.NumDislikesImg = (ImageView) convertView
					.findViewById(R.id.MediaFragment_NumDislikesImg);
			holder.NumCommentsImg = (ImageView) convertView
					.findViewById(R.id.MediaFragment_NumCommentsImg);
			holder.NumShareLin = (LinearLayout) convertView
					.findViewById(R.id.MediaFragment_NumShareLin);

			holder.ViewPreviousComment = (TextView) convertView
					.findViewById(R.id.ItemsComment_ViewPreviousComment);

			holder.includeBar = (LinearLayout) convertView
					.findViewById(R.id.includeBar);
			holder.LikeBar_BackGround = (LinearLayout) convertView
					.findViewById(R.id.LikeBar_BackGroundLinearLayout);
			holder.LikeBar_ShareLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.LikeBar_ShareLinearLayout);
			holder.ImageMediaLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.MediaFragment_ImageMediaLinearLayout);
			holder.GoToPostLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ItemsMedia_GoToPostLinearLayout);
			holder.CommentNumOfReply_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ItemsComment_CommentNumOfReply_LinearLayout);
			holder.ItemsComment_CommentReplyLinearLayoutFull = (LinearLayout) convertView
					.findViewById(R.id.ItemsComment_CommentReplyLinearLayoutFull);
			holder.ItemsComment_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ItemsComment_LinearLayout);
			holder.CommentNumOfLike_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ItemsComment_CommentNumOfLike_LinearLayout);
			holder.CommentNumOfDLike_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ItemsComment_CommentNumOfDisLike_LinearLayout);

			holder.iamgeUSER = (SimpleDraweeView) convertView
					.findViewById(R.id.ItemsComment_CommentUserIMGE);
			holder.LikeIcon = (ImageView) convertView
					.findViewById(R.id.ItemsComment_LikeIcon);
			holder.dLikeIcon = (ImageView) convertView
					.findViewById(R.id.ItemsComment_DisLikeIcon);
			holder.CommentIcon = (ImageView) convertView
					.findViewById(R.id.ItemsComment_CommentIcon);
			holder.Name = (TextView) convertView
					.findViewById(R.id.ItemsComment_CommentUserName);
			holder.URL = (TextView) convertView
					.findViewById(R.id.ItemsComment_CommentUserURL);
			holder.CommentBody = (EmojiconTextView) convertView
					.findViewById(R.id.ItemsComment_CommentBody);
			holder.CommentImageBody = (SimpleDraweeView) convertView
					.findViewById(R.id.ItemsComment_CommentBodyImage);
			holder.commentBodyImageRelative = (RelativeLayout) convertView
					.findViewById(R.id.ItemsComment_CommentBodyImageRelative);
			holder.CommentLike = (TextView) convertView
					.findViewById(R.id.ItemsComment_CommentLike);
			holder.CommentNumberOfLike = (TextView) convertView
					.findViewById(R.id.ItemsComment_CommentNumOfLike);
			holder.CommentNumberOfDLike = (TextView) convertView
					.findViewById(R.id.ItemsComment_CommentNumOfDisLike);

			holder.CommentDLike = (TextView) convertView
					.findViewById(R.id.ItemsComment_CommentDisLike);
			holder.Times_ = (TextView) convertView
					.findViewById(R.id.ItemsComment_CommentTime);
			holder.UpLoadPhoto = (ImageView) convertView
					.findViewById(R.id.FooterComment_UpLoadPhoto);
			// These icons are fixed drawables, so they are set only at inflate time. Recycled rows
			// keep them.
			holder.LikeIcon.setImageDrawable(GlobalConstants.like_4);
			holder.dLikeIcon.setImageDrawable(GlobalConstants.dLike_4);
			holder.CommentIcon.setImageDrawable(GlobalConstants.comment_4);

			holder.NumLikesImg.setImageDrawable(GlobalConstants.like_4);
			holder.NumDislikesImg.setImageDrawable(GlobalConstants.dLike_4);
			holder.NumCommentsImg.setImageDrawable(GlobalConstants.comment_4);
			convertView.setTag(holder);
		}

		else {
			// Recycled row: reuse the cached lookups. Its visibility and text still come from
			// whichever position used it last, which is why the reset block and full rebinding
			// below are needed.
			holder = (viewHolder) convertView.getTag();
		}
		// The string is read through Master_.master's resources rather than the adapter's context.
		holder.reply_string.setText(Master_.master
				.getResources().getString(R.string.Reply_st));
		holder.reply_string.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Listeners are reassigned on every bind because a recycled row may now stand for a
		// different position. Reusing the old ones would report the wrong index.
		holder.NumLikesLin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					listener.onClickNumberOfLikes(v, position);
				}

			}
		});

		holder.NumDisLikesLin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					listener.onClickNumberOfDisLikes(v, position);
				}
			}
		});

		holder.CommentImageBody.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					listener.onClickCommentImage(v, position);
				}

			}
		});

		holder.iamgeUSER.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickCommentImageUser(v, position);
				}
			}
		});

		holder.Name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickCommentImageUser(v, position);
				}
			}
		});

		holder.CommentLike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickLikeComment(v, position);
				}
			}
		});

		holder.CommentDLike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickDisLikeComment(v, position);
				}
			}
		});

		// Both comment counters call the same callback. The third argument tells them apart: ""
		// for likes here and "disLike" in the next handler.
		holder.CommentNumOfLike_LinearLayout
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClickCommentsNumOfLikes(v, position, "");
						}

					}
				});
		holder.CommentNumOfDLike_LinearLayout
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClickCommentsNumOfLikes(v, position,
									"disLike");
						}
					}
				});

		holder.LikeBar_LikeString.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onClickLike(arg0, position);
				}
			}
		});

		holder.LikeBar_DislikeString.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onClickDisLike(arg0, position);
				}
			}
		});

		holder.MediaUserImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onClickMideaUser(arg0, position);
				}
			}
		});

		holder.MediaUserName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onClickMideaUser(arg0, position);
				}
			}
		});

		// Only row 1 makes this link visible, so in practice this callback fires with position 1.
		holder.ViewPreviousComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onClickViewPreviousComment(arg0, position);
				}
			}
		});

		// The settings callback receives no position. In practice it is reachable only from the
		// header, since only that branch makes the icon visible.
		holder.Settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onClickMideaSettings(arg0);
				}
			}
		});

		// Reset step: hide every optional section so that a recycled row shows nothing from its
		// earlier position. Each branch below then turns back on only what it needs.
		holder.IncludeMediaFragmentLinearLayout.setVisibility(View.GONE);
		holder.IncludeCommentLinearLayout.setVisibility(View.GONE);
		holder.ViewPreviousComment.setVisibility(View.GONE);
		holder.CommentImageBody.setVisibility(View.GONE);
		holder.commentBodyImageRelative.setVisibility(View.GONE);
		holder.CommentBody.setVisibility(View.GONE);
		holder.commentLine.setVisibility(View.GONE);
		holder.commentLine.setBackgroundColor(GlobalConstants.color9);
		holder.GoToPostLinearLayout.setVisibility(View.GONE);
		holder.MediaVideoIcon.setVisibility(View.GONE);
		holder.MediaVideoView.setVisibility(View.GONE);
		holder.NumShareLin.setVisibility(View.GONE);
		holder.Settings.setVisibility(View.GONE);

		holder.LikeBar_DisLikeLinearLayout.setVisibility(View.GONE);
		holder.LikeBar_ShareLinearLayout.setVisibility(View.GONE);
		holder.ItemsComment_CommentReplyLinearLayoutFull.setVisibility(View.GONE);

		// Clears any background resource left on the comment image frame by a previous binding.
		holder.commentBodyImageRelative.setBackgroundResource(0);

		// Header branch: row 0 shows the parent reply from replyItem, and all later rows show
		// comments.
		if (position == 0) {

			// The margin is first zeroed and applied, then replaced below with the device-specific
			// top offset.
			relativeParams = (RelativeLayout.LayoutParams) holder.mediaContainer
					.getLayoutParams();
			relativeParams.setMargins(0, 0, 0, 0);
			holder.mediaContainer.setLayoutParams(relativeParams);

			// A positive top value shows the highlight badge. replyItem.ut chooses its text and
			// tinted icon.
			if (replyItem.top > 0) {

				RoundViewDelegate delegate1 = holder.roundlinera1.getDelegate();
				delegate1.setBackgroundColor(Color.parseColor("#99ffffff"));

				holder.imgtop1.setVisibility(View.VISIBLE);
				holder.txttop1.setVisibility(View.VISIBLE);
				holder.roundlinera1.setVisibility(View.VISIBLE);

				// Only ut values 1, 2 and 3 set the badge text and icon, and those values exclude
				// each other, so the separate if for 3 still picks a single case.
				if (replyItem.ut == 1) {
					holder.txttop1.setText(Master_
							.master.getResources().getString(R.string.popularuser)+ "  ");
					PublicMethods.ChangeIconColor(holder.imgtop1, context
							.getResources().getDrawable(R.drawable.freshuserblack),
							Clr.getColor(0));

				} else if (replyItem.ut == 2) {
					holder.txttop1.setText(Master_.master
							.getResources().getString(R.string.Toppage)+ "  ");
					PublicMethods.ChangeIconColor(holder.imgtop1, context
							.getResources().getDrawable(R.drawable.toppageblack),
							Clr.getColor(0));
				}

				if (replyItem.ut == 3) {
					holder.txttop1.setText(Master_.master
							.getResources().getString(R.string.TopGroub)+ "  ");
					PublicMethods.ChangeIconColor(holder.imgtop1, context
							.getResources().getDrawable(R.drawable.topgroupblack),
							Clr.getColor(0));
				}
			} else {

				holder.imgtop1.setVisibility(View.GONE);
				holder.txttop1.setVisibility(View.GONE);
				holder.roundlinera1.setVisibility(View.GONE);
			}

			// Top offset in dp, converted to pixels with the screen density and truncated by the
			// int cast. For example, 105dp at density 2.0 gives 210px, and 142dp at density 1.5
			// gives 213px.
			if (GlobalConstants.isTablet) {
				relativeParams
						.setMargins(
								0,
								(int) TypedValue
										.applyDimension(
												TypedValue.COMPLEX_UNIT_DIP,
												142,
												context.getResources()
														.getDisplayMetrics()),
								0, 0);
				holder.mediaContainer.setLayoutParams(relativeParams);
			} else {

				relativeParams
						.setMargins(
								0,
								(int) TypedValue
										.applyDimension(
												TypedValue.COMPLEX_UNIT_DIP,
												105,
												context.getResources()
														.getDisplayMetrics()),
								0, 0);
				holder.mediaContainer.setLayoutParams(relativeParams);
			}

			// Only table_ 10 reveals the bar and binds its listener. The listener is set only
			// here, and its callback receives row 0.
			if (table_ == 10) {
				holder.GoToPostLinearLayout.setVisibility(View.VISIBLE);
				holder.GoToPostLinearLayout
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClickGoToPost(v, position);
								}
							}
						});
			}

			else if (table_ == 1) {
				holder.GoToPostLinearLayout.setVisibility(View.GONE);
			}

			// Passes 0 as the color argument, where the badge icons pass Clr.getColor(0).
			PublicMethods
					.ChangeIconColor(holder.UpLoadPhoto, context
							.getResources().getDrawable(R.drawable.photo), 0);

			holder.IncludeMediaFragmentLinearLayout.setVisibility(View.VISIBLE);

			holder.LikeBar_BackGround.setBackgroundColor(GlobalConstants.color9);

			// Avatar address is server_file + ut + "/s/" + uid + "." + urand + ".jpg". With ut 2,
			// uid 15 and urand 3 the path ends in "2/s/15.3.jpg".
			Url_ = GlobalConstants.server_file + replyItem.ut
					+ "/s/" + replyItem.uid + "."
					+ replyItem.urand + ".jpg";

			PublicMethods.setImageLoader(holder.MediaUserImage, Url_);

			holder.Settings.setVisibility(View.VISIBLE);
			holder.Settings.setImageDrawable(GlobalConstants.postSittings_0);

			holder.MediaUserName.setText(replyItem.uname);
			// The handle line is hidden when uurl is null or empty. matches("") is true only for
			// the empty string.
			if (replyItem.uurl == null || (replyItem.uurl.matches(""))) {
				holder.MediaUserURL.setVisibility(View.GONE);
			} else {
				holder.MediaUserURL.setVisibility(View.VISIBLE);
				holder.MediaUserURL.setText("@" + replyItem.uurl);
			}

			holder.MediaTime.setText(TimeMethods.TimeOfPost(
					Long.valueOf(replyItem.time), context));

			// The body is styled only when it contains non-whitespace text. The comment branch
			// checks length without trimming.
			if (replyItem.body != null && replyItem.body.trim().length() > 0) {
				commentsText = replyItem.body;
				// Each getSpans result is a list of int pairs, with [0] as the start index and [1]
				// as the end index in the body. The overload taking a character scans for that
				// marker.
				LinkedSpans = PublicMethods.getSpans(commentsText);
				hashtagSpans = PublicMethods.getSpans(commentsText, '#');
				AteSpans = PublicMethods.getSpans(commentsText, '@');
				// The plus marker is passed as the escaped pattern string "\\+", using the String
				// overload rather than the char form used for # and @.
				plusSpans = PublicMethods.getSpans(commentsText, "\\+");
				commentsContent = new SpannableString(replyItem.body);

				// Span layers are applied in order: links, hashtags, @ mentions, then + tags. All
				// use flags 0, and overlapping ranges keep all of their spans.
				for (int j = 0; j < LinkedSpans.size(); j++) {
					urlSpan = LinkedSpans.get(j);
					urlStart = urlSpan[0];
					urlEnd = urlSpan[1];
					commentsContent.setSpan(new URLClicks(context,
							0), urlStart, urlEnd, 0);
				}

				for (int i = 0; i < hashtagSpans.size(); i++) {
					span = hashtagSpans.get(i);
					hashTagStart = span[0];
					hashTagEnd = span[1];
					commentsContent.setSpan(new Hashtag(context,
							0), hashTagStart, hashTagEnd, 0);
				}

				for (int i = 0; i < AteSpans.size(); i++) {
					Atespan = AteSpans.get(i);
					AteStart = Atespan[0];
					AteEnd = Atespan[1];
					commentsContent.setSpan(new AteSuggest(context,
							0), AteStart, AteEnd, 0);
				}
				for (int i = 0; i < plusSpans.size(); i++) {
					plusSpan = plusSpans.get(i);
					plusStart = plusSpan[0];
					plusEnd = plusSpan[1];
					commentsContent.setSpan(new PlusSuggest(context,
							0), plusStart, plusEnd, 0);
				}

				// LinkMovementMethod sends touches on the TextView to clickable spans in its text.
				// Without it, the spans are only drawn and taps on them do nothing.
				holder.Description.setVisibility(View.VISIBLE);
				holder.Description.setMovementMethod(LinkMovementMethod
						.getInstance());
				holder.Description.setText(commentsContent);

			}

			// Each counter is shown only when it is above 0, with coolFormat producing the text.
			// At 0 or below, its number, icon and container (where it has one) are hidden.
			if (replyItem.ReplyNum > 0) {
				holder.NumComment.setVisibility(View.VISIBLE);
				holder.NumCommentLin.setVisibility(View.VISIBLE);
				holder.NumCommentsImg.setVisibility(View.VISIBLE);
				holder.NumComment.setText("" + PublicMethods
						.coolFormat(replyItem.ReplyNum));
			} else {
				holder.NumCommentLin.setVisibility(View.GONE);
				holder.NumComment.setVisibility(View.GONE);
				holder.NumCommentsImg.setVisibility(View.GONE);
			}

			if (replyItem.likeNum > 0) {
				holder.NumLikes.setVisibility(View.VISIBLE);
				holder.NumLikesImg.setVisibility(View.VISIBLE);
				holder.NumLikes.setText("" + PublicMethods
						.coolFormat(replyItem.likeNum));
			} else {
				holder.NumLikes.setVisibility(View.GONE);
				holder.NumLikesImg.setVisibility(View.GONE);
				holder.NumLikes.setText("");
			}

			if (replyItem.dLikeNum > 0) {
				holder.NumDisLikes.setVisibility(View.VISIBLE);
				holder.NumDislikesImg.setVisibility(View.VISIBLE);
				holder.NumDisLikes.setText("" + PublicMethods
						.coolFormat(replyItem.dLikeNum));
			} else {
				holder.NumDisLikes.setVisibility(View.GONE);
				holder.NumDislikesImg.setVisibility(View.GONE);
				holder.NumDisLikes.setText("");
			}

			// iLike 1 draws the label bold in the theme color, and 0 draws it black and normal.
			// Any other value keeps whatever style the recycled row already had.
			if (replyItem.iLike == 1) {
				holder.LikeBar_LikeString
						.setTextColor(GlobalConstants.ColorPicker_int);
				holder.LikeBar_LikeString.setTypeface(null, Typeface.BOLD);
			} else if (replyItem.iLike == 0) {
				holder.LikeBar_LikeString.setTextColor(Color.BLACK);
				holder.LikeBar_LikeString.setTypeface(null, Typeface.NORMAL);
			}

			if (replyItem.iDLike == 1) {
				holder.LikeBar_DislikeString
						.setTextColor(GlobalConstants.ColorPicker_int);
				holder.LikeBar_DislikeString.setTypeface(null, Typeface.BOLD);
			} else if (replyItem.iDLike == 0) {
				holder.LikeBar_DislikeString.setTextColor(Color.BLACK);
				holder.LikeBar_DislikeString.setTypeface(null, Typeface.NORMAL);
			}

			// CommentBodyImage wins over img when both are set. A name must be longer than 2
			// characters to count, so null, empty and very short values fall through to the next
			// case.
			if (replyItem.CommentBodyImage != null
					&& replyItem.CommentBodyImage.length() > 2) {

				holder.ImageMediaLinearLayout.setVisibility(View.VISIBLE);
				holder.ImageMediaLoader.setVisibility(View.GONE);
				holder.ImageMedia.setVisibility(View.VISIBLE);

				Url_ = GlobalConstants.server_file
						+ "5/s/"
						+ replyItem.CommentBodyImage
						+ ".jpg";
				// The frame is sized before the load: height from photoHeight, and width as the
				// screen width minus 5px.
				holder.ImageMediaLinearLayout.getLayoutParams().height = replyItem.photoHeight;
				holder.ImageMediaLinearLayout.getLayoutParams().width = Master_.screenWidth - 5;
				PublicMethods.setImageLoader(holder.ImageMedia, Url_);
				// The tap handler rebuilds the URL from the replyItem field at tap time, so it
				// follows the field's current value rather than the one used to load the image.
				holder.ImageMedia.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClickImage(v, GlobalConstants.server_file
									+ "5/s/"
									+ replyItem.CommentBodyImage
									+ ".jpg");
						}
					}
				});

			} else if (replyItem.img != null && replyItem.img.length() > 2) {

				// Fallback image from replyItem.img, using the same "5/s/" path and sizing as the
				// preferred image.
				holder.ImageMediaLinearLayout.setVisibility(View.VISIBLE);
				holder.ImageMediaLoader.setVisibility(View.GONE);
				holder.ImageMedia.setVisibility(View.VISIBLE);

				Url_ = GlobalConstants.server_file + "5/s/" + replyItem.img
						+ ".jpg";
				holder.ImageMediaLinearLayout.getLayoutParams().height = replyItem.photoHeight;
				holder.ImageMediaLinearLayout.getLayoutParams().width = Master_.screenWidth - 5;

				PublicMethods.setImageLoader(holder.ImageMedia, Url_);
				holder.ImageMedia.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClickImage(v, GlobalConstants.server_file
									+ "5/s/"
									+ replyItem.img
									+ ".jpg");
						}
					}
				});
			} else {

				// Neither name qualifies, so the whole image area is collapsed.
				holder.ImageMediaLinearLayout.setVisibility(View.GONE);
				holder.ImageMediaLoader.setVisibility(View.GONE);
				holder.ImageMedia.setVisibility(View.GONE);
			}

		}

		else {

			// Comment rows reset the header's top offset. Both device types get 0dp here, because
			// only the header needs room above it.
			relativeParams = (RelativeLayout.LayoutParams) holder.mediaContainer
					.getLayoutParams();
			relativeParams.setMargins(0, 0, 0, 0);
			holder.mediaContainer.setLayoutParams(relativeParams);

			if (GlobalConstants.isTablet) {
				relativeParams
						.setMargins(
								0,
								(int) TypedValue
										.applyDimension(
												TypedValue.COMPLEX_UNIT_DIP,
												0,
												context.getResources()
														.getDisplayMetrics()),
								0, 0);
				holder.mediaContainer.setLayoutParams(relativeParams);
			} else {
				relativeParams
						.setMargins(
								0,
								(int) TypedValue
										.applyDimension(
												TypedValue.COMPLEX_UNIT_DIP,
												0,
												context.getResources()
														.getDisplayMetrics()),
								0, 0);
				holder.mediaContainer.setLayoutParams(relativeParams);
			}

			// Shows the comment section and, by default, the divider line. Row 1 hides the divider
			// below.
			holder.IncludeCommentLinearLayout.setVisibility(View.VISIBLE);
			holder.ViewPreviousComment.setVisibility(View.GONE);
			holder.commentLine.setVisibility(View.VISIBLE);

			// Row 1 is the first comment, directly under the header, so it has no divider. It is
			// also the only row that can offer older comments.
			if (position == 1) {
				holder.commentLine.setVisibility(View.GONE);
				// The link appears only when the threshold is positive and below this comment's
				// id. For example, threshold 100 and CommentId 150 show it, while threshold 150
				// and CommentId 150 do not.
				if (ViewPreviousComment > 0
						&& (ViewPreviousComment < items.CommentId)) {
					holder.ViewPreviousComment.setVisibility(View.VISIBLE);
					holder.ViewPreviousComment.setText(context
							.getResources().getString(R.string.ViewPreviousComment_st));
					holder.ViewPreviousComment
							.setTextColor(GlobalConstants.ColorPicker_int);
				}
			}

			// The commenter's avatar uses the same path pattern as the header avatar, with
			// UserTable_, UserId and UserRand_ in place of ut, uid and urand.
			Url_ = GlobalConstants.server_file + items.UserTable_
					+ "/s/" + items.UserId + "."
					+ items.UserRand_ + ".jpg";
			PublicMethods.setImageLoader(holder.iamgeUSER, Url_);

			// Same badge logic as the header, but the comment's UserTable_ chooses among the three
			// labels.
			if (items.top > 0) {

				RoundViewDelegate delegate = holder.roundlinera.getDelegate();
				delegate.setBackgroundColor(Color.parseColor("#99ffffff"));

				holder.imgtop.setVisibility(View.VISIBLE);
				holder.txttop.setVisibility(View.VISIBLE);
				holder.roundlinera.setVisibility(View.VISIBLE);

				if (items.UserTable_ == 1) {
					holder.txttop.setText(Master_
							.master.getResources().getString(R.string.popularuser)+ "  ");
					PublicMethods.ChangeIconColor(holder.imgtop, context
							.getResources().getDrawable(R.drawable.freshuserblack),
							Clr.getColor(0));

				} else if (items.UserTable_ == 2) {
					holder.txttop.setText(Master_.master
							.getResources().getString(R.string.Toppage)+ "  ");
					PublicMethods.ChangeIconColor(holder.imgtop, context
							.getResources().getDrawable(R.drawable.toppageblack),
							Clr.getColor(0));
				}

				if (items.UserTable_ == 3) {
					holder.txttop.setText(Master_.master
							.getResources().getString(R.string.TopGroub)+ "  ");
					PublicMethods.ChangeIconColor(holder.imgtop, context
							.getResources().getDrawable(R.drawable.topgroupblack),
							Clr.getColor(0));
				}
			} else {

				holder.imgtop.setVisibility(View.GONE);
				holder.txttop.setVisibility(View.GONE);
				holder.roundlinera.setVisibility(View.GONE);
			}

			// Same span layering as the header body. Here any non-empty text qualifies, including
			// text that is only whitespace.
			if (items.CommentBody != null && items.CommentBody.length() > 0) {
				commentsText = items.CommentBody;
				LinkedSpans = PublicMethods.getSpans(commentsText);
				hashtagSpans = PublicMethods.getSpans(commentsText, '#');
				AteSpans = PublicMethods.getSpans(commentsText, '@');
				plusSpans = PublicMethods.getSpans(commentsText, "\\+");
				commentsContent = new SpannableString(items.CommentBody);

				for (int j = 0; j < LinkedSpans.size(); j++) {
					urlSpan = LinkedSpans.get(j);
					urlStart = urlSpan[0];
					urlEnd = urlSpan[1];
					commentsContent.setSpan(new URLClicks(context,
							0), urlStart, urlEnd, 0);
				}

				for (int i = 0; i < hashtagSpans.size(); i++) {
					span = hashtagSpans.get(i);
					hashTagStart = span[0];
					hashTagEnd = span[1];
					commentsContent.setSpan(new Hashtag(context,
							0), hashTagStart, hashTagEnd, 0);
				}
				for (int i = 0; i < AteSpans.size(); i++) {
					Atespan = AteSpans.get(i);
					AteStart = Atespan[0];
					AteEnd = Atespan[1];
					commentsContent.setSpan(new AteSuggest(context,
							0), AteStart, AteEnd, 0);
				}
				for (int i = 0; i < plusSpans.size(); i++) {
					plusSpan = plusSpans.get(i);
					plusStart = plusSpan[0];
					plusEnd = plusSpan[1];
					commentsContent.setSpan(new PlusSuggest(context,
							0), plusStart, plusEnd, 0);
				}

				holder.CommentBody.setVisibility(View.VISIBLE);
				holder.CommentBody.setMovementMethod(LinkMovementMethod
						.getInstance());
				holder.CommentBody.setText(commentsContent);
			}

			// The comment image is shown only for names longer than 2 characters. The frame takes
			// the comment's own photoWidth and photoHeight instead of a screen-based width.
			if (items.CommentBodyImage != null
					&& items.CommentBodyImage.length() > 2) {
				Url_ = GlobalConstants.server_file
						+ "5/s/"
						+ items.CommentBodyImage + ".jpg";
				holder.CommentImageBody.setVisibility(View.VISIBLE);
				holder.commentBodyImageRelative.setVisibility(View.VISIBLE);
				holder.commentBodyImageRelative.getLayoutParams().height = items.photoHeight;
				holder.commentBodyImageRelative.getLayoutParams().width = items.photoWidth;
				PublicMethods.setImageLoader(holder.CommentImageBody, Url_);
			}

			holder.Name.setText(items.UserName_);
			// The handle is hidden for null or empty url, and otherwise shown with a leading "@".
			if (items.url == null || (items.url.matches(""))) {
				holder.URL.setVisibility(View.GONE);
			} else {
				holder.URL.setVisibility(View.VISIBLE);
				holder.URL.setText("@" + items.url);
			}
			holder.Times_.setText(TimeMethods.TimeOfPost(items.Time_,
					context));

			// Like and dislike labels are styled separately: 1 means bold in the theme color, 0
			// means black and normal, and other values keep the recycled style.
			if (items.iLike == 0) {
				holder.CommentLike.setTextColor(Color.BLACK);
				holder.CommentLike.setTypeface(null, Typeface.NORMAL);
			}
			if (items.iLike == 1) {
				holder.CommentLike.setTextColor(GlobalConstants.ColorPicker_int);
				holder.CommentLike.setTypeface(null, Typeface.BOLD);
			}
			if (items.idLike == 0) {
				holder.CommentDLike.setTextColor(Color.BLACK);
				holder.CommentDLike.setTypeface(null, Typeface.NORMAL);
			}
			if (items.idLike == 1) {
				holder.CommentDLike.setTextColor(GlobalConstants.ColorPicker_int);
				holder.CommentDLike.setTypeface(null, Typeface.BOLD);
			}
			// A zero count uses INVISIBLE rather than GONE, so the counter keeps its space and the
			// row layout does not shift.
			if (items.NumOfLikesOnComment == 0) {
				holder.CommentNumberOfLike.setText(" ");
				holder.CommentNumOfLike_LinearLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.CommentNumOfLike_LinearLayout.setVisibility(View.VISIBLE);
				holder.CommentNumberOfLike.setText(String
						.valueOf(PublicMethods
								.coolFormat(items.NumOfLikesOnComment)));
			}

			if (items.NumOfDLikesOnComment == 0) {
				holder.CommentNumberOfDLike.setText(" ");
				holder.CommentNumOfDLike_LinearLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.CommentNumOfDLike_LinearLayout.setVisibility(View.VISIBLE);
				holder.CommentNumberOfDLike.setText(String
						.valueOf(PublicMethods
								.coolFormat(items.NumOfDLikesOnComment)));
			}

			holder.CommentNumOfReply_LinearLayout.setVisibility(View.GONE);

			// The last comment gets the bottom-rounded background and earlier ones the up-down
			// background. With size_ 4, rows 1 and 2 get post_container_up_down and row 3 gets
			// post_container_down. Rows at or beyond size_ keep their recycled background.
			if (position < size_ - 1) {
				holder.ItemsComment_LinearLayout
						.setBackgroundResource(R.drawable.post_container_up_down);
			} else if (position == (size_ - 1)) {
				holder.ItemsComment_LinearLayout
						.setBackgroundResource(R.drawable.post_container_down);
			}
		}

		// When size_ is 1 the bar gets the closing bottom background, and otherwise the continuing
		// up-down one. The choice depends only on the count and is the same on every row.
		if (size_ == 1) {
			holder.includeBar.setBackgroundResource(R.drawable.post_container_down);
		} else {
			holder.includeBar.setBackgroundResource(R.drawable.post_container_up_down);
		}
		return convertView;
	}

	/**
	 * Cache of one row's view references, created once per inflated row and kept as its tag. It
	 * covers both the header views and the comment views, since every row uses the same layout.
	 */
	private class viewHolder {
		private RelativeLayout mediaContainer;
		private LinearLayout IncludeMediaFragmentLinearLayout,
				IncludeCommentLinearLayout,
				GoToPostLinearLayout, NumShareLin;
		private SimpleDraweeView MediaUserImage, ImageMedia, iamgeUSER;
		private ImageView Settings, ImageMediaLoader, MediaVideoIcon,
				UpLoadPhoto, LikeIcon, dLikeIcon, CommentIcon, NumLikesImg,
				NumDislikesImg, NumCommentsImg;
		private View commentLine, MediaVideoView;
		private TextView MediaUserName, reply_string;
		private TextView MediaUserURL, MediaTime, LikeBar_LikeString,
				LikeBar_DislikeString, Name, URL, Times_, CommentLike,
				CommentDLike, NumLikes, NumDisLikes, NumComment;
		private EmojiconTextView Description, CommentBody;
		private LinearLayout LikeBar_DisLikeLinearLayout,
				ImageMediaLinearLayout, NumCommentLin, NumLikesLin,
				NumDisLikesLin, includeBar, LikeBar_BackGround,
				LikeBar_ShareLinearLayout, CommentNumOfReply_LinearLayout,
				ItemsComment_CommentReplyLinearLayoutFull, ItemsComment_LinearLayout,
				CommentNumOfLike_LinearLayout, CommentNumOfDLike_LinearLayout;
		private TextView ViewPreviousComment;
		private RelativeLayout commentBodyImageRelative;
		private SimpleDraweeView CommentImageBody;
		RoundLinearLayout roundlinera;
		RoundLinearLayout roundlinera1;
		private ImageView imgtop;
		private TextView CommentNumberOfLike, CommentNumberOfDLike, txttop;
		private TextView txttop1;
		private ImageView imgtop1;

	}

	/**
	 * Callbacks that rows send to the hosting screen. Most receive the tapped view and the adapter
	 * position, and the host maps position 0 to the header and 1 and above to comments.
	 */
	public interface OnCustomListClicked {
		/**
		 * Receives the full image URL instead of a position. Both header image cases build it as
		 * server_file + "5/s/" + name + ".jpg".
		 */
		void onClickImage(View v, String url);

		void onClickLike(View v, int position);

		void onClickDisLike(View v, int position);

		void onClickCommentImage(View v, int position);

		void onClickLikeComment(View v, int position);

		void onClickDisLikeComment(View v, int position);

		/**
		 * The string argument is "" when the like counter is tapped and "disLike" when the dislike
		 * counter is tapped.
		 */
		void onClickCommentsNumOfLikes(View v, int position, String string);

		void onClickCommentImageUser(View v, int position);

		void onClickNumberOfLikes(View v, int position);

		void onClickNumberOfDisLikes(View v, int position);

		/**
		 * Fired by the header's settings icon. It receives no position.
		 */
		void onClickMideaSettings(View v);

		void onClickMideaUser(View v, int position);

		void onClickViewPreviousComment(View v, int position);

		/**
		 * Fired only from the header when table_ is 10. Its position is always 0.
		 */
		void onClickGoToPost(View v, int position);
	}

}
