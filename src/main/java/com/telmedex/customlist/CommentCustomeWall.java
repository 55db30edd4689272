/*
 * Feeds wall comments into an Android list, showing native ads in rows whose table value is 88. A
 * caller hands over the data through restart, and the list then calls getCount, getItem and
 * getView; getView inflates or recycles a row, finds its cached views in a viewHolder and fills
 * either the ad section or the comment section. A NativeAdsManager made in the constructor loads
 * ads in the background and sets the shared flag GlobalConstants.commentads, which getView checks
 * before it shows any ad. When a row near the end of the list is bound, getView asks the owning
 * Comment screen for more comments.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.CommentWall;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.Comment;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter keeps its own list instead of the ArrayAdapter storage, so only restart changes what
 * is shown.
 */
public class CommentCustomeWall extends ArrayAdapter<CommentWall> {
	/**
	 * Set only by restart; getCount and getItem read it directly, so restart must run before the
	 * list asks for rows.
	 */
	private List<CommentWall> objects;
	private Context context;
	/**
	 * Holder of the row currently being bound; getView overwrites it on every call.
	 */
	private viewHolder holder;
	private Comment comment;
	private LayoutInflater inflater;
	private String ImageUri;
	private RelativeLayout.LayoutParams relativeParams;

	/**
	 * Remembers which ad was shown at each list position, so scrolling back to a position shows
	 * the same ad instead of pulling a new one from the manager.
	 */
	private HashMap<Integer, NativeAd> map = new HashMap<Integer, NativeAd>();
	private NativeAdsManager manager;
	private AdChoicesView adChoicesView;
	private RoundViewDelegate delegate = null;
	NativeAdScrollView scrollViewcom;

	/**
	 * The Comment passed in is the screen that loadMoreComments is called on when the list nears
	 * its end.
	 */
	public CommentCustomeWall(Context context, int resource, Comment comment) {
		super(context, resource);
		this.context = context;
		this.comment = comment;

		// Asks the ad manager for up to 5 native ads at once; the rows take them one by one
		// through nextNativeAd.
		manager = new NativeAdsManager(context,
				"YOUR_PLACEMENT_ID", 5);

		manager.setListener(new NativeAdsManager.Listener() {

			@Override
			public void onAdsLoaded() {
				// The shared flag is set to 1 only here, and getView shows ad rows only once it is
				// 1 and the manager reports ads loaded.
				GlobalConstants.commentads = 1;
			}

			@Override
			public void onAdError(AdError adError) {
				// Ads failed to load
			}
		});
		// Loading runs in the background; rows bound before it finishes are drawn as plain
		// comments even when their table is 88.
		manager.loadAds();
	}

