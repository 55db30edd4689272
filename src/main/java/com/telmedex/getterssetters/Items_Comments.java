/*
 * Public-field comment record: body and image text, author id, rand, name and table, counters for
 * likes, dislikes, replies, shares and views, and int flags; nothing is initialized, so numbers
 * start at zero and strings at null.
 */
package com.telmedex.getterssetters;

public class Items_Comments {
	public long CommentId ;
	public String CommentBody ;
	public String CommentBodyImage ;
	public long UserId ;
	public long UserRand_ ;
	public String UserName_ ;
	public int UserTable_ ;
	// 0 user | 1 page
	public int Time_ ;
	public int NumOfLikesOnComment  ;
	public int NumOfDLikesOnComment ;
	public int Editer_ ;
	public long ViewPreviousComment ;
	public int Can;
	public int ReplyCount;
	public int top;
	public String url;
	public int photoHeight;
	public int photoWidth;
	// this used in case the comment is a photo
	public long wh;
	public int NumOfShare;
	public int ICanShare;
	public int iLike; 
	public int idLike; 
	public int Privacy_;
	public int NumOfView;
	public int NumberOfComment;
	public int Admin;
}
