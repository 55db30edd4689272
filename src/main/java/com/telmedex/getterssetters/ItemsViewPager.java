/*
 * Public-field record where storage, cover and their rand values are all longs, and the three
 * index counters start at zero.
 */
package com.telmedex.getterssetters;

public class ItemsViewPager {
	public long id;
	public long storage;
	public long storageRand;
	public long cover;
	public long coverRand;
	public String title;
	public String discreption;
	public int length;
	public String externalPath;
	public int likeIndex = 0;
	public int commentIndex = 0;
	public int iLikeIndex =0; 
}
