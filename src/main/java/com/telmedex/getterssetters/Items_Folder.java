/*
 * Folder record whose fields are package-private, so code outside this package reads and writes
 * them only through the paired getters and setters, each of which returns or stores the value
 * unchanged with no checks. folderTypes alone is public and can also be set directly. The setters
 * are independent of one another, so no call order is needed, and any field never set keeps its
 * Java default: zero for numbers and null for strings.
 */
package com.telmedex.getterssetters;

public class Items_Folder {
	public int folderTypes;// 0 image ------ 1 album
	String FolderDescription;
	long id;
	String FolderName;
	/**
	 * The three photo slots are independent Strings; setting one leaves the others null until they
	 * are set too.
	 */
	String FolderPhoto1;
	String FolderPhoto2;
	String FolderPhoto3;
	int FolderCount;
	int admin;
	/**
	 * hash is a String here, while Items_FolderShow keeps its hash as an int.
	 */
	String hash;
	long ById;
	long ByRand;
	String ByName;
	int ByTable;
	public int getByTable() {
		return ByTable;
	}
	public void setByTable(int byTable) {
		ByTable = byTable;
	}
	public int getFolderTypes() {
		return folderTypes;
	}
	public void setFolderTypes(int folderTypes) {
		this.folderTypes = folderTypes;
	}
	public String getFolderDescription() {
		return FolderDescription;
	}
	public void setFolderDescription(String folderDescription) {
		FolderDescription = folderDescription;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getFolderName() {
		return FolderName;
	}
	public void setFolderName(String folderName) {
		FolderName = folderName;
	}
	public String getFolderPhoto1() {
		return FolderPhoto1;
	}
	public void setFolderPhoto1(String folderPhoto1) {
		FolderPhoto1 = folderPhoto1;
	}
	public String getFolderPhoto2() {
		return FolderPhoto2;
	}
	public void setFolderPhoto2(String folderPhoto2) {
		FolderPhoto2 = folderPhoto2;
	}
	public String getFolderPhoto3() {
		return FolderPhoto3;
	}
	public void setFolderPhoto3(String folderPhoto3) {
		FolderPhoto3 = folderPhoto3;
	}
	public int getFolderCount() {
		return FolderCount;
	}
	public void setFolderCount(int folderCount) {
		FolderCount = folderCount;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public int getAdmin() {
		return admin;
	}
	public void setAdmin(int admin) {
		this.admin = admin;
	}
	public long getById() {
		return ById;
	}
	public void setById(long byId) {
		ById = byId;
	}
	public long getByRand() {
		return ByRand;
	}
	public void setByRand(long byRand) {
		ByRand = byRand;
	}
	public String getByName() {
		return ByName;
	}
	public void setByName(String byName) {
		ByName = byName;
	}
	
}
