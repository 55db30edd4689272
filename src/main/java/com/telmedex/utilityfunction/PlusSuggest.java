/*
 * Makes a clickable text span, drawn bold in a chosen color, that opens linked content when
 * tapped. On a tap it reads the span's own text, drops the first character and any "+" signs, uses
 * the next letter to pick the content kind, decodes the rest with Hashids into an id, and passes
 * these to Master_.master.open_. For example, the span text "+Vabc" becomes "Vabc", so the kind is
 * "V", the id is decoded from "abc", and the Media screen opens with code 6.
 */
package com.telmedex.utilityfunction;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.telmedex.www.Master_;

public class PlusSuggest extends ClickableSpan{
	private TextPaint textPaint;
	private Context context;
	private int start,end;
	private String theWord,tableSt;
	private long target;
	private TextView tv;
	private Spanned s;
	private int color;
	
	/**
	 * The color is an index passed to Clr.getColor when the span is drawn.
	 */
	public PlusSuggest(Context con, int col) {
		this.context=con;
		this.color=col;
	}
	@Override
   public void updateDrawState(TextPaint ds) {
		textPaint=ds;
		ds.setColor(Clr.getColor(color));
		ds.setTypeface(Typeface.DEFAULT_BOLD);
   }
	@Override
	public void onClick(View widget) {
		tv = (TextView) widget;
		// remove the click highlight
		tv.setHighlightColor(0);
		
		// The span's bounds are looked up in the widget's text, so the same span object works
		// wherever it is placed.
		s = (Spanned) tv.getText();
	    start = s.getSpanStart(this);
	    end = s.getSpanEnd(this);
	
		theWord = s.subSequence(start+1, end).toString().trim();		// start+1 because of +
		theWord=theWord.replace("+", "");
		// The span needs at least one character after the first one, or substring throws.
		tableSt=theWord.substring(0, 1);				// first character is the content type
		theWord=theWord.substring(1);					// actual target

		target =Hashids.decode(theWord);
		
		// A letter that matches none of these cases does nothing.
		if(tableSt.equals("P")){
			Master_.master.open_(Master_.types.Media, 5, target, null, theWord);
		}else if(tableSt.equals("V")){
			Master_.master.open_(Master_.types.Media, 6, target, null, theWord);
		}else if(tableSt.equals("A")){
			Master_.master.open_(Master_.types.Media, 16, target, null, theWord);
		}else if(tableSt.equals("B")){
			Master_.master.open_(Master_.types.Media, 7, target, null, theWord);
		}else if(tableSt.equals("S")){
			Master_.master.open_(Master_.types.Media, 8, target, null, theWord);
		}else if(tableSt.equals("C")){
			// "C" is the only kind that opens ReplyComment rather than Media.
			Master_.master.open_(Master_.types.ReplyComment, 10, target, null, theWord);
		}else if(tableSt.equals("Q")){
			Master_.master.open_(Master_.types.Media, 35, target, null, theWord);
		}
	}

}
