/*
 * One liker's id, name, rand and url plus two int fields, all public.
 */
package com.telmedex.getterssetters;

public class ListHowLikes {
	public long Id_WhoLikes;
	public String Name_WhoLikes;
	public long Rand_WhoLikes;
	public int T_WhoLikes;
	public String  Url;
	public int  top;
}
