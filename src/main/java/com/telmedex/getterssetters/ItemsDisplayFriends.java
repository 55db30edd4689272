/*
 * Public-field holder for one friend's rand, id, name and url string.
 */
package com.telmedex.getterssetters;

public class ItemsDisplayFriends {
	public long FriendRand ;
	public long FriendId ;
	public String FriendName ;
	public String FriendUrl ;
}
