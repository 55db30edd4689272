/*
 * Id and name pair; the only constructor takes id first, then name.
 */
package com.telmedex.getterssetters;

public class Countries {
	 public String name;
	 public String id;
	 
	 public Countries(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
