/*
 * Request record whose fields start at zero and an empty string, not null until a caller reassigns
 * them.
 */
package com.telmedex.getterssetters;

public class GroupRequestItems {
	public long RequsetId = 0 ;
	public long RequsetStorage=0 ;
	public String RequsetName="";
}
