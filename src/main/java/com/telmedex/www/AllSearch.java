package com.telmedex.www;

/**
 * The "All" tab of SearchFragment: StatusSearch's list, whose rows already show every post type,
 * asked for results of all types (filter "0") instead of statuses (filter "8").
 */
public class AllSearch extends StatusSearch {

	@Override
	public void make_Search(String q, String p, String f) {
		super.make_Search(q, p, "0");
	}
}
