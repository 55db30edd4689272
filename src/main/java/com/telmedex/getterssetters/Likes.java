/*
 * Holds an author id, name and table with like and dislike counts and two int flags.
 */
package com.telmedex.getterssetters;

public class Likes {
	public long UserId ;
	public String UserName ;
	public int UserTable;
	public int NumOfLikes;
	public int NumOfDisLikes;
	public int ilike;
	public int iDLike;
}
