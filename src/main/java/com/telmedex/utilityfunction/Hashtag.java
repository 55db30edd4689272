/*
 * Clickable span for hashtag text: it draws the span bold in the given colour and, on tap, opens
 * Master_'s hash view for the tapped word.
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

public class Hashtag extends ClickableSpan {
    private Context context;
    private TextPaint textPaint;
    private TextView tv;
    private Spanned spanned;
    private int start;
    private int end;
    private String theWord;
    private int color;

    public Hashtag(Context context, int color) {
        this.context = context;
        this.color=color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        this.textPaint = ds;
        ds.setColor(Clr.getColor(color));
        ds.setTypeface(Typeface.DEFAULT_BOLD);//comment this line to disable Bold Text
    }

    @Override
    public void onClick(View widget) {
        tv = (TextView) widget;
        // The transparent highlight stops the TextView from tinting the span when it is tapped.
        tv.setHighlightColor(Color.TRANSPARENT);
        spanned = (Spanned) tv.getText();
        start = spanned.getSpanStart(this);
        end = spanned.getSpanEnd(this);
        // The span's first character is dropped: for a span over "#news" at 10 to 15,
        // subSequence(11, 15) gives "news".
        theWord = spanned.subSequence(start + 1, end).toString();
        Master_.master.open_(Master_.types.hash,0,0,null,theWord);
    }
}
