/*
 * Holds one public Title string for a spinner entry.
 */
package com.telmedex.getterssetters;

public class SpinnerModel {
	  public String Title;
}
