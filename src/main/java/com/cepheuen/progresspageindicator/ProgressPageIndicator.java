package com.cepheuen.progresspageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, that fill up to the current page like a progress bar:
 * each dot is a ring (strokeColor, strokeRadius) and the pages up to the current one are filled
 * (fillColor, radius); the next dot fills as the page is dragged towards it. dotGap is the space
 * between rings.
 */
public class ProgressPageIndicator extends View {
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius, strokeRadius, dotGap;
	private ViewPager viewPager;
	private int current;
	private float offset;

	private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			current = position;
			offset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			current = position;
			offset = 0;
			requestLayout();
			invalidate();
		}
	};

	public ProgressPageIndicator(Context context) {
		this(context, null);
	}

	public ProgressPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressPageIndicator);
		fill.setColor(a.getColor(R.styleable.ProgressPageIndicator_fillColor, 0xFFFFFFFF));
		stroke.setColor(a.getColor(R.styleable.ProgressPageIndicator_strokeColor, 0xFF999999));
		radius = a.getDimension(R.styleable.ProgressPageIndicator_radius, 3 * dp);
		strokeRadius = a.getDimension(R.styleable.ProgressPageIndicator_strokeRadius, 4 * dp);
		dotGap = a.getDimension(R.styleable.ProgressPageIndicator_dotGap, 6 * dp);
		a.recycle();
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(dp);
	}

	public void setFillColor(int color) {
		fill.setColor(color);
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager != null)
			viewPager.removeOnPageChangeListener(listener);
		viewPager = pager;
		pager.addOnPageChangeListener(listener);
		current = pager.getCurrentItem();
		offset = 0;
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	private float dot() {
		return 2 * Math.max(radius, strokeRadius);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int n = count();
		int w = (int) Math.ceil(n * dot() + Math.max(0, n - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
		int h = (int) Math.ceil(dot()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		float width = n * dot() + Math.max(0, n - 1) * dotGap;
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2 + dot() / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < n; i++, x += dot() + dotGap) {
			canvas.drawCircle(x, y, strokeRadius, stroke);
			if (i <= current)
				canvas.drawCircle(x, y, radius, fill);
			else if (i == current + 1 && offset > 0)
				canvas.drawCircle(x, y, radius * offset, fill);
		}
	}
}
