/*
 * Plain holder pairing a phone number, kept as a long, with a name.
 */
package com.telmedex.getterssetters;

public class ContactBean {
 public long phoneNo;
 public String name;
}
