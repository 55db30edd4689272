/*
 * A clickable text span that draws its text bold in a configured color and, on tap, reads the text
 * it covers as a URL. Links on the two recognised hosts are parsed by path and routed through
 * Master_.master to in-app screens, with gettableFromString turning the first path segment into a
 * numeric code. Other links, and recognised ones whose id segment is not a number, go to
 * open_broweser. The fields hold working values that each onClick overwrites.
 */
package com.telmedex.utilityfunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.telmedex.www.Master_;

public class URLClicks extends ClickableSpan {

	private Spanned s;
	private TextPaint textPaint;
	private int start, end;
	private String url,smallUrl;
	private Context context;
	private TextView tv;
	private int color;
	private String[] stringArray;
	private long target;
	private int table;
	public URLClicks(Context context, int color) {
		this.context=context;
		this.color=color;
		
	}

	/**
	 * Resolves the constructor's color through Clr.getColor and makes the paint bold whenever the
	 * span is drawn.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		textPaint = ds;
		ds.setColor(Clr.getColor(color));
		ds.setTypeface(Typeface.DEFAULT_BOLD);

	}

	@Override
	public void onClick(View widget) {
		tv = (TextView) widget;
		// A highlight color of 0 is fully transparent, so a tap leaves no selection box over the
		// link.
		tv.setHighlightColor(0);
		s = (Spanned) tv.getText();
		start = s.getSpanStart(this);
		end = s.getSpanEnd(this);
		url = s.subSequence(start, end).toString();
		smallUrl=url.toLowerCase();
		if(smallUrl.indexOf("http://")==-1&&smallUrl.indexOf("https://")==-1){
			url="http://"+url;
			smallUrl="http://"+smallUrl;
		}
		//decide goto broweser or in-app urls
		if(smallUrl.indexOf("http://portal.example")!=-1||smallUrl.indexOf("http://www.portal.example")!=-1||smallUrl.indexOf("https://portal.example")!=-1||smallUrl.indexOf("https://www.portal.example")!=-1)
		{
			// strip the host and split the remaining path
			smallUrl=smallUrl.replace("http://portal.example", "");	
			smallUrl=smallUrl.replace("http://www.portal.example", "");	
			smallUrl=smallUrl.replace("https://portal.example", "");	
			smallUrl=smallUrl.replace("https://www.portal.example", "");
			// After the host is stripped, "/photo/123" splits into "", "photo" and "123", while an
			// empty remainder or a lone "/" gives one or zero elements and opens the wall.
			stringArray=smallUrl.split("/");
			if(stringArray.length<=1){
				table=0;
				target=0;
				Master_.master.open_(Master_.types.wall, 0, 0, null,url);
			}else{
				if(stringArray.length>2){
					try{
						// With three or more segments the third must parse as a number, so
						// "/photo/abc" falls back to the browser, and any later segments are
						// ignored.
						target=Long.parseLong(stringArray[2]);
					}catch(NumberFormatException e){
						Master_.master.open_broweser(url);
						return;
					}
					table=gettableFromString(stringArray[1]);
					// Codes 1 to 3 (profile, page, group) open a profile screen; every other code,
					// including 0 for an unknown word, opens Media.
					if(table==1||table==2||table==3)
						Master_.master.open_(Master_.types.profile, table, target, null,"");
					else
						Master_.master.open_(Master_.types.Media, table, target, null,"");
				}else{
					// With exactly two segments, fixed words pick a target, and any other word is
					// passed on as a lower-cased profile name.
					if(stringArray[1].equals("home"))
						Master_.master.open_(Master_.types.wall, 0, 0, null,url);
					else if(stringArray[1].equals("terms"))
						Master_.master.open_broweser(url);
					else if(stringArray[1].equals("help"))
						Master_.master.open_broweser(url);
					else if(stringArray[1].equals("dl"))
						context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.social.example/dl")));
					else
						Master_.master.open_(Master_.types.profile, 0, 0, null,stringArray[1]);
				}
			}
		}
		else if(smallUrl.indexOf("http://social.example")!=-1||smallUrl.indexOf("http://www.social.example")!=-1||smallUrl.indexOf("https://social.example")!=-1||smallUrl.indexOf("https://www.social.example")!=-1)
		{
			// strip the host and split the remaining path
			smallUrl=smallUrl.replace("http://social.example", "");	
			// Same path routing as the portal host branch above.
			smallUrl=smallUrl.replace("http://www.social.example", "");	
			smallUrl=smallUrl.replace("https://social.example", "");	
			smallUrl=smallUrl.replace("https://www.social.example", "");
			stringArray=smallUrl.split("/");
			if(stringArray.length<=1){
				table=0;
				target=0;
				Master_.master.open_(Master_.types.wall, 0, 0, null,url);
			}else{
				if(stringArray.length>2){
					try{
						target=Long.parseLong(stringArray[2]);
					}catch(NumberFormatException e){
						Master_.master.open_broweser(url);
						return;
					}
					table=gettableFromString(stringArray[1]);
					if(table==1||table==2||table==3)
						Master_.master.open_(Master_.types.profile, table, target, null,"");
					else
						Master_.master.open_(Master_.types.Media, table, target, null,"");
				}else{
					if(stringArray[1].equals("home"))
						Master_.master.open_(Master_.types.wall, 0, 0, null,url);
					else if(stringArray[1].equals("terms"))
						Master_.master.open_broweser(url);
					else if(stringArray[1].equals("help"))
						Master_.master.open_broweser(url);
					else if(stringArray[1].equals("dl"))
						context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.social.example/dl")));
					else
						Master_.master.open_(Master_.types.profile, 0, 0, null,stringArray[1]);
				}
			}
		}
		else
		{
			Master_.master.open_broweser(url);
		}
	
	}
	/**
	 * Maps a path word to its numeric code by exact, case-sensitive match; callers pass the
	 * lower-cased path, and unmatched words return 0.
	 */
	private int gettableFromString(String string) {
		int table=0;
	 
		  if(string.equals("photo"))
			  table=5;
		  else if(string.equals("video"))
			  table=6;
		  else if(string.equals("blog"))
			  table=7;
		  else if(string.equals("audio"))
			  table=16;
		  else if(string.equals("status"))
			  table=8;
		  else if(string.equals("link"))
			  table=9;
		  else if(string.equals("profile"))
			  table=1;
		  else if(string.equals("page"))
			  table=2;
		  else if(string.equals("group"))
			  table=3;
		  else if(string.equals("ask"))
			  table=35;
	 
		  return table;
	}

}
