/*
 * Holds one string, an address or phone number, shown as a list row.
 */
package com.telmedex.accountsittings;

public class EmailsItems {
    public String emails;
}
