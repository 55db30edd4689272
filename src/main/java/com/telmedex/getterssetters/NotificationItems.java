/*
 * Notification record: sender and owner id, rand, name and table, plus type, time and text; Storge
 * is a long but StorgeRand a String.
 */
package com.telmedex.getterssetters;

public class NotificationItems {
	public long Storge;
	public String StorgeRand ;
	public String NameFrom ;
	public long RandFrom;
	public long idFrom ;
	public int tableFrom;
	public long idOwner_ ;
	public long RandOwner ;
	public String NameOwner ;
	public int TableOwner_ ;
	public long idNotification ;
	public int typeNotification;
	public int timeNotification;
	public String MoreTxt;
	public long Target_;
	public int Table_;
	
}
