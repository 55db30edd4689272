/*
 * Wraps one NotificationItems with its display text, where text, rand and list position.
 */
package com.telmedex.getterssetters;

public class NotificationDisplay {
	public String NotifTxt;
	public long RandFrom;
	public String WhereTxt;
	public NotificationItems Notification;
	public int position;
}
