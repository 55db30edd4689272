/*
 * Hides and reveals a shared header, an optional floating action menu and an optional tab frame as
 * a list or recycler scrolls, and reports connection status through the same header. Both scroll
 * entry points compare the first visible item and its top offset with the previous call to find
 * the direction, then drive leHideHeader, leHide and leHideTab. Each of these three skips work
 * when its state flag already matches, unless forced. When a view has not been measured yet, the
 * helper retries on the next pre-draw pass. One Handler runs both the delayed re-hide after
 * autoShow and the delayed title reset after a type 1 status.
 */
package com.telmedex.utilityfunction;

import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.telmedex.www.Master_;
import com.nineoldandroids.animation.ObjectAnimator;

public class Scrolling {

	/**
	 * Both delayed runnables go through this one handler, so removeCallbacks can cancel a pending
	 * run before it is posted again.
	 */
	private final Handler handler = new Handler();
	/**
	 * While the same item stays first, its top must move by more than this many pixels to count as
	 * a change; a move of exactly 1 is ignored.
	 */
	private static int DIRECTION_CHANGE_THRESHOLD = 1;
	/**
	 * Baseline from the previous scroll callback, shared by onScroll and onScroll1.
	 */
	private int mPrevPosition, mPrevTop;
	/**
	 * False until the first scroll callback, so that call only records a baseline and shows or
	 * hides nothing.
	 */
	private boolean mUpdated;
	private FloatingActionMenu LinearLayout_Uploads;
	/**
	 * Last applied hidden state for each target; a helper returns early when asked for the same
	 * state, unless forced.
	 */
	private boolean mHide = false;
	private boolean mHideHeader = false;
	private boolean mHideTab = false;
	private TimeInterpolator mInterpolator;
	/**
	 * Animation length in milliseconds for all three targets.
	 */
	private long mDuration = 200;

	/**
	 * Set while the header is shown by autoShow; it is hidden again after a
	 * delay unless scrolling clears the flag first
	 */
	private boolean autoShowFlag;
	private Runnable autoShowRunnable = new Runnable() {

		public void run() {
			if (autoShowFlag) {
				// Not forced, so a header that scrolling has already hidden is left alone.
				leHideHeader(true, true, false);
			}
		}
	};

	public void setFooter(FloatingActionMenu footer) {
		LinearLayout_Uploads = footer;
	}

	/**
	 * Forced show: the state check is bypassed, and clearing the flag makes any pending auto-hide
	 * do nothing when it fires.
	 */
	public void show(int tag) {
		leHideHeader(false, true, true);
		autoShowFlag = false;
		// The tag is kept for autoShow, which does nothing while it is 3.
		hideType = tag;
	}

	public void hide(int tag) {
		leHideHeader(true, true, true);
		autoShowFlag = false;
		hideType = tag;
	}

	/**
	 * Forced hide of the given tab frame only; the header and menu are left as they are.
	 */
	public void hidetab(int tag, FrameLayout smartFrameLayout) {
		leHideTab(true, true, true, smartFrameLayout);
		autoShowFlag = false;
		hideType = tag;
	}

	/**
	 * Acts only when the header is hidden and the last tag was not 3. Removing before posting
	 * restarts the 3-second window on each call instead of stacking runnables.
	 */
	public void autoShow(int tag) {
		if (!isShow && hideType != 3) {
			autoShowFlag = true;
			leHideHeader(false, true, false);
			handler.removeCallbacks(autoShowRunnable);
			handler.postDelayed(autoShowRunnable, 3000); // wait for 3 seconds
		}
	}

