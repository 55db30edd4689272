/*
 * Question suggestion record with every field, counts, ids and time included, held as a String.
 */
package com.telmedex.getterssetters;

public class asksuggest {
	public String a;
	public String id;
	public String nComment;
	public String nLike;
	public String q;
	public String time;
	public String uid;
	public String uname;
	public String urnad;
	public String uurl;
	/**
	 * Arguments run in field order a, id, nComment, nLike, q, time, uid, uname, urnad, uurl; since
	 * all are Strings, a misordered call still compiles.
	 */
	public asksuggest(String a, String id, String nComment, String nLike, String q, String time, String uid,
			String uname, String urnad, String uurl) {
		super();
		this.a = a;
		this.id = id;
		this.nComment = nComment;
		this.nLike = nLike;
		this.q = q;
		this.time = time;
		this.uid = uid;
		this.uname = uname;
		this.urnad = urnad;
		this.uurl = uurl;
	}
	public asksuggest() {
	}
	
	
	
	

}
