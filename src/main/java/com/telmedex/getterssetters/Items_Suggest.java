/*
 * Suggestion record with a long id and rand, an int check field, a name and a url.
 */
package com.telmedex.getterssetters;

public class Items_Suggest {
	public long Id;
	public long rand;
	public int check;
	public String Name;
	public String url;
	
	
}
