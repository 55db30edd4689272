/*
 * Holds one wall comment as public fields that callers set and read directly; only id has an
 * initializer, zero, and every other field starts at its Java default.
 */
package com.telmedex.getterssetters;

public class CommentWall {
	public long id = 0;
	public long userId;
	public String userName;
	public long userRand;
	public long time;
	public long target;
	public int table;
	public String commentBody;
	public int photoWidth;
	public int photoHeight;
	public int userTable;
	public int top;
	public String storage;
	public int nLike;
	public int ndLike;
	public int nReplay;
}
