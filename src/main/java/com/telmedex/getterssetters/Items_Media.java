/*
 * Public-field media record with author, tag, share, link, add and question fields; the seven
 * question and asker fields start as empty strings, so they read as non-null until reassigned,
 * while every other String starts null and every number at zero.
 */
package com.telmedex.getterssetters;

public class Items_Media {
	public long Id_;
	public  long Cover_;
	public long CoverRand_;
	public long Storage_;
	public String Tube_;
	public String Title_;
	public String Description_;
	public String FolderName_;
	public long FolderId_;
	public int Privacy;
	public long Time_;
	public long Back_;
	public long Next_;
	public long TagRand_;
	public int TagId_;
	public String TagName_;
	public String TagUrl_;
	public int Table_;
	public String ByName_;
	public String ByUrl_;
	public int ByTable_;
	public long StorageRand_ ;
	public String shareTitle;
	public int shareTable;
	public int sharetop;
	public String shareName;
	public String shareUrl;
	public long shareRand;
	public long shareId;
	public int top;
	public int linktop;
	public String href;
    public String follow;
    public int can;
    public String mytitle;
    public int Admin_;
    public String link_title;
    public long ById_;
    public long ByRand_;
    public int onTable;
    public int onGType;
    public int isadd;
    public int add_id;
    public String add_uname;
    public String add_uurl;
    public int add_uid;
    public long add_urand;
    public int add_ushow;
    public int add_utype;
    public String linkMp3;
    public int duration;
    public long onId;
    public String onName;
    public long onRand;
    
    /**
     * asker_id and asker_top are Strings, unlike the numeric Id_ and top fields in this record, so
     * compare them as text.
     */
    public String qus = "";
    public String answer = "";
    public String asker_id = "";
    public String asker_name = "";
    public String asker_rand = "";
    public String asker_url = "";
    public String asker_top = "";
	public int canedit;
	public int photoHeight;
	
}
