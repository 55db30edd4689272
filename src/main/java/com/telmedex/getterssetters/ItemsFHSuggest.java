/*
 * Holder with a numeric id and storage, but with storageRand kept as a String.
 */
package com.telmedex.getterssetters;

public class ItemsFHSuggest {
	public long Id;
	public long storage;
	public String storageRand;
}
