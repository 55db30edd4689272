/*
 * Public-field record holding an id, rand and name for one party and for an other party, plus
 * several int fields.
 */
package com.telmedex.getterssetters;

public class FriendsItems {
	public int Type;
	public int Time ;
	public long Id ;
	public long Rand ;
	public long IdOther ;
	public long RandOther ;
	public String Name ;
	public String NameOther ;
	public int Mfriends;
	public long idUse;
}
