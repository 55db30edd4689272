/*
 * Public key and name string pair with no constructor of its own.
 */
package com.telmedex.getterssetters;

public class PhoneCods {
 public String key ;
 public String name ;
}
