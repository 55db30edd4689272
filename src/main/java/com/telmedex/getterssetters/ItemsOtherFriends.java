package com.telmedex.getterssetters;

/**
 * checked and Isfriend are 0/1 flags held as ints, per the notes below.
 */
public class ItemsOtherFriends {

	public long rand ;
	public int id;
	public String name ;
	public String url ;
	public int mutual ;
	public int checked; // 0 unchecked | 1 checked
	public int Isfriend; // 0 not friend | 1 is friend

}
