/*
 * Stack entry pairing a support Fragment with a Master_.types value, numeric and string ids, and a
 * table int.
 */
package com.telmedex.getterssetters;

import android.support.v4.app.Fragment;

import com.telmedex.www.Master_;

public class StackItem {
	public Fragment fragment;
     public Master_.types type;
     public long id;
     public String id_str;
     public int table;
}
