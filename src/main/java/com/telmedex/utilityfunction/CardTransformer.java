/*
 * Page transformer that fades, shrinks and stacks incoming pages behind the current one, leaving
 * pages left of center untouched.
 */
package com.telmedex.utilityfunction;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {

	private final float scalingStart;

	public CardTransformer(float scaleBy) {
		this.scalingStart = 1 - scaleBy;
	}

	public void transformPage(View view, float position) {

		if (position >= 0) {

			final int pageWidth = view.getWidth();
			// With scaleBy 0.8, scalingStart is 0.2, so a page at position 1 scales to 0.8 with
			// alpha 0, and the translation of -pageWidth*position pins it under the current page.
			final float scaleFactor = 1 - scalingStart * position;
			final float translate = pageWidth * (1 - position) - pageWidth;
			view.setAlpha( 1 - position);
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
			view.setTranslationX(translate);
		}
	}
}
