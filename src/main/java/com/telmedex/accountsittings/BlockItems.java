/*
 * Plain record for one block-list row; BlockList reads name, table and target.
 */
package com.telmedex.accountsittings;

public class BlockItems {

	public String name;


	public String rand;


	public String target;


	public String table;

}
