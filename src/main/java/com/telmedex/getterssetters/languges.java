/*
 * Id and name pair; the only constructor takes id before name.
 */
package com.telmedex.getterssetters;

public class languges {
	public String name;
	 public String id;
	 
	 public languges(String id, String name) {
		this.id = id;
		this.name = name;
	}


	 
	 

}
