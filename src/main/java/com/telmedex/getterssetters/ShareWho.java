/*
 * Share record with its own counters, the sharing user's name, rand, table and target, and an on
 * string.
 */
package com.telmedex.getterssetters;

public class ShareWho {
	public long id;
	public String title;
	public long time;
	public int top;
	public int nLike;
	public int ndLike;
	public int nComment;
	public String userName;
	public long userRand;
	public int userTable;
	public long userTarget;
	public String on;
	
}
