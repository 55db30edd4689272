/*
 * Folder-show record that can form a tree: ItemsArrayList and TagsArrayList hold more records of
 * this same class, and CommentArrayList holds Items_Comments. All fields are package-private, so
 * outside code goes through the getters and setters, which return or store values unchanged. No
 * list is created here; each starts null, and a setter stores the caller's list reference itself,
 * so later changes to that list are seen through the getter. Scalar fields keep Java defaults
 * until set.
 */
package com.telmedex.getterssetters;

import java.util.ArrayList;

public class Items_FolderShow {
	ArrayList<Items_Comments> CommentArrayList;
	 
	String location;
	int t; //0 normal life 1 classic one
	long id;
	String name;
	String description ;
	int time;
	int special; // 0 is text  1 is image 3 is folder & album
	long lastId;
	int admin;
	/**
	 * hash is an int here, unlike the String hash in Items_Folder, so values cannot move between
	 * the two without conversion.
	 */
	int hash;
	/**
	 * The Items fields hold one item's id, storage, title and description directly, apart from the
	 * records kept in ItemsArrayList.
	 */
	long IdItems;
	/**
	 * StorgeItems is a long while StorgeRandItems next to it is a String.
	 */
	long StorgeItems;
	String StorgeRandItems;
	String TitleItems;
	String DescriptionItems;
	long IdTag;
	long RandTag;
	String NameTag;
	String UrlTag;
	// use in timeline
	String ByUrl;
	long ById;
	long ByRand;
	String ByName;
	int ByTable;
	/**
	 * These three counters start at zero and change only through their setters; nothing here keeps
	 * commentNum in step with CommentArrayList's size.
	 */
	int commentNum;
	int likeNum;
	int iLikeshow;
	 // same type
	ArrayList<Items_FolderShow> ItemsArrayList;
	/**
	 * Because entries are this same class, each tag or item may hold its own nested lists, so code
	 * walking them should expect a null list at any level.
	 */
	ArrayList<Items_FolderShow> TagsArrayList;
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public int getLikeNum() {
		return likeNum;
	}
	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}
	public int getiLikeshow() {
		return iLikeshow;
	}
	public void setiLikeshow(int iLikeshow) {
		this.iLikeshow = iLikeshow;
	}
	public ArrayList<Items_FolderShow> getTagsArrayList() {
		return TagsArrayList;
	}
	/**
	 * Passing null clears the tag list, and getTagsArrayList then returns null.
	 */
	public void setTagsArrayList(ArrayList<Items_FolderShow> tagsArrayList) {
		TagsArrayList = tagsArrayList;
	}
	public ArrayList<Items_Comments> getCommentArrayList() {
		return CommentArrayList;
	}
	public void setCommentArrayList(ArrayList<Items_Comments> commentArrayList) {
		CommentArrayList = commentArrayList;
	}
	public ArrayList<Items_FolderShow> getItemsArrayList() {
		return ItemsArrayList;
	}
	public void setItemsArrayList(ArrayList<Items_FolderShow> itemsArrayList) {
		ItemsArrayList = itemsArrayList;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * Returns the raw int; setT does not reject values other than the two listed on the field.
	 */
	public int getT() {
		return t;
	}
	public void setT(int t) {
		this.t = t;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	/**
	 * setSpecial accepts any int, even ones outside the values listed on the field.
	 */
	public int getSpecial() {
		return special;
	}
	public void setSpecial(int special) {
		this.special = special;
	}
	public long getLastId() {
		return lastId;
	}
	public void setLastId(long lastId) {
		this.lastId = lastId;
	}
	public int getAdmin() {
		return admin;
	}
	public void setAdmin(int admin) {
		this.admin = admin;
	}
	public int getHash() {
		return hash;
	}
	public void setHash(int hash) {
		this.hash = hash;
	}
	public long getIdItems() {
		return IdItems;
	}
	public void setIdItems(long idItems) {
		IdItems = idItems;
	}
	public long getStorgeItems() {
		return StorgeItems;
	}
	public void setStorgeItems(long storgeItems) {
		StorgeItems = storgeItems;
	}
	public String getStorgeRandItems() {
		return StorgeRandItems;
	}
	public void setStorgeRandItems(String storgeRandItems) {
		StorgeRandItems = storgeRandItems;
	}
	public String getTitleItems() {
		return TitleItems;
	}
	public void setTitleItems(String titleItems) {
		TitleItems = titleItems;
	}
	public String getDescriptionItems() {
		return DescriptionItems;
	}
	public void setDescriptionItems(String descriptionItems) {
		DescriptionItems = descriptionItems;
	}
	public long getIdTag() {
		return IdTag;
	}
	public void setIdTag(long idTag) {
		IdTag = idTag;
	}
	public long getRandTag() {
		return RandTag;
	}
	public void setRandTag(long randTag) {
		RandTag = randTag;
	}
	public String getNameTag() {
		return NameTag;
	}
	public void setNameTag(String nameTag) {
		NameTag = nameTag;
	}
	public String getUrlTag() {
		return UrlTag;
	}
	public void setUrlTag(String urlTag) {
		UrlTag = urlTag;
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
	public int getByTable() {
		return ByTable;
	}
	public void setByTable(int byTable) {
		ByTable = byTable;
	}
	public String getByUrl() {
		return ByUrl;
	}
	public void setByUrl(String byUrl) {
		ByUrl = byUrl;
	}
	
}
