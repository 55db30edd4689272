package com.telmedex.getterssetters;

public class cities {
	public String name;
	public String id;
	/**
	 * Id of the country the city lies in.
	 */
	public String country;

	public cities(String id, String name, String country) {
		this.id = id;
		this.name = name;
		this.country = country;
	}
}
