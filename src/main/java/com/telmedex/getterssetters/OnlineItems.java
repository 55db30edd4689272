/*
 * Pairs an online entry's id, name, rand and time with its Android LinearLayout view.
 */
package com.telmedex.getterssetters;

import android.widget.LinearLayout;

// online array list

public class OnlineItems {	
public long id; 
public String name; 
public long Rand;
public int time;
public LinearLayout itemView;
}
