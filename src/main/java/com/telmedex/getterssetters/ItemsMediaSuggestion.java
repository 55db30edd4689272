/*
 * Public-field media suggestion record in which both storage and storageRand are Strings.
 */
package com.telmedex.getterssetters;

public class ItemsMediaSuggestion {
	public long id;
	public int lingth;
	public String storage;
	public String storageRand;
	public String Title;
	public String describtion;
	
}
