/*
 * A clickable text span that draws its range bold in a Clr palette color and, when tapped, opens
 * the profile screen for the word it covers.
 */
package com.telmedex.utilityfunction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.telmedex.www.Master_;

public class AteSuggest extends ClickableSpan {

	private Spanned s;
	private String theWord;
	private TextView tv;
    private TextPaint textPaint;
	private int start;
	private int end;
	private int color;
	private Context context;

    /**
     * Color is a Clr level from -9 to 10, not an ARGB value; it is resolved at draw time, so the
     * palette must be initialized before rendering.
     */
    public AteSuggest(Context context, int Color) {
		super();
		this.context = context;
        this.color = Color;
    }
    @Override
    public void updateDrawState(android.text.TextPaint ds) {
        textPaint = ds;
        textPaint.setColor(Clr.getColor(color));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

	@Override
	public void onClick(View widget) {
		tv = (TextView) widget;
		// Clears the highlight the TextView would otherwise draw over the tapped span.
		tv.setHighlightColor(Color.TRANSPARENT);
		s = (Spanned) tv.getText();
		// The span looks up its own bounds in the tapped text, so it must be attached to that
		// TextView's text; e.g. a span over "@sam" yields "sam".
		start = s.getSpanStart(this);
		end = s.getSpanEnd(this);
		// skip the leading marker character of the span
		theWord = s.subSequence(start+1, end).toString();
		Master_.master.open_(Master_.types.profile, 0, 0, null, theWord);
        }
}
