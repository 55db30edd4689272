/*
 * Ad record in which every scalar field is a String, prices, counts and dates included, so callers
 * must parse them before any arithmetic; three lists hold languges, Countries and cities entries.
 * The no-argument constructor leaves every field null, and the long constructor fills every field
 * from its arguments except moneyStatus, which has no parameter and stays null after either
 * constructor.
 */
package com.telmedex.getterssetters;

import java.util.ArrayList;

public class ads {
	   public String adminStatus;
	   public String connection;
	   public String end;
	   public String id;
	   public String minPayingPerOneCPC;
	   public String minPayingPerOneCPM;
	   public String minPriceByDay;
	   public String os;
	   public String payingMethod;
	   public String payingPerOne;
	   public String priceByDay;
	   public String sex;
	   public String start;
	   public String suggestedPayingPerOneCPC;
	   public String suggestedPayingPerOneCPM;
	   public String suggestedPriceByDay;
	   public String table;
	   public String target;
	   public String time;
	   public String title;
	   public String todayClick;
	   public String todaySpend;
	   public String todayView;
	   public String totalClick;
	   public String totalSpend;
	   public String totalView;
	   public String userIsShow;
	   public String moneyStatus;
	   public String userStatus;
	   /**
	    * The languges and Countries elements can only be built through their two-argument
	    * constructors.
	    */
	   public ArrayList<languges> lang;
	   public ArrayList<Countries> country;
	   public ArrayList<cities> city;
	   
	   
	/**
	 * Leaves every field null so that callers can fill them in one at a time.
	 */
	public ads() {
	}


	/**
	 * Takes 31 arguments, 28 of them Strings in a fixed order; swapping two adjacent String
	 * arguments still compiles but stores the values in the wrong fields.
	 */
	public ads(String adminStatus, String connection, String end, String id,
			String minPayingPerOneCPC, String minPayingPerOneCPM, String minPriceByDay, String os,
			String payingMethod, String payingPerOne, String priceByDay, String sex, String start,
			String suggestedPayingPerOneCPC, String suggestedPayingPerOneCPM, String suggestedPriceByDay,
			String table, String target, String time, String title, String todayClick, String todaySpend,
			String todayView, String totalClick, String totalSpend, String totalView, String userIsShow,
			String userStatus,ArrayList<languges> lang,ArrayList<Countries> country,ArrayList<cities> city) {
		super();
		this.adminStatus = adminStatus;
		this.connection = connection;
		this.end = end;
		this.id = id;
		this.minPayingPerOneCPC = minPayingPerOneCPC;
		this.minPayingPerOneCPM = minPayingPerOneCPM;
		this.minPriceByDay = minPriceByDay;
		this.os = os;
		this.payingMethod = payingMethod;
		this.payingPerOne = payingPerOne;
		this.priceByDay = priceByDay;
		this.sex = sex;
		this.start = start;
		this.suggestedPayingPerOneCPC = suggestedPayingPerOneCPC;
		this.suggestedPayingPerOneCPM = suggestedPayingPerOneCPM;
		this.suggestedPriceByDay = suggestedPriceByDay;
		this.table = table;
		this.target = target;
		this.time = time;
		this.title = title;
		this.todayClick = todayClick;
		this.todaySpend = todaySpend;
		this.todayView = todayView;
		this.totalClick = totalClick;
		this.totalSpend = totalSpend;
		this.totalView = totalView;
		this.userIsShow = userIsShow;
		this.userStatus = userStatus;
		// The three lists are stored as given, not copied, so a caller's later edits show through
		// these fields.
		this.lang = lang;
		this.country = country;
		this.city = city;
	}
	   
	   
	   

}
