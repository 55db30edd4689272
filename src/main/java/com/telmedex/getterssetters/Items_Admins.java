/*
 * Public-field record mixing long and int id and rand values; no field has an initializer, so all
 * start at Java defaults.
 */
package com.telmedex.getterssetters;

public class Items_Admins {
public long rand ;
public String MemberName ;
public String name ;
public String adder ;
public String url ;
public int ManagerForPage ;
public long E_id_;
public long Rand_;
public int type;
public int IsAdmin_;
public int id;
}
