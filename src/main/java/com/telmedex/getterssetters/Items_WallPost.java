package com.telmedex.getterssetters;

/**
 * The link_title, newlink and question strings start empty, description starts as one space, and
 * asker_top as "0"; the rest take Java defaults.
 */
public class Items_WallPost {
	public long wid; //  wall post id
	public String title;
	public int top;
	public long time;
	public int t; //type  --> 1= photo , 2= song, 3= video 
	public String name; // uname
	public long cover;
	public long coverId; // cover id 
	public long coverRand;
	public String href;
	public long storage;
	public long storageRand;
	public String tube;	 
	public int duration;
	public String n;   // type name photo , song, video
	public String extMp3;	
	public int likesNum;
	public int dislikesNum;
	public long uid;
	public String uname; 
	public String uurl;	
	public long urand;
	public int utype;//user Type
	public int commentsNum; 
	public long eid; 
	public int iLike;
	public int iDLike; 
	public int photoWidth;
	public long target; //profile user
	public int admin;
	public int privacy;
	public int can;
	public int Tag;
	public String link_about;
	public String link_uname;
	public long link_uid;
	public long link_rand;
	public String link_uurl;
	public long link_urand;
	public int link_ut;
	public long link_target;
	public int postUtype;
	public String text;
	public int position;

	public long OnUid; //on user
	public String OnUname; //on uname
	public long OnUrand; //on rand
	public int OnUt; //on Usertype -> can be page or person
	public int ut; //User Type -> always person 
	public int f; //Folder id 
	public String fName; //Folder name 
	
	public int photoHeight;
	
	public int add_uid;
	public int add_utype;
	public String add_uurl;
	public int add_ushow;
	public int add_id;
	public int isadd;
	public String add_uname;
	public long add_urand;
	public String txt;
	public int share;
	public int linkTop;
	public String link_title = "";
	public String newlink = "";
    /**
     * Starts as a single space, not empty, so a length check sees 1.
     */
    public String description = " ";
    public String qus = "";
    public String answer = "";
    public String asker_id = "";
    public String asker_name = "";
    public String asker_rand = "";
    public String asker_url = "";
    /**
     * Starts as "0", unlike the other asker strings, which start empty.
     */
    public String asker_top = "0";
    public String mytitle;
}
