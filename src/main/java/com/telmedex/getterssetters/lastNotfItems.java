/*
 * Four long fields, one each for friend requests, suggestions, messages and notifications.
 */
package com.telmedex.getterssetters;

public class lastNotfItems {
	   public long FriendsReq;

	   public long FriendsSuggest;

	   public long Message;

	   public long Notification;
}