	/**
	 * Swaps in a new list and redraws all rows; the list is used as given, not copied.
	 */
	public void restart(List<CommentWall> objects) {
		this.objects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public CommentWall getItem(int position) {
		return objects.get(position);
	}

	/**
	 * The id is just the position, so it changes whenever rows are inserted above.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row data and trimmed body are kept in fields and overwritten on each getView call.
	 */
	private CommentWall commentItem;
	private String body;

	/**
	 * Binds one row: reuses or inflates the view, resets what a recycled row may have changed,
	 * then fills it as an ad or as a comment and finally checks whether more comments should be
	 * loaded.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {

		commentItem = getItem(position);

		// A null convertView means the list has no recycled row, so the layout is inflated and all
		// child views are looked up once and stored in a new holder.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.comment_wall, null, false);
			holder = new viewHolder();

			holder.postContainer = (RelativeLayout) convertView
					.findViewById(R.id.postContainer);
			holder.ThePost = (LinearLayout) convertView
					.findViewById(R.id.ThePost);

			holder.adfacebook = (LinearLayout) convertView
					.findViewById(R.id.adfacebook);

			holder.uberLinearLayoutBackgroundShare = (LinearLayout) convertView
					.findViewById(R.id.uberLinearLayoutBackgroundShare);
			holder.MediaLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.MediaLinearLayout);

			holder.UserName = (TextView) convertView
					.findViewById(R.id.UserName);
			holder.PostTime = (TextView) convertView
					.findViewById(R.id.PostTime);
			holder.NumLikes = (TextView) convertView
					.findViewById(R.id.NumLikes);
			holder.NumComments = (TextView) convertView
					.findViewById(R.id.NumComments);
			holder.NumdLikes = (TextView) convertView
					.findViewById(R.id.NumdLikes);

			holder.txttop = (TextView) convertView.findViewById(R.id.txttop);
			holder.roundlinera = (RoundLinearLayout) convertView
					.findViewById(R.id.roundlinera);

			holder.imgtop = (ImageView) convertView.findViewById(R.id.imgtop);
			holder.NumLikesImg = (ImageView) convertView
					.findViewById(R.id.NumLikesImg);
			holder.NumCommentsImg = (ImageView) convertView
					.findViewById(R.id.NumCommentsImg);
			holder.NumdLikesImg = (ImageView) convertView
					.findViewById(R.id.NumdLikesImg);

			holder.NumLikesLin = (LinearLayout) convertView
					.findViewById(R.id.NumLikesLin);
			holder.NumCommentsLin = (LinearLayout) convertView
					.findViewById(R.id.NumCommentsLin);
			holder.NumdLikesLin = (LinearLayout) convertView
					.findViewById(R.id.NumdLikesLin);

			holder.UserImage = (SimpleDraweeView) convertView
					.findViewById(R.id.UserImage);
			holder.MediaImage = (SimpleDraweeView) convertView
					.findViewById(R.id.MediaImage);
			holder.Description = (EmojiconTextView) convertView
					.findViewById(R.id.Description);

			holder.ad_unit = (LinearLayout) convertView
					.findViewById(R.id.ad_unit);

			holder.nativeAdIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.native_ad_icon);
			holder.nativeAdTitle = (TextView) convertView
					.findViewById(R.id.native_ad_title);
			holder.nativeAdBody = (TextView) convertView
					.findViewById(R.id.native_ad_body);
			holder.nativeAdSocialContext = (TextView) convertView
					.findViewById(R.id.native_ad_social_context);
			holder.nativeAdCallToAction = (RoundTextView) convertView
					.findViewById(R.id.native_ad_call_to_action);

			// set the counter icons
			holder.NumLikesImg.setImageDrawable(GlobalConstants.like_4);
			holder.NumdLikesImg.setImageDrawable(GlobalConstants.dLike_4);
			holder.NumCommentsImg.setImageDrawable(GlobalConstants.comment_4);

			// Storing the holder as the tag lets recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// Margins and visibility are reset on every bind because a recycled row may have been the
		// first row or an ad row before.
		relativeParams = (RelativeLayout.LayoutParams) holder.postContainer.getLayoutParams();
		relativeParams.setMargins(0, 0, 0, 0);
		holder.postContainer.setLayoutParams(relativeParams);

		holder.ThePost.setVisibility(View.VISIBLE);
		holder.adfacebook.setVisibility(View.GONE);

		// The first row is not pushed down (0 dp): the header stands above the list, not over it.
		if (position == 0) {

			if (GlobalConstants.isTablet) {
				relativeParams
						.setMargins(
								0,
								(int) TypedValue
										.applyDimension(
												TypedValue.COMPLEX_UNIT_DIP,
												0, context.getResources()
														.getDisplayMetrics()),
								0, 0);
				holder.postContainer.setLayoutParams(relativeParams);
			} else {
				relativeParams
						.setMargins(
								0,
								(int) TypedValue
										.applyDimension(
												TypedValue.COMPLEX_UNIT_DIP,
												0, context.getResources()
														.getDisplayMetrics()),
								0, 0);
				holder.postContainer.setLayoutParams(relativeParams);
			}

		}

		// All three conditions must hold; a table-88 row bound while ads are still loading falls
		// through to the comment branch and shows the comment data instead.
		if (commentItem.table == 88 && manager.isLoaded()
				&& GlobalConstants.commentads == 1) {

			holder.adfacebook.setVisibility(View.VISIBLE);
			holder.ThePost.setVisibility(View.GONE);
			holder.ad_unit.setVisibility(View.VISIBLE);

			NativeAd nativeAd;
			// First bind of a position takes the next ad from the manager; later binds of the same
			// position reuse the stored one.
			if (map.containsKey(position)) {
				nativeAd = map.get(position);
			} else {
				nativeAd = manager.nextNativeAd();
				// Remember the ad shown at this position.
				map.put(position, nativeAd);
			}

			// Any exception while filling the ad ends the binding at that point, leaving the row
			// with whatever was already set.
			try {

				holder.nativeAdSocialContext
						.setText(nativeAd.getAdSocialContext());

				holder.nativeAdCallToAction
						.setText(nativeAd.getAdCallToAction());

				holder.nativeAdTitle.setText(nativeAd.getAdTitle());
				holder.nativeAdBody.setText(nativeAd.getAdBody());

				// Color the call to action button.
				delegate = holder.nativeAdCallToAction
						.getDelegate();
				delegate.setBackgroundPressColor(Clr.getColor(0));
				holder.nativeAdCallToAction.setTextColor(Clr
						.getColor(0));
				delegate.setStrokeColor(Clr.getColor(0));
				delegate.setStrokePressColor(Clr.getColor(5));

				// Download and display the ad icon.
				NativeAd.Image adIcon = nativeAd.getAdIcon();
				PublicMethods.loaduserimage(holder.nativeAdIcon,
						adIcon.getUrl());

				nativeAd.getAdCoverImage();

				// Each bound ad gets its own AdChoicesView at index 0 of the row's ad_unit,
				// replacing any view left there from a previous ad.
				if (holder.ad_unit.getChildAt(0) instanceof AdChoicesView) {
					holder.ad_unit.removeViewAt(0);
				}
				// A new AdChoicesView is made for every bind, because the one left in a recycled
				// row belongs to the ad that row showed before.
				adChoicesView = new AdChoicesView(context, nativeAd, true);

				holder.ad_unit.addView(adChoicesView, 0);

				// Registering ad_unit makes the whole ad block respond to taps for this ad.
				nativeAd.registerViewForInteraction(holder.ad_unit);

			} catch (Exception e) {
			}

		} else {
			// A storage value of "0" marks a comment with no media, so the media block is hidden;
			// otherwise it is sized to the stored photo width and height.
			if (commentItem.storage.equals("0")) {
				holder.MediaLinearLayout.setVisibility(View.GONE);
			} else {
				holder.MediaLinearLayout.setVisibility(View.VISIBLE);
				holder.MediaLinearLayout.getLayoutParams().height = commentItem.photoHeight;
				holder.MediaLinearLayout.getLayoutParams().width = commentItem.photoWidth;

				// Example: storage "abc" gives server_file + "5/m/abc.jpg".
				ImageUri = GlobalConstants.server_file + "5/m/" + commentItem.storage
						+ ".jpg";

				PublicMethods.setImageLoader(holder.MediaImage, ImageUri);
			}

			// Image Of User Start------------------------------------
			ImageUri = GlobalConstants.server_file + commentItem.userTable
					+ "/l/" + commentItem.userId + "." + commentItem.userRand
					+ ".jpg";

			// Only rows with top above 0 show the badge; the text and icon depend on userTable 1,
			// 2 or 3, and for any other value the badge keeps whatever text and icon the recycled
			// row last had.
			if (commentItem.top > 0) {

				RoundViewDelegate delegate = holder.roundlinera.getDelegate();
				delegate.setBackgroundColor(Color.parseColor("#99ffffff"));

				holder.imgtop.setVisibility(View.VISIBLE);
				holder.txttop.setVisibility(View.VISIBLE);
				holder.roundlinera.setVisibility(View.VISIBLE);

				if (commentItem.userTable == 1) {
					holder.txttop.setText(Master_.master.getResources()
							.getString(R.string.popularuser) + "  ");
					PublicMethods.ChangeIconColor(
							holder.imgtop,
							context.getResources().getDrawable(
									R.drawable.freshuserblack),
							Clr.getColor(0));
				} else if (commentItem.userTable == 2) {
					holder.txttop.setText(Master_.master.getResources()
							.getString(R.string.Toppage) + "  ");

					PublicMethods.ChangeIconColor(
							holder.imgtop,
							context.getResources().getDrawable(
									R.drawable.toppageblack),
							Clr.getColor(0));
				}

				if (commentItem.userTable == 3) {
					holder.txttop.setText(Master_.master.getResources()
							.getString(R.string.TopGroub) + "  ");
					PublicMethods.ChangeIconColor(
							holder.imgtop,
							context.getResources().getDrawable(
									R.drawable.topgroupblack),
							Clr.getColor(0));
				}

			} else {
				holder.imgtop.setVisibility(View.GONE);
				holder.txttop.setVisibility(View.GONE);
				holder.roundlinera.setVisibility(View.GONE);
			}

			// The user image path is built above from userTable, userId and userRand; for example
			// table 1, id 42, rand 7 gives server_file + "1/l/42.7.jpg".
			PublicMethods.setImageLoader(holder.UserImage, ImageUri);
			// Image Of User End------------------------------------

			// User name
			holder.UserName
					.setText(PublicMethods.readable(commentItem.userName));
			// Time of post
			holder.PostTime.setText(TimeMethods.TimeOfPost(commentItem.time,
					context));

			// Post Body
			body = PublicMethods.readable(commentItem.commentBody);
			// An empty body hides the text view so it takes no space.
			if (body.length() == 0) {
				holder.Description.setVisibility(View.GONE);
			} else {
				holder.Description.setVisibility(View.VISIBLE);
				// Bodies longer than 35 characters are cut to their first 35; a 50-character body
				// shows only characters 0 to 34.
				if (body.length() > 35) {
					body = body.substring(0, 35);
					holder.Description.setText(body);
				} else {
					holder.Description.setText(body);
				}
			}

			// Number of Like
			if (commentItem.nLike != 0) {
				holder.NumLikes.setText(String.valueOf(commentItem.nLike));
				holder.NumLikesLin.setVisibility(View.VISIBLE);
				holder.NumLikes.setVisibility(View.VISIBLE);
				holder.NumLikesImg.setVisibility(View.VISIBLE);
			} else {
				// A zero count hides the count, its icon and their container together; any
				// non-zero value, negative ones included, is shown.
				holder.NumLikesLin.setVisibility(View.GONE);
				holder.NumLikes.setVisibility(View.GONE);
				holder.NumLikesImg.setVisibility(View.GONE);
			}

			// Number of DisLike
			if (commentItem.ndLike != 0) {
				holder.NumdLikes.setText(String.valueOf(commentItem.ndLike));
				holder.NumdLikesLin.setVisibility(View.VISIBLE);
				holder.NumdLikes.setVisibility(View.VISIBLE);
				holder.NumdLikesImg.setVisibility(View.VISIBLE);
			} else {
				holder.NumdLikesLin.setVisibility(View.GONE);
				holder.NumdLikes.setVisibility(View.GONE);
				holder.NumdLikesImg.setVisibility(View.GONE);
			}

			// Number of comments
			if (commentItem.nReplay != 0) {

				holder.NumComments.setText(String.valueOf(commentItem.nReplay));
				holder.NumCommentsLin.setVisibility(View.VISIBLE);
				holder.NumComments.setVisibility(View.VISIBLE);
				holder.NumCommentsImg.setVisibility(View.VISIBLE);
			} else {
				holder.NumCommentsLin.setVisibility(View.GONE);
				holder.NumComments.setVisibility(View.GONE);
				holder.NumCommentsImg.setVisibility(View.GONE);
			}

		}

		// Paging: with 20 rows, binding position 15 or later gives 15 + 5 >= 20 and calls
		// loadMoreComments, and this repeats each time any of the last five rows is bound.
		if ((position + 5) >= getCount()) {
			comment.loadMoreComments("");
		}

		return convertView;

	}

	/**
	 * Caches one row's child views so recycled rows can be refilled without looking them up again;
	 * the ad and comment views share the same row.
	 */
	private class viewHolder {
		private LinearLayout adfacebook, ad_unit;

		private RelativeLayout postContainer;
		private LinearLayout uberLinearLayoutBackgroundShare, ThePost;
		private LinearLayout NumLikesLin, NumCommentsLin, NumdLikesLin,
				MediaLinearLayout;
		private SimpleDraweeView UserImage, MediaImage;
		private EmojiconTextView Description;
		private TextView UserName, PostTime, NumLikes, NumComments, NumdLikes,
				txttop;

		private ImageView NumLikesImg, NumCommentsImg, NumdLikesImg, imgtop;

		private SimpleDraweeView nativeAdIcon;
		private TextView nativeAdTitle;
		private TextView nativeAdBody;
		private TextView nativeAdSocialContext;
		private RoundTextView nativeAdCallToAction;

		private RoundLinearLayout roundlinera;

	}

}
