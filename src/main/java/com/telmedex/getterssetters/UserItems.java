/*
 * User id, rand, name and url, all public and uninitialized.
 */
package com.telmedex.getterssetters;

public class UserItems {
	public long UserId ;
	public long UserRand ;
	public String UserName ;
	public String Url ;
}
