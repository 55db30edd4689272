/*
 * Public-field profile record; the four User_ lists are not created here and start null, and the
 * count fields waitC, maybeC, attendC and notC are separate ints that nothing keeps equal to any
 * list size.
 */
package com.telmedex.getterssetters;

import java.util.ArrayList;

public class Items_ProFile {
	public long id;
	public long rand;
	public String  name ;
	public String url ;
	public int MembersCount ;
	public long profile ;
	public String coverStorage ;
	public String coverRand ;
	public String coverWH ; 
	public int coverHeight;
	public int top ;
	public int type ;
	public long cover ;
	public String about ;
	public String Mp3;
	public String Title_ ;
	public String start ;
	public String end ;
	public String home ;
	public String media_Type ;
	public String media_id ;
	public String media_rand ;
	public ArrayList<User_> creater ;
	public ArrayList<User_> attend ;
	public ArrayList<User_> maybe ;
	public ArrayList<User_> wait ;
	public int waitC;
	public int maybeC;
	public int attendC;
	public int notC;
	/**
	 * myStatus and canask are the only fields given initial values; every other field starts at
	 * its Java default.
	 */
	public int myStatus = 0 ;
	public int followers;
	public int fans;
	public int memberType;
	public int isAdmin;
	public String canask = "1";
	public int clr;
	public int friends_c;
	public long friends_id;
	public String friends_url;
	public String friends_name;
	public long friends_rand;
	public int talk ;
	public int canPost;
	public int canSendMsg;
	public int canBeFriend;
	public int relation;
	public int mutual_friends_count;
	public int isLike;
}
