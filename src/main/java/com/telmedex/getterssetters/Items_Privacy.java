/*
 * Privacy settings record in which every field is a String; only canask has a default, "0", so
 * unset settings read as null.
 */
package com.telmedex.getterssetters;

public class Items_Privacy {
	public String intrested;
	public String currentCity;
	public String hometown;
	public String political;
	public String qutations;
	public String relationShep;
	public String friendShep;
	public String work;
	public String school;
	public String college;
	public String university;
	public String address;
	public String tel;
	public String email;
	public String website;
	public String about;
	public String birthday;
	public String berthYear;
	public String msg;
	public String msgSex;
	public String friendShepSex;
	public String notifcation;
	public String friends;
	public String creatPost;
	public String tag;
	public String comment;
	public String seeFPost;
	/**
	 * Starts at "0" here, whereas Items_ProFile starts its canask at "1".
	 */
	public String canask = "0";
}
