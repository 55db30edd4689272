/*
 * Public-field reply record with body, image, like and dislike counts and flags, and author
 * fields; admin is a String while the counters are ints.
 */
package com.telmedex.getterssetters;

public class ReplyItems {
	public int t;
	public long id ;
	public int time;
	public String body ;
	public String CommentBodyImage ;
	public int iLike ;
	public int likeNum ;
	public int iDLike ;
	public int dLikeNum ;
	public String img;
    public String uname; 
    public String uurl;	
	public long uid; 
	public long urand; 
	public int ut; 
	public int top;
	public String admin;
	public int photoHeight;


	//non api thing
	public String follow;
	public int ReplyNum;
	public long postTarget ;
	public int postTable;
}
