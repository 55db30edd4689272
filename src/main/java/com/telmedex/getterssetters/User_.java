/*
 * User id, rand, name, url and table; Items_ProFile keeps lists of these.
 */
package com.telmedex.getterssetters;

public class User_ {
	public long id_ ;
	public long rand_ ;
	public String name_ ;
	public String Url ;
	public int table;
}