	private int hideType;

	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, null);

	}

	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount,
			FrameLayout smartTabLayout) {

		// Any scroll cancels a pending auto-hide, leaving the header to follow the scroll
		// direction.
		autoShowFlag = false;

		// Determines hide/show based on scroll direction
		final View topChild = view.getChildAt(0);
		final int firstViewTop = (topChild != null) ? topChild.getTop() : 0;
		boolean goingDown = true;
		boolean changed = true;
		// Same first item: the direction comes from the offset. Example: previous top -10 and now
		// -25 give topDelta 15, so goingDown and changed are both true. A different first item
		// decides by position and always counts as changed.
		if (mPrevPosition == firstVisibleItem) {
			final int topDelta = mPrevTop - firstViewTop;

			goingDown = firstViewTop < mPrevTop;
			changed = Math.abs(topDelta) > DIRECTION_CHANGE_THRESHOLD;
		} else {
			goingDown = firstVisibleItem > mPrevPosition;
		}

		// goingDown doubles as the hide flag: scrolling down hides the targets, scrolling up shows
		// them.
		if (changed && mUpdated) {

			leHideHeader(goingDown, true, false);
			leHide(goingDown, true, false);
			if (smartTabLayout != null) {
				leHideTab(goingDown, true, false, smartTabLayout);
			}
		}

		// The baseline is stored even when nothing changed, so small moves below the threshold are
		// measured from the last callback and never add up.
		mPrevPosition = firstVisibleItem;
		mPrevTop = firstViewTop;
		mUpdated = true;
	}

	public void onScroll1(RecyclerView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		onScroll1(view, firstVisibleItem, visibleItemCount, totalItemCount,
				null);

	}

	/**
	 * Same logic as onScroll, reading the top child from a RecyclerView; both share the stored
	 * baseline.
	 */
	public void onScroll1(RecyclerView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount,
			FrameLayout smartTabLayout) {

		autoShowFlag = false;

		// Determines hide/show based on scroll direction
		final View topChild = view.getChildAt(0);
		final int firstViewTop = (topChild != null) ? topChild.getTop() : 0;
		boolean goingDown = true;
		boolean changed = true;
		if (mPrevPosition == firstVisibleItem) {
			final int topDelta = mPrevTop - firstViewTop;

			goingDown = firstViewTop < mPrevTop;
			changed = Math.abs(topDelta) > DIRECTION_CHANGE_THRESHOLD;
		} else {
			goingDown = firstVisibleItem > mPrevPosition;
		}

		if (changed && mUpdated) {

			leHideHeader(goingDown, true, false);
			leHide(goingDown, true, false);
			if (smartTabLayout != null) {
				leHideTab(goingDown, true, false, smartTabLayout);
			}
		}

		mPrevPosition = firstVisibleItem;
		mPrevTop = firstViewTop;
		mUpdated = true;
	}

	/**
	 * Slides the menu down by its height plus bottom margin, or back to 0. Example: height 56 and
	 * margin 16 give translationY 72. Without a menu from setFooter this does nothing.
	 */
	private void leHide(final boolean hide, final boolean animated,
			final boolean forceRecalculateHeight) {

		// mHide is set before the height check, so the deferred retry must pass force to get past
		// this comparison.
		if (LinearLayout_Uploads != null && (mHide != hide || forceRecalculateHeight)) {
			mHide = hide;
			int height = LinearLayout_Uploads.getHeight();
			// Height 0 means not laid out yet. The retry runs once from the next pre-draw with
			// force set, so a second zero height is used as it is.
			if (height == 0 && !forceRecalculateHeight) {
				final ViewTreeObserver vto = LinearLayout_Uploads
						.getViewTreeObserver();
				if (vto.isAlive()) {
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							final ViewTreeObserver currentVto = LinearLayout_Uploads
									.getViewTreeObserver();
							if (currentVto.isAlive()) {
								// The listener removes itself so it fires only once.
								currentVto.removeOnPreDrawListener(this);
							}
							leHide(hide, animated, true);
							return true;
						}
					});
					return;
				}
			}

			int marginBottom = 0;
			final ViewGroup.LayoutParams lp = LinearLayout_Uploads
					.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				marginBottom = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
			}

			final int translationY = mHide ? height + marginBottom : 0;
			if (animated) {
				ObjectAnimator mover = ObjectAnimator.ofFloat(
						LinearLayout_Uploads, "translationY",
						new float[] { translationY });
				mover.setDuration(mDuration);
				mover.start();
			}
		}
	}

	/**
	 * Moves the header up by its height minus its top margin. Example: height 120 and margin 0
	 * give -120.
	 */
	private void leHideHeader(final boolean hide, final boolean animated,
			final boolean forceRecalculateHeight) {

		// Set before the state check, so autoShow sees the requested state even when nothing is
		// redrawn.
		isShow = !hide;
		if (mHideHeader != hide || forceRecalculateHeight) {
			mHideHeader = hide;
			int height = Master_.includeMasterHeader.getHeight();
			if (height == 0 && !forceRecalculateHeight) {
				final ViewTreeObserver vto = Master_.includeMasterHeader
						.getViewTreeObserver();
				if (vto.isAlive()) {
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							final ViewTreeObserver currentVto = Master_.includeMasterHeader
									.getViewTreeObserver();
							if (currentVto.isAlive()) {
								currentVto.removeOnPreDrawListener(this);
							}
							leHideHeader(hide, animated, true);
							return true;
						}
					});
					return;
				}
			}

			int marginBottom = 0;
			final ViewGroup.LayoutParams lp = Master_.includeMasterHeader
					.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				marginBottom = ((ViewGroup.MarginLayoutParams) lp).topMargin;
			}

			final int translationY = mHideHeader ? marginBottom - height : 0;
			// The header stands above the screen, not over it: while hidden it takes no room, and the
			// screen below moves up into its place.
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) lp).bottomMargin = translationY;
				Master_.includeMasterHeader.setLayoutParams(lp);
			}

			if (animated) {
				Master_.includeMasterHeader.animate()
						.setInterpolator(mInterpolator).setDuration(mDuration)
						.translationY(translationY);
			} else {
				Master_.includeMasterHeader
						.setTranslationY(translationY);
			}
		}

	}

	/**
	 * Same pattern for the tab frame, but its margins are left unchanged, so the space below it is
	 * not reclaimed.
	 */
	private void leHideTab(final boolean hide, final boolean animated,
			final boolean forceRecalculateHeight, final FrameLayout smartTabLayout) {

		if (mHideTab != hide || forceRecalculateHeight) {
			mHideTab = hide;
			int height = smartTabLayout.getHeight();
			if (height == 0 && !forceRecalculateHeight) {
				final ViewTreeObserver vto = smartTabLayout
						.getViewTreeObserver();
				if (vto.isAlive()) {
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							final ViewTreeObserver currentVto = smartTabLayout
									.getViewTreeObserver();
							if (currentVto.isAlive()) {
								currentVto.removeOnPreDrawListener(this);
							}
							leHideTab(hide, animated, true, smartTabLayout);
							return true;
						}
					});
					return;
				}
			}

			int marginBottom = 0;
			final ViewGroup.LayoutParams lp = smartTabLayout.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				marginBottom = ((ViewGroup.MarginLayoutParams) lp).topMargin;
			}

			final int translationY = mHideTab ? marginBottom - height : 0;

			if (animated) {
				smartTabLayout.animate().setInterpolator(mInterpolator)
						.setDuration(mDuration).translationY(translationY);
			} else {
				smartTabLayout.setTranslationY(translationY);
			}
		}
	}

	/**
	 * Last search text, kept so resetRunnable can put it back after a connection message.
	 */
	private String Title = "";

	/**
	 * A non-null argument replaces the stored title, and a null one rewrites the stored title. The
	 * text is shown only while canTitle is true, and nothing at all happens while SearchTxt is
	 * null.
	 */
	public void setTitle(String SearchWordArray) {

		if (Master_.master.SearchTxt != null) {

			if (SearchWordArray != null)
				Title = SearchWordArray;

			if (canTitle)
				Master_.master.SearchTxt.setText(Title);
		}
	}

	/**
	 * Time in whole seconds and type of the last applied status, used to throttle types 2 and 3.
	 */
	private int lastConnectionChange;
	private int lastConnectionType;
	private boolean canTitle;
	/**
	 * Runs 2 seconds after a type 1 status: it allows titles again, sets white text, restores the
	 * stored title and colours the header.
	 */
	private Runnable resetRunnable = new Runnable() {

		public void run() {
			canTitle = true;
			if (Master_.master.SearchTxt != null
					&& Master_.master.MasterHeader != null) {
				Master_.master.SearchTxt.setTextColor(Color.parseColor("#FFFFFF"));
				setTitle(null);
				Master_.master.MasterHeader.setBackgroundColor(Clr
						.getColor(0));
			}
		}
	};
	private boolean isShow = true;

	/**
	 * canTitle is cleared first, even when the call then returns early or the views are null.
	 */
	public void setConnectionStatus(final int connectionType) {

		canTitle = false;
		if (Master_.master.SearchTxt != null
				&& Master_.master.MasterHeader != null) {
			int now = (int) (System.currentTimeMillis() / 1000);
			// Types 2 and 3 are ignored within 3 seconds of the last change or when unchanged
			switch (connectionType) {
			// Type 1 always passes and replaces any pending reset with a new 2-second one.
			case 1:
				handler.removeCallbacks(resetRunnable);
				handler.postDelayed(resetRunnable, 2000);
				break;

			case 2:
				// Example: last change at 100 s and now 102 s give 103 > 102, so the call returns;
				// at 103 s it passes unless the type is unchanged.
				if ((lastConnectionChange + 3 > now)
						|| (lastConnectionType == connectionType)) {
					return;
				}
				break;

			case 3:
				if ((lastConnectionChange + 3 > now)
						|| (lastConnectionType == connectionType)) {
					return;
				}
				break;
			}

			// Unknown types are recorded too, then ignored below. Recording type 1 lets a
			// following 2 or 3 pass the equality check.
			lastConnectionChange = now;
			lastConnectionType = connectionType;
			switch (connectionType) {
			case 1:
				Master_.master.Connection();
				break;

			case 2:
				Master_.master.ConnectionStatus();
				break;

			case 3:
				Master_.master.ConnectionStatus();
				break;
			default:
				break;
			}

		}
	}
}
