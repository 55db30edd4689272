/*
 * Turns second counts and epoch-second timestamps into display strings for the UI. Duration
 * formats a length as clock digits, Time2 prints a timestamp as either a time of day or a full
 * date, and TimeOfPost maps the age of a timestamp onto localized relative phrases built from
 * Android string resources. Time2, TimeOfPost and getTime all add GlobalConstants.ServerTime, in
 * seconds, to their timestamp or to the device clock, so all three depend on that shared static
 * value at the moment they are called. The long overload of TimeOfPost only narrows its argument
 * and delegates to the int one.
 */
package com.telmedex.utilityfunction;

import android.content.Context;

import com.telmedex.www.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeMethods {
	/**
	 * Splits s seconds into hours, minutes and seconds and keeps only the largest units needed:
	 * 3725 gives "01:02:05", 65 gives "01:05" and 7 gives "00:07". Zero or negative input matches
	 * no branch and returns the single-space default, and hours above 99 print with more digits.
	 */
	public static String Duration(int s){
		int hours = s/3600;
		int minutes= (s%3600)/60;
		int second=s%60;
		String duration=" ";
		if(hours>0){
			duration= String.format("%02d:%02d:%02d", hours,minutes,second);
			}
			else if(minutes>0){
				duration= String.format("%02d:%02d", minutes,second);
			}	
			else if(second>0){
				duration= String.format("%02d:%02d", 0,second);
			}
		return duration;
	}
	
	public static String Time2(long millls, Context context) {
		String toSet = "";
		if(millls>0){
			// The input plus ServerTime is read as epoch seconds and scaled to milliseconds for
			// Date.
			long cTime = (GlobalConstants.ServerTime + millls) * 1000;
			java.util.Date date = new Date(cTime);
			SimpleDateFormat simpleDateFormatdd = new SimpleDateFormat("yyyy - M - d   h:mm  aa" , Locale.getDefault());
			SimpleDateFormat simpleDateFormat11 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm  aa", Locale.getDefault());
			Date todayWithZeroTime;
			try {
				java.util.Date today = new Date();
				// Round-tripping through the yyyy-MM-dd pattern drops the time of day in the
				// default time zone, so the two dates compare equal exactly when they fall on the
				// same calendar day.
				todayWithZeroTime = simpleDateFormat11.parse(simpleDateFormat11.format(today));
				Date cDate = simpleDateFormat11.parse(simpleDateFormat11.format(date));
				// The same day shows only the time of day, while any other day, past or future,
				// also gets year, month and day in front of the time.
				if (cDate.compareTo(todayWithZeroTime) == 0) {
					toSet = simpleDateFormat.format(date);
				} else {
					toSet = simpleDateFormatdd.format(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				
			}
		}
		return toSet;
	}
	/**
	 * The cast keeps only the low 32 bits of the long, and the int ladder is reused, so both
	 * overloads give the same text for values within int range.
	 */
	public static String TimeOfPost(long millls_long, Context context) {
		int millls=(int) millls_long;
		return TimeOfPost(millls,context);
	}
	/**
	 * Returns the phrase for how long ago the epoch-second timestamp millls was, measured against
	 * the device clock plus ServerTime. The ladder below tests thresholds from largest to smallest
	 * with a strict greater-than, so the first match wins and each label names the lower bound of
	 * its band. Months count as 30 days and a year as 360.
	 */
	public static String TimeOfPost(int millls, Context context) {
		String formatedate = "  ";
		int cur = (int) (new Date().getTime() / 1000) + GlobalConstants.ServerTime ;// current time in seconds since epoch
		int diff = (cur - millls) ;
		// Adding 5 seconds pushes ages that sit exactly on a boundary into the larger band: a post
		// exactly 60 seconds old yields 65 and reads as a minute ago rather than 50 seconds.
		diff+=5;

		// calculate time diff from today to the selet day
		if (diff > (1440 * 60 * 30 * 24)){
			formatedate = context.getString(R.string.AgoTime_st) + " 2  " + context.getString(R.string.yearsago_st);
		}else if (diff > (1440 * 60 * 30 * 12)){
			// Between 360 and 720 days the text is the single year resource after a space, with no
			// AgoTime_st prefix.
			formatedate = " " + context.getString(R.string.yearago_st);
		} else if (diff > (1440 * 60 * 30 * 11)){
			formatedate = context.getString(R.string.AgoTime_st) + " 11 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 10)){
			formatedate = context.getString(R.string.AgoTime_st) + " 10 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 9)){
			formatedate = context.getString(R.string.AgoTime_st) + " 9 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 8)){
			formatedate = context.getString(R.string.AgoTime_st) + " 8 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 7)){
			formatedate = context.getString(R.string.AgoTime_st) + " 7 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 6)){
			formatedate = context.getString(R.string.AgoTime_st) + " 6 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 5)){
			formatedate = context.getString(R.string.AgoTime_st) + " 5 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 4)){
			formatedate = context.getString(R.string.AgoTime_st) + " 4 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 3)){
			// Reached for a diff above 90 and up to 120 days: a post 100 days old gives 8,640,005,
			// which passes 7,776,000 but not 10,368,000, so it reads as 3 months.
			formatedate = context.getString(R.string.AgoTime_st) + " 3 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 2)){
			formatedate = context.getString(R.string.AgoTime_st) + " 2 " + context.getString(R.string.monthsago_st);
		} else if (diff > (1440 * 60 * 30 * 1)){
			// Between 30 and 60 days the last-month resource stands alone after a space.
			formatedate = " " + context.getString(R.string.LastMonth_st);
		} else if (diff > (1440 * 60 * 21 * 1)){ // 21 days ago
			// Week bands: more than 21 days reads as 3 weeks, more than 14 as 2 weeks, and more
			// than 7 as last week, so there is no numbered one-week phrase.
			formatedate = context.getString(R.string.AgoTime_st) + " 3 " + context.getString(R.string.weeksago_st);
		} else if (diff > (1440 * 60 * 14 * 1)){ // 14 days ago
			formatedate = context.getString(R.string.AgoTime_st) + " 2 " + context.getString(R.string.weeksago_st);
		} else if (diff > (1440 * 60 * 7 * 1)){ // 7 days ago
			formatedate = " " + context.getString(R.string.LastWeek_st);
		} else if (diff > (1440 * 60 * 6)){
			// Day bands count down from 6 days to 3, then 2 days and yesterday use their own
			// resources without the AgoTime_st prefix.
			formatedate = context.getString(R.string.AgoTime_st) + " 6 " + context.getString(R.string.daysago_st);
		} else if (diff > (1440 * 60 * 5)){
			formatedate = context.getString(R.string.AgoTime_st) + " 5 " + context.getString(R.string.daysago_st);
		} else if (diff > (1440 * 60 * 4)){
			formatedate = context.getString(R.string.AgoTime_st) + " 4 " + context.getString(R.string.daysago_st);
		} else if (diff > (1440 * 60 * 3)){
			formatedate = context.getString(R.string.AgoTime_st) + " 3 " + context.getString(R.string.daysago_st);
		} else if (diff > (1440 * 60 * 2)){
			formatedate = context.getString(R.string.towdaysago_st);
		} else if (diff > (1440 * 60 * 1)){
			formatedate = " " + context.getString(R.string.Yestrday_st);
		} else if (diff > (1380 * 60))	{
			// Hour bands step down by 60 minutes each, from 23 hours to 3, before the dedicated
			// 2-hour and 1-hour resources take over.
			formatedate = context.getString(R.string.AgoTime_st) + " 23 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (1320 * 60))	{
			formatedate = context.getString(R.string.AgoTime_st) + " 22 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (1260 * 60))	{
			formatedate = context.getString(R.string.AgoTime_st) + " 21 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (1200 * 60))	{
			formatedate = context.getString(R.string.AgoTime_st) + " 20 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (1140 * 60))	{
			formatedate = context.getString(R.string.AgoTime_st) + " 19 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (1080 * 60))	{
			formatedate = context.getString(R.string.AgoTime_st) + " 18 " + context.getString(R.string.hoursAgo_st);
		} else if (diff> (1020 * 60)) {
			formatedate = context.getString(R.string.AgoTime_st) + " 17 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (960 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 16 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (900 * 60))	{
			formatedate = context.getString(R.string.AgoTime_st) + " 15 " + context.getString(R.string.hoursAgo_st);
		}else if (diff > (840 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 14 " + context.getString(R.string.hoursAgo_st);
		} else if (diff> (780 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 13 " + context.getString(R.string.hoursAgo_st);
		} else if ( diff > (720 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 12 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (660 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 11 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (600 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 10 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (540 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 9 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (480 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 8 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (420 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 7 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (360 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 6 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (300 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 5 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (240 * 60)){
			formatedate = context.getString(R.string.AgoTime_st) + " 4 " + context.getString(R.string.hoursAgo_st);
		} else if (diff > (180 * 60)){
			// A post 3 hours and 10 minutes old gives 11,405, which is above 10,800 but not above
			// 14,400, so it reads as 3 hours.
			formatedate = context.getString(R.string.AgoTime_st) + " 3 " + context.getString(R.string.hoursAgo_st);
		} else if (diff> (120 * 60)){
			formatedate = context.getString(R.string.towhoursAgo_st);
		} else if (diff > (1 * 3600)){
			formatedate = " " + context.getString(R.string.hourAgo_st);
		} else if (diff>59*60){
			// Minute bands run from 59 down to 11 with minutesago_st, one 60-second step per
			// branch.
			formatedate = context.getString(R.string.AgoTime_st) + " 59 " + context.getString(R.string.minutesago_st);
		} else if (diff>58*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 58 " + context.getString(R.string.minutesago_st);
		} else if (diff>57*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 57 " + context.getString(R.string.minutesago_st);
		} else if (diff>56*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 56 " + context.getString(R.string.minutesago_st);
		} else if (diff>55*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 55 " + context.getString(R.string.minutesago_st);
		} else if (diff>54*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 54 " + context.getString(R.string.minutesago_st);
		} else if (diff>53*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 53 " + context.getString(R.string.minutesago_st);
		} else if (diff>52*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 52 " + context.getString(R.string.minutesago_st);
		} else if (diff>51*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 51 " + context.getString(R.string.minutesago_st);
		} else if (diff>50*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 50 " + context.getString(R.string.minutesago_st);
		} else if (diff>49*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 49 " + context.getString(R.string.minutesago_st);
		} else if (diff>48*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 48 " + context.getString(R.string.minutesago_st);
		} else if (diff>47*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 47 " + context.getString(R.string.minutesago_st);
		} else if (diff>46*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 46 " + context.getString(R.string.minutesago_st);
		} else if (diff>45*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 45 " + context.getString(R.string.minutesago_st);
		} else if (diff>44*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 44 " + context.getString(R.string.minutesago_st);
		} else if (diff>43*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 43 " + context.getString(R.string.minutesago_st);

		} else if (diff>42*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 42 " + context.getString(R.string.minutesago_st);
		} else if (diff>41*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 41 " + context.getString(R.string.minutesago_st);
		} else if (diff>40*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 40 " + context.getString(R.string.minutesago_st);
		} else if (diff>39*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 39 " + context.getString(R.string.minutesago_st);
		} else if (diff>38*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 38 " + context.getString(R.string.minutesago_st);
		} else if (diff>37*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 37 " + context.getString(R.string.minutesago_st);
		} else if (diff>36*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 36 " + context.getString(R.string.minutesago_st);
		} else if (diff>35*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 35 " + context.getString(R.string.minutesago_st);
		} else if (diff>34*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 34 " + context.getString(R.string.minutesago_st);
		} else if (diff>33*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 33 " + context.getString(R.string.minutesago_st);
		} else if (diff>32*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 32 " + context.getString(R.string.minutesago_st);
		} else if (diff>31*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 31 " + context.getString(R.string.minutesago_st);
		} else if (diff>30*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 30 " + context.getString(R.string.minutesago_st);
		} else if (diff>29*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 29 " + context.getString(R.string.minutesago_st);
		} else if (diff>28*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 28 " + context.getString(R.string.minutesago_st);
		} else if (diff>27*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 27 " + context.getString(R.string.minutesago_st);
		} else if (diff>26*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 26 " + context.getString(R.string.minutesago_st);
		} else if (diff>25*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 25 " + context.getString(R.string.minutesago_st);
		} else if (diff>24*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 24 " + context.getString(R.string.minutesago_st);
		} else if (diff>23*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 23 " + context.getString(R.string.minutesago_st);
		} else if (diff>22*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 22 " + context.getString(R.string.minutesago_st);
		} else if (diff>21*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 21 " + context.getString(R.string.minutesago_st);
		} else if (diff>20*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 20 " + context.getString(R.string.minutesago_st);
		} else if (diff>19*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 19 " + context.getString(R.string.minutesago_st);
		} else if (diff>18*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 18 " + context.getString(R.string.minutesago_st);
		} else if (diff>17*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 17 " + context.getString(R.string.minutesago_st);
		} else if (diff>16*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 16 " + context.getString(R.string.minutesago_st);
		} else if (diff>15*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 15 " + context.getString(R.string.minutesago_st);
		} else if (diff>15*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 15 " + context.getString(R.string.minutesago_st);
		} else if (diff>14*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 14 " + context.getString(R.string.minutesago_st);
		} else if (diff>13*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 13 " + context.getString(R.string.minutesago_st);
		} else if (diff>12*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 12 " + context.getString(R.string.minutesago_st);
		} else if (diff>11*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 11 " + context.getString(R.string.minutesago_st);
		} else if (diff>10*60){
			// From 10 minutes down to 3 the unit comes from MinusteAgoAra_st instead of
			// minutesago_st, and 2 minutes uses TowminuteAgo_st after the prefix.
			formatedate = context.getString(R.string.AgoTime_st) + " 10 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>9*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 9 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>8*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 8 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>7*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 7 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>6*60){
			formatedate =  context.getString(R.string.AgoTime_st) + " 6 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>5*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 5 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>4*60){
			formatedate = context.getString(R.string.AgoTime_st) + " 4 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>3*60){
			formatedate =  context.getString(R.string.AgoTime_st) + " 3 " + context.getString(R.string.MinusteAgoAra_st);
		} else if (diff>2*60){
			formatedate = context.getString(R.string.AgoTime_st) + " " + context.getString(R.string.TowminuteAgo_st);
		} else if (diff>60){
			// A diff from 61 to 120 uses the single-minute resource, which, after the 5-second
			// offset, covers posts 56 to 115 seconds old.
			formatedate = " " + context.getString(R.string.minuteAgo_st);
		} else if  (diff>50){
			// Seconds are shown in tens and rounded down: a post 33 seconds old gives 38 and reads
			// 30 seconds.
			formatedate = context.getString(R.string.AgoTime_st) + " 50 " + context.getString(R.string.secondsAgo_st);
		} else if (diff>40){
			formatedate = context.getString(R.string.AgoTime_st) + " 40 " + context.getString(R.string.secondsAgo_st);
		} else if (diff>30){
			formatedate = context.getString(R.string.AgoTime_st) + " 30 " + context.getString(R.string.secondsAgo_st);
		} else if (diff>20){
			formatedate =  context.getString(R.string.AgoTime_st) + " 20 " + context.getString(R.string.secondsAgo_st);
		} else if (diff>10){
			formatedate =  context.getString(R.string.AgoTime_st) + " 10 " + context.getString(R.string.secondsAgo_st);
		} else if (diff<=10){
			// Catches every remaining value, including negative differences from timestamps ahead
			// of the adjusted clock, so each path assigns formatedate and its initial value is
			// never what is returned.
			formatedate =  context.getString(R.string.justNow_st);
		}

		return (formatedate);
	}
	/**
	 * Treats -1 as a request for the current time, computed the same way as cur in TimeOfPost; any
	 * other value, including 0, passes through unchanged.
	 */
	public static int getTime(int time) {
		if(time==-1)return (int) (new Date().getTime() / 1000) + GlobalConstants.ServerTime ;// current time in seconds since epoch
		else return time;
	}

}
