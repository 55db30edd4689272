/*
 * Converts server JSON responses into the app's model objects, with one static method per response
 * shape; the login and sign-up methods also write the session into GlobalConstants and drive the
 * Master_ activity. List decoders walk an outer JSONArray whose rows are inner arrays read by
 * fixed position, while object decoders check has() before optional keys and keep defaults
 * otherwise. A JSONException ends parsing where it happens, and the method returns what it built
 * so far: an empty or partial list, or a partly filled object. The catch blocks handle only
 * JSONException (the "ad" sub-blocks of install_JSON_WallPost catch any Exception), so a
 * NumberFormatException from Integer.parseInt or Long.parseLong on a non-numeric string reaches
 * the caller. FolderShow gets its comment list from Comment, and the login path requires the
 * activity to be a Master_ because it casts to one.
 */
package com.telmedex.utilityfunction;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telmedex.accountsittings.BlockItems;
import com.telmedex.accountsittings.EmailsItems;
import com.telmedex.accountsittings.ItemsSettings;
import com.telmedex.getterssetters.CommentWall;
import com.telmedex.getterssetters.GroupRequestItems;
import com.telmedex.getterssetters.ItemsFHSuggest;
import com.telmedex.getterssetters.ItemsMediaSuggestion;
import com.telmedex.getterssetters.ItemsOtherFriends;
import com.telmedex.getterssetters.ItemsViewPager;
import com.telmedex.getterssetters.Items_Admins;
import com.telmedex.getterssetters.Items_Comments;
import com.telmedex.getterssetters.Items_Folder;
import com.telmedex.getterssetters.Items_FolderShow;
import com.telmedex.getterssetters.Items_Media;
import com.telmedex.getterssetters.Items_Privacy;
import com.telmedex.getterssetters.Items_ProFile;
import com.telmedex.getterssetters.Items_Suggest;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.getterssetters.Likes;
import com.telmedex.getterssetters.ListHowLikes;
import com.telmedex.getterssetters.OnlineItems;
import com.telmedex.getterssetters.PhoneCods;
import com.telmedex.getterssetters.ReplyItems;
import com.telmedex.getterssetters.ShareWho;
import com.telmedex.getterssetters.User_;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static decoders and keeps no fields, so the only state these methods share is
 * GlobalConstants and the static Master_ references used by the login and sign-up paths.
 */
public class JsonDecoding {

    /**
     * Each row of jArray is an inner array read by position: 0 id, 1 rand, 2 name, 3 url. The two
     * numbers are parsed from the element's string form, so both numeric and quoted JSON values
     * work. A row with fewer than four entries throws JSONException, which ends the loop; the rows
     * already added are still returned.
     */
    public static final ArrayList<Items_Suggest> install_JSON_Suggest(Context context, org.json.JSONArray jArray) {
        ArrayList<Items_Suggest> arrayList_ = new ArrayList<Items_Suggest>();
        try {
            for (int i = 0; i < jArray.length(); i++) {
                org.json.JSONArray json_data = jArray.getJSONArray(i);
                Items_Suggest items = new Items_Suggest();

                items.Id = Long.parseLong(json_data.get(0).toString());
                items.rand = Long.parseLong(json_data.get(1).toString());
                items.Name = json_data.get(2).toString();
                items.url = json_data.get(3).toString();

                // A new Items_Suggest is made for each row, so entries in the returned list never
                // share an object.
                arrayList_.add(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList_;
    }


    /**
     * Expects jArray to hold two inner arrays, trends at index 0 and topics at index 1, and
     * returns every entry of both with a leading '#', trends first. Example: [["a","b"],["c"]]
     * gives ["#a","#b","#c"]. The first loop reads only indexes 0 and 1, so an empty jArray leaves
     * both arrays empty and returns an empty list, and a jArray with one element throws on get(1)
     * and also returns an empty list.
     */
    public static final ArrayList<String> install_JSON_hash_top(Context context, org.json.JSONArray jArray) {
        ArrayList<String> arrayList_ = new ArrayList<String>();
        try {
            org.json.JSONArray trendArray = new org.json.JSONArray();
            org.json.JSONArray topicArray = new org.json.JSONArray();
            for (int i = 0; i < jArray.length(); i++) {
                trendArray = (org.json.JSONArray) jArray.get(0);
                topicArray = (org.json.JSONArray) jArray.get(1);
            }
            for (int i = 0; i < trendArray.length(); i++) {
                String Main_ = "#" + trendArray.get(i).toString();
                arrayList_.add(Main_);
            }
            for (int i = 0; i < topicArray.length(); i++) {
                String Main_ = "#" + topicArray.get(i).toString();
                arrayList_.add(Main_);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList_;
    }


    /**
     * Reads the "hashs" array of one wall object and puts '#' in front of each entry, so ["x","y"]
     * becomes ["#x","#y"]. A missing "hashs" key throws inside the try, and the method returns an
     * empty list instead of failing.
     */
    public static final ArrayList<String> install_JSON_hash_in_wall(Context context, org.json.JSONObject json_data) {
        ArrayList<String> arrayList_ = new ArrayList<String>();
        try {
            org.json.JSONArray trendArray = json_data.getJSONArray("hashs");
            for (int i = 0; i < trendArray.length(); i++) {
                String Main_ = "#" + trendArray.get(i).toString();
                arrayList_.add(Main_);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList_;

    }


    /**
     * Decodes a page of folder items where each row is an inner array read by position: 0 id, 1
     * storage, 2 storage rand, 3 title, 4 description, 5 comment count, 6 like count, 7 the iLike
     * value. This is the same row layout as the "items" part of FolderShow, so a change to the
     * layout has to be made in both places.
     */
    public static ArrayList<Items_FolderShow> FilderShowSecondEnter(Context context, org.json.JSONArray jArray) {
        ArrayList<Items_FolderShow> ItemsArrayList = new ArrayList<Items_FolderShow>();
        try {
            for (int i = 0; i < jArray.length(); i++) {
                org.json.JSONArray json_data = jArray.getJSONArray(i);
                Items_FolderShow FolderS = new Items_FolderShow();

                // Every read is guarded by the row length, so a row of length 3 fills only id,
                // storage and storage rand and the other fields keep their defaults. A short row
                // never throws here, but a value of the wrong type at an index still does and ends
                // the page.
                if (json_data.length() > 0)
                    FolderS.setIdItems(json_data.getLong(0));//Id
                if (json_data.length() > 1)
                    FolderS.setStorgeItems(json_data.getLong(1));//Storge
                if (json_data.length() > 2)
                    FolderS.setStorgeRandItems(json_data.get(2).toString());//StorgeRand
                if (json_data.length() > 3)
                    FolderS.setTitleItems(json_data.get(3).toString());//Title
                if (json_data.length() > 4)
                    FolderS.setDescriptionItems(json_data.get(4).toString());//Description
                if (json_data.length() > 5)
                    FolderS.setCommentNum(json_data.getInt(5));//CommentNum
                if (json_data.length() > 6)
                    FolderS.setLikeNum(json_data.getInt(6));//LikeNum
                if (json_data.length() > 7)
                    FolderS.setiLikeshow(json_data.getInt(7));//i Like
                ItemsArrayList.add(FolderS);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ItemsArrayList;
    }


    /**
     * Builds one Items_FolderShow that holds both the folder header and its child lists: header
     * fields from top-level keys, the "items" rows, the comments built by Comment(jsonOBJ), and
     * the "tags" rows. Every header key is optional. A JSONException stops the parts after it, so
     * a bad "items" row leaves comments and tags unset, and the object is still returned with what
     * was filled before.
     */
    public static Items_FolderShow FolderShow(Context context, JSONObject jsonOBJ) {
        //Divided into 4 parts
        //1.Basics 2.Items 3.Comment 4.Tags

        Items_FolderShow FolderShow = new Items_FolderShow();

        try {

            //1.Basics
            //Type
            if (jsonOBJ.has("t")) {
                FolderShow.setT(Integer.parseInt(jsonOBJ.getString("t")));
            }


            //Id
            if (jsonOBJ.has("id")) {
                FolderShow.setId(Long.parseLong(jsonOBJ.getString("id")));
            }

            //Name
            if (jsonOBJ.has("name")) {
                FolderShow.setName(jsonOBJ.getString("name"));
            }

            //Description
            if (jsonOBJ.has("description")) {
                FolderShow.setDescription(jsonOBJ.getString("description"));
            }


            //Location
            if (jsonOBJ.has("location")) {
                FolderShow.setLocation(jsonOBJ.getString("location"));
            }

            //Time
            if (jsonOBJ.has("time")) {
                // An empty or whitespace-only "time" is skipped and the default time is kept,
                // because Integer.parseInt would throw NumberFormatException on it, which the
                // JSONException catch does not handle.
                if (!jsonOBJ.getString("time").trim().equals("") && !jsonOBJ.getString("time").trim().equals(" ")) {
                    FolderShow.setTime(Integer.parseInt(jsonOBJ.getString("time")));
                }
            }

            //Special
            if (jsonOBJ.has("special")) {
                FolderShow.setSpecial(Integer.parseInt(jsonOBJ.getString("special")));
            }

            //lastId
            if (jsonOBJ.has("lastId")) {
                FolderShow.setLastId(Long.parseLong((jsonOBJ.getString("lastId"))));
            }

            //Admin
            if (jsonOBJ.has("admin")) {
                FolderShow.setAdmin(Integer.parseInt(jsonOBJ.getString("admin")));
            }

            //By
            if (jsonOBJ.has("by")) {
                // The "by" object supplies the creator's id, rand, name and table. Each sub-key is
                // checked on its own, so a partial "by" fills only the fields it has.
                if (jsonOBJ.getJSONObject("by").has("id")) {
                    FolderShow.setById(Long.parseLong(jsonOBJ.getJSONObject("by").getString("id")));
                }
                if (jsonOBJ.getJSONObject("by").has("rand")) {
                    FolderShow.setByRand(Long.parseLong((jsonOBJ.getJSONObject("by").getString("rand"))));
                }
                if (jsonOBJ.getJSONObject("by").has("name")) {
                    FolderShow.setByName(jsonOBJ.getJSONObject("by").getString("name"));
                }
                if (jsonOBJ.getJSONObject("by").has("table")) {
                    FolderShow.setByTable(Integer.parseInt(jsonOBJ.getJSONObject("by").getString("table")));
                }

            }
            //hash
            if (jsonOBJ.has("hash")) {
                FolderShow.setHash(Integer.parseInt(jsonOBJ.getString("hash")));
            }


            //2.Items
            if (jsonOBJ.has("items")) {

                // The item list is built completely before setItemsArrayList is called, so a
                // failure partway through leaves the folder with no item list at all rather than a
                // partial one.
                ArrayList<Items_FolderShow> ItemsArray = new ArrayList<Items_FolderShow>();
                org.json.JSONArray Jitems = jsonOBJ.getJSONArray("items");

                for (int i = 0; i < Jitems.length(); i++) {
                    org.json.JSONArray json_data = Jitems.getJSONArray(i);
                    Items_FolderShow FolderS = new Items_FolderShow();

                    if (json_data.length() > 0)
                        FolderS.setIdItems(json_data.getLong(0));//Id
                    if (json_data.length() > 1)
                        FolderS.setStorgeItems(json_data.getLong(1));//Storge
                    if (json_data.length() > 2)
                        FolderS.setStorgeRandItems(json_data.get(2).toString());//StorgeRand
                    if (json_data.length() > 3)
                        FolderS.setTitleItems(json_data.get(3).toString());//Title
                    if (json_data.length() > 4)
                        FolderS.setDescriptionItems(json_data.get(4).toString());//Description
                    if (json_data.length() > 5)
                        FolderS.setCommentNum(json_data.getInt(5));//CommentNum
                    if (json_data.length() > 6)
                        FolderS.setLikeNum(json_data.getInt(6));//LikeNum
                    if (json_data.length() > 7)
                        FolderS.setiLikeshow(json_data.getInt(7));//i Like
                    ItemsArray.add(FolderS);

                }

                FolderShow.setItemsArrayList(ItemsArray);

            }

            //3.Comment
            FolderShow.setCommentArrayList(Comment(jsonOBJ));
            //4.Tags
            if (jsonOBJ.has("tags")) {
                // Tag rows are read by position with length guards: 0 id, 1 rand, 2 name, 3 url.
                // As with the items, the list is stored only after every row has parsed.
                // Comment(jsonOBJ), called just before this, catches its own JSONException, so a
                // malformed comment block does not stop tag parsing.
                ArrayList<Items_FolderShow> TagsArray = new ArrayList<Items_FolderShow>();
                org.json.JSONArray Jitems = jsonOBJ.getJSONArray("tags");

                for (int i = 0; i < Jitems.length(); i++) {
                    org.json.JSONArray json_data = Jitems.getJSONArray(i);
                    Items_FolderShow FolderTag = new Items_FolderShow();
                    if (json_data.length() > 0)
                        FolderTag.setIdTag(Long.parseLong(json_data.get(0).toString()));//Id
                    if (json_data.length() > 1)
                        FolderTag.setRandTag(Long.parseLong(json_data.get(1).toString()));//Rand
                    if (json_data.length() > 2)
                        FolderTag.setNameTag(json_data.get(2).toString());//Name
                    if (json_data.length() > 3)
                        FolderTag.setUrlTag(json_data.get(3).toString());//url
                    TagsArray.add(FolderTag);

                }

                FolderShow.setTagsArrayList(TagsArray);

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Returned even after an exception, carrying whichever fields were set before the failure.
        return FolderShow;
    }

    /**
     * Flattens a folder listing into one list. The header keys ("hash", "admin", and "by" with id,
     * rand, name, table) are read once and copied into every folder. Rows from "items" get
     * folderTypes 0 and come first; rows from "hashs" get folderTypes 1 and follow. Each row is an
     * inner array: 0 id, 1 name, 2 an array of photo strings, 3 description, 4 count.
     */
    public static ArrayList<Items_Folder> Folder(Context context, JSONObject JsonObject) {
        ArrayList<Items_Folder> Folder_ = new ArrayList<Items_Folder>();

        String FolderName = "";
        String FolderDescription = "";
        String FolderPhoto1 = "";
        String FolderPhoto2 = "";
        String FolderPhoto3 = "";
        long Id = 0;
        int FolderCount = 0;

        String ByName = "";
        String hash = "";
        int admin = 0;
        long ById = 0;
        long ByRand = 0;
        int ByTable = 0;

        try {

            // "hash" is kept as a raw string here, while FolderShow parses the same key into an
            // int.
            if (JsonObject.has("hash")) {
                hash = (JsonObject.getString("hash"));

            }
            if (JsonObject.has("admin")) {
                admin = (Integer.parseInt(JsonObject.getString("admin")));

            }
            if (JsonObject.has("by")) {

                if (JsonObject.getJSONObject("by").has("id")) {
                    ById = (Long.parseLong(JsonObject.getJSONObject("by").getString("id")));

                }
                if (JsonObject.getJSONObject("by").has("rand")) {
                    ByRand = (Long.parseLong(JsonObject.getJSONObject("by").getString("rand")));

                }
                if (JsonObject.getJSONObject("by").has("name")) {
                    ByName = (JsonObject.getJSONObject("by").getString("name"));
                }
                if (JsonObject.getJSONObject("by").has("table")) {
                    ByTable = (Integer.parseInt(JsonObject.getJSONObject("by").getString("table")));

                }

            }


            ///*******************************************FIRST********************************************/////
            if (JsonObject.has("items")) {


                // Rows here are read without length guards, so a row with fewer than five entries
                // throws and ends parsing, dropping that row, the rest of "items", and the whole
                // "hashs" section.
                org.json.JSONArray ItemsArray = JsonObject.getJSONArray("items");

                for (int i = 0; i < ItemsArray.length(); i++) {
                    org.json.JSONArray json_data = ItemsArray.getJSONArray(i);
                    Id = Long.parseLong(json_data.get(0).toString());//Id
                    FolderName = json_data.get(1).toString();//FolderName
                    FolderDescription = json_data.get(3).toString();//Folder Description
                    FolderCount = Integer.parseInt(json_data.get(4).toString());//Folder Count

                    org.json.JSONArray JsonPhoto = json_data.getJSONArray(2);

                    // The photo strings are reset for each row; otherwise a row with one photo
                    // would keep the second and third photos of the row before it. Example: a
                    // photo array ["p1"] gives FolderPhoto1 "p1" and FolderPhoto2 and FolderPhoto3
                    // "". Photos after the third are ignored.
                    FolderPhoto1 = "";
                    FolderPhoto2 = "";
                    FolderPhoto3 = "";
                    if (JsonPhoto.length() > 0) {
                        FolderPhoto1 = JsonPhoto.get(0).toString();
                        if (JsonPhoto.length() > 1) {
                            FolderPhoto2 = JsonPhoto.get(1).toString();
                            if (JsonPhoto.length() > 2) {
                                FolderPhoto3 = JsonPhoto.get(2).toString();

                            }
                        }
                    }

                    // A fresh Items_Folder per row: the header values are the same for every row,
                    // and the row values come from the locals parsed just above.
                    Items_Folder folder = new Items_Folder();
                    folder.setId(Id);
                    folder.setAdmin(admin);
                    folder.setById(ById);
                    folder.setByTable(ByTable);
                    folder.setByName(ByName);
                    folder.setByRand(ByRand);
                    folder.setFolderCount(FolderCount);
                    folder.setFolderName(FolderName);
                    folder.setFolderPhoto1(FolderPhoto1);
                    folder.setFolderPhoto2(FolderPhoto2);
                    folder.setFolderPhoto3(FolderPhoto3);
                    folder.setHash(hash);
                    folder.setFolderDescription(FolderDescription);
                    folder.folderTypes = 0;

                    Folder_.add(folder);


                }
            }
            ///*******************************************SECOND********************************************/////

            if (JsonObject.has("hashs")) {


                // This section repeats the "items" loop line for line except for folderTypes = 1,
                // so a change to the row layout must be made in both loops.
                org.json.JSONArray ItemsArray = JsonObject.getJSONArray("hashs");

                for (int i = 0; i < ItemsArray.length(); i++) {
                    org.json.JSONArray json_data = ItemsArray.getJSONArray(i);
                    Id = Long.parseLong(json_data.get(0).toString());//Id
                    FolderName = json_data.get(1).toString();//FolderName
                    FolderDescription = json_data.get(3).toString();//Folder Description
                    FolderCount = Integer.parseInt(json_data.get(4).toString());//Folder Count

                    org.json.JSONArray JsonPhoto = json_data.getJSONArray(2);

                    FolderPhoto1 = "";
                    FolderPhoto2 = "";
                    FolderPhoto3 = "";
                    if (JsonPhoto.length() > 0) {
                        FolderPhoto1 = JsonPhoto.get(0).toString();
                        if (JsonPhoto.length() > 1) {
                            FolderPhoto2 = JsonPhoto.get(1).toString();
                            if (JsonPhoto.length() > 2) {
                                FolderPhoto3 = JsonPhoto.get(2).toString();

                            }
                        }
                    }

                    Items_Folder folder = new Items_Folder();
                    folder.setId(Id);
                    folder.setAdmin(admin);
                    folder.setById(ById);
                    folder.setByTable(ByTable);
                    folder.setByName(ByName);
                    folder.setByRand(ByRand);
                    folder.setFolderCount(FolderCount);
                    folder.setFolderName(FolderName);
                    folder.setFolderPhoto1(FolderPhoto1);
                    folder.setFolderPhoto2(FolderPhoto2);
                    folder.setFolderPhoto3(FolderPhoto3);
                    folder.setHash(hash);
                    folder.setFolderDescription(FolderDescription);
                    folder.folderTypes = 1;

                    Folder_.add(folder);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Folder_;
    }

    /**
     * Returns the likers listed under "whoLike"."x", with the totals attached to the first
     * element. Each liker row is read by position with length guards: 0 user id, 1 user table, 2
     * user name. Example: rows A, B, C give [A with the "c" and "d" counts, B, C]; an empty or
     * missing "x" gives a one-element list holding a fresh Likes with the counts. Without
     * "whoLike" the list is empty.
     */
    public static final ArrayList<Likes> LikeJSONObject(JSONObject jsonOBJ) {
        ArrayList<Likes> like_ = new ArrayList<Likes>();
        Likes items_ = new Likes();
        try {
            if (jsonOBJ.has("whoLike")) {
                if (((JSONObject) jsonOBJ.getJSONObject("whoLike")).has("x")) {
                    org.json.JSONArray whoLike_Array = jsonOBJ.getJSONObject("whoLike").getJSONArray("x");
                    for (int i = 0; i < whoLike_Array.length(); i++) {

                        org.json.JSONArray likes_array = whoLike_Array.getJSONArray(i);
                        Likes items = new Likes();

                        if (likes_array.length() > 0)
                            items.UserId = Long.parseLong(likes_array.get(0).toString());
                        if (likes_array.length() > 1)
                            items.UserTable = Integer.parseInt(likes_array.get(1).toString());
                        if (likes_array.length() > 2)
                            items.UserName = likes_array.get(2).toString();

                        like_.add(items);
                    }
                }
                // The first liker is taken out, given the counts, and put back at index 0. When
                // likers exist the list length stays the same; when there are none, exactly one
                // element is added, so index 0 carries the totals in both cases.
                if (!like_.isEmpty()) {
                    items_ = like_.get(0);
                    like_.remove(0);
                }
                if (jsonOBJ.getJSONObject("whoLike").has("c")) {
                    items_.NumOfLikes = jsonOBJ.getJSONObject("whoLike").getInt("c");//c for likes
                }
                if (jsonOBJ.getJSONObject("whoLike").has("d")) {
                    items_.NumOfDisLikes = jsonOBJ.getJSONObject("whoLike").getInt("d");//d for dislikes

                }
                like_.add(0, items_);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return like_;
    }

    /**
     * Same header-first layout as LikeJSONObject, but read under "comment"."whoLike", and the
     * "iLike" and "iDLike" values of "comment" are also copied onto the element at index 0. The
     * "whoLike" object inside "comment" is fetched without a has() check, so a "comment" without
     * it throws and an empty list is returned.
     */
    public static final ArrayList<Likes> Likes(JSONObject jsonOBJ) {
        ArrayList<Likes> like_ = new ArrayList<Likes>();
        Likes items_ = new Likes();
        try {
            if (jsonOBJ.has("comment")) {
                if (((JSONObject) jsonOBJ.getJSONObject("comment").getJSONObject("whoLike")).has("x")) {
                    org.json.JSONArray whoLike_Array = jsonOBJ.getJSONObject("comment").getJSONObject("whoLike").getJSONArray("x");
                    for (int i = 0; i < whoLike_Array.length(); i++) {

                        org.json.JSONArray likes_array = whoLike_Array.getJSONArray(i);
                        Likes items = new Likes();

                        if (likes_array.length() > 0)
                            items.UserId = Long.parseLong(likes_array.get(0).toString());
                        if (likes_array.length() > 1)
                            items.UserTable = Integer.parseInt(likes_array.get(1).toString());
                        if (likes_array.length() > 2)
                            items.UserName = likes_array.get(2).toString();

                        like_.add(items);
                    }
                }
                if (!like_.isEmpty()) {
                    items_ = like_.get(0);
                    like_.remove(0);
                }
                if (jsonOBJ.getJSONObject("comment").has("iLike")) {
                    items_.ilike = jsonOBJ.getJSONObject("comment").getInt("iLike");

                }
                if (jsonOBJ.getJSONObject("comment").has("iDLike")) {
                    items_.iDLike = jsonOBJ.getJSONObject("comment").getInt("iDLike");

                }
                if (jsonOBJ.getJSONObject("comment").getJSONObject("whoLike").has("c")) {
                    items_.NumOfLikes = jsonOBJ.getJSONObject("comment").getJSONObject("whoLike").getInt("c");//c for likes
                }
                if (jsonOBJ.getJSONObject("comment").getJSONObject("whoLike").has("d")) {
                    items_.NumOfDisLikes = jsonOBJ.getJSONObject("comment").getJSONObject("whoLike").getInt("d");//d for dislikes

                }
                like_.add(0, items_);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return like_;
    }

    /**
     * Decodes an earlier page of comments. Rows are read by position with length guards: 0 comment
     * id, 1 user table, 2 user id, 3 user rand, 4 name, 5 url, 6 body, 7 time, 8 iLike, 9 like
     * count, 10 admin, 11 reply count, 12 body image, 13 idLike, 14 dislike count, 15 the wh
     * value, 16 top. The name and body go through PublicMethods.readable; the url and image
     * strings are stored as they are.
     */
    public static ArrayList<Items_Comments> PreviousComment(org.json.JSONArray jsonAr) {

        ArrayList<Items_Comments> Comments_ = new ArrayList<Items_Comments>();
        try {
            for (int i = 0; i < jsonAr.length(); i++) {
                org.json.JSONArray likes_array = jsonAr.getJSONArray(i);
                Items_Comments comment = new Items_Comments();

                if (likes_array.length() > 0)
                    comment.CommentId = Long.parseLong(likes_array.get(0).toString());
                if (likes_array.length() > 1)
                    comment.UserTable_ = Integer.parseInt(likes_array.get(1).toString());
                if (likes_array.length() > 2)
                    comment.UserId = Long.parseLong(likes_array.get(2).toString());
                if (likes_array.length() > 3)
                    comment.UserRand_ = Long.parseLong(likes_array.get(3).toString());
                if (likes_array.length() > 4)
                    comment.UserName_ = (PublicMethods.readable(likes_array.get(4).toString()));
                if (likes_array.length() > 5)
                    comment.url = likes_array.get(5).toString();
                if (likes_array.length() > 6)
                    comment.CommentBody = (PublicMethods.readable(likes_array.get(6).toString()));
                if (likes_array.length() > 7)
                    comment.Time_ = Integer.parseInt(likes_array.get(7).toString());
                if (likes_array.length() > 8)
                    comment.iLike = Integer.parseInt(likes_array.get(8).toString());
                if (likes_array.length() > 9)
                    comment.NumOfLikesOnComment = Integer.parseInt(likes_array.get(9).toString());
                if (likes_array.length() > 10)
                    comment.Admin = Integer.parseInt(likes_array.get(10).toString());
                if (likes_array.length() > 11)
                    comment.ReplyCount = Integer.parseInt(likes_array.get(11).toString());
                if (likes_array.length() > 12)
                    comment.CommentBodyImage = likes_array.get(12).toString();
                if (likes_array.length() > 13)
                    comment.idLike = Integer.parseInt(likes_array.get(13).toString());
                if (likes_array.length() > 14)
                    comment.NumOfDLikesOnComment = Integer.parseInt(likes_array.get(14).toString());
                // Index 15 is kept raw in wh and also passed to PublicMethods.getWHComment, whose
                // returned array is stored as photoHeight from element 0 and photoWidth from
                // element 1.
                if (likes_array.length() > 15) {
                    comment.wh = likes_array.getLong(15);
                    int[] ar = PublicMethods.getWHComment((long) likes_array.getLong(15));
                    comment.photoHeight = ar[0];
                    comment.photoWidth = ar[1];
                }

                if (likes_array.length() > 16)
                    comment.top = Integer.parseInt(likes_array.get(16).toString());


                // Each comment is inserted at index 0, so the result is in reverse row order: rows
                // C1, C2, C3 come back as C3, C2, C1. A malformed row ends the loop without any
                // output and the rows inserted so far are returned.
                Comments_.add(0, comment);
            }
        } catch (JSONException e) {

        }
        return Comments_;
    }


    /**
     * Reads the nested "comment"."comment" block of a post. The rows under "x" use the
     * PreviousComment layout but without length guards, so every row needs all 17 positions. Rows
     * are inserted at index 0, which reverses them, and then one summary Items_Comments goes in
     * front of all of them. Rows C1, C2 give [summary, C2, C1]; without "x" the result is
     * [summary]; without "comment", or without the inner "comment", it is empty.
     */
    public static ArrayList<Items_Comments> Comment(JSONObject jsonOBJ) {

        ArrayList<Items_Comments> Comments_ = new ArrayList<Items_Comments>();

        new Items_Comments();
        try {
            if (jsonOBJ.has("comment")) {

                if (((JSONObject) jsonOBJ.getJSONObject("comment").getJSONObject("comment")).has("x")) {
                    org.json.JSONArray comment_Array = jsonOBJ.getJSONObject("comment").getJSONObject("comment").getJSONArray("x");
                    for (int i = 0; i < comment_Array.length(); i++) {
                        org.json.JSONArray likes_array = comment_Array.getJSONArray(i);
                        Items_Comments comment = new Items_Comments();

                        comment.CommentId = Long.parseLong(likes_array.get(0).toString());
                        comment.UserTable_ = Integer.parseInt(likes_array.get(1).toString());
                        comment.UserId = Long.parseLong(likes_array.get(2).toString());
                        comment.UserRand_ = Long.parseLong(likes_array.get(3).toString());
                        comment.UserName_ = (PublicMethods.readable(likes_array.get(4).toString()));
                        comment.url = likes_array.get(5).toString();
                        comment.CommentBody = (PublicMethods.readable(likes_array.get(6).toString()));
                        comment.Time_ = Integer.parseInt(likes_array.get(7).toString());
                        comment.iLike = Integer.parseInt(likes_array.get(8).toString());
                        comment.NumOfLikesOnComment = Integer.parseInt(likes_array.get(9).toString());
                        comment.Admin = Integer.parseInt(likes_array.get(10).toString());
                        comment.ReplyCount = Integer.parseInt(likes_array.get(11).toString());
                        comment.CommentBodyImage = likes_array.get(12).toString();
                        comment.idLike = Integer.parseInt(likes_array.get(13).toString());
                        comment.NumOfDLikesOnComment = Integer.parseInt(likes_array.get(14).toString());
                        comment.wh = likes_array.getLong(15);
                        int[] ar = PublicMethods.getWHComment((long) likes_array.getLong(15));
                        comment.photoHeight = ar[0];
                        comment.photoWidth = ar[1];
                        comment.top = Integer.parseInt(likes_array.get(16).toString());

                        Comments_.add(0, comment);
                    }
                }

                // The summary element carries post-level values rather than a comment: iLike, the
                // total from "c", the view and share numbers, ICanShare, Can, Editer_ and the
                // "min" value stored in ViewPreviousComment.
                Items_Comments comment_ = new Items_Comments();
                if (((JSONObject) jsonOBJ.getJSONObject("comment")).has("iLike")) {
                    comment_.iLike = jsonOBJ.getJSONObject("comment").getInt("iLike");
                }
                if (jsonOBJ.getJSONObject("comment").getJSONObject("comment").has("c")) {
                    comment_.NumberOfComment = jsonOBJ.getJSONObject("comment").getJSONObject("comment").getInt("c");
                }
                if (((JSONObject) jsonOBJ.getJSONObject("comment")).has("n")) {
                    // "n" holds a comma-separated pair: "120,7" sets NumOfView to 120 and
                    // NumOfShare to 7. A blank part is skipped, so ",7" sets only NumOfShare, and
                    // "120," splits to a single part and sets only NumOfView.
                    String[] ar = String.valueOf(jsonOBJ.getJSONObject("comment").getString("n")).split(",");
                    if (ar.length > 0) {
                        if (!ar[0].trim().equals("") && !ar[0].trim().equals(" "))
                            comment_.NumOfView = Integer.parseInt(ar[0].trim());  //#views
                    }
                    if (ar.length > 1) {
                        if (!ar[1].trim().equals("") && !ar[1].trim().equals(" "))
                            comment_.NumOfShare = Integer.parseInt(ar[1].trim());  //#share
                    }
                }
                // The "src" object's own "n" is parsed after the comment one, so when both exist
                // the "src" numbers replace the ones above.
                if (jsonOBJ.has("src") && ((JSONObject) jsonOBJ.getJSONObject("src")).has("n")) {
                    String[] ar = String.valueOf(jsonOBJ.getJSONObject("src").get("n")).split(",");
                    if (ar.length > 0) {
                        if (!ar[0].trim().equals("") && !ar[0].trim().equals(" "))
                            comment_.NumOfView = Integer.parseInt(ar[0].trim());  //#views
                    }
                    if (ar.length > 1) {
                        if (!ar[1].trim().equals("") && !ar[1].trim().equals(" "))
                            comment_.NumOfShare = Integer.parseInt(ar[1].trim());  //#share
                    }
                }
                if (((JSONObject) jsonOBJ.getJSONObject("comment")).has("share")) {                  //#share
                    comment_.ICanShare = jsonOBJ.getJSONObject("comment").getInt("share");
                }
                // Can depends only on whether the key exists: a "can" key gives 0 whatever its
                // value, and no key gives 1.
                if (((JSONObject) jsonOBJ.getJSONObject("comment")).has("can")) {
                    comment_.Can = 0;
                } else {
                    comment_.Can = 1;
                }
                // Editer_ is set to 0 only when "editer" exists; otherwise it keeps whatever value
                // Items_Comments starts with.
                if (((JSONObject) jsonOBJ.getJSONObject("comment").getJSONObject("comment")).has("editer")) {
                    comment_.Editer_ = 0;
                }
                if (((JSONObject) jsonOBJ.getJSONObject("comment").getJSONObject("comment")).has("min")) {
                    comment_.ViewPreviousComment = jsonOBJ.getJSONObject("comment").getJSONObject("comment").getLong("min");
                }
                // Added last but at index 0, so the summary comes before the reversed comment
                // rows.
                Comments_.add(0, comment_);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Comments_;
    }

    /**
     * Decodes one reply object. The keys "uid", "body", "uurl", "iLike", "iDLike" and "uname" are
     * read without has() checks; if one is missing, the JSONException leaves every later field at
     * its default and the partly filled ReplyItems is still returned. The other keys are optional.
     */
    public static ReplyItems Reply(JSONObject jsonOBJ) {

        ReplyItems reply = new ReplyItems();
        try {
            reply.uid = Long.parseLong(jsonOBJ.getString("uid"));
            // The body and the user name go through PublicMethods.readable; "uurl" and "img" are
            // stored as they come.
            reply.body = PublicMethods.readable(jsonOBJ.getString("body"));
            reply.uurl = jsonOBJ.getString("uurl");
            reply.iLike = Integer.parseInt(jsonOBJ.getString("iLike"));
            reply.iDLike = Integer.parseInt(jsonOBJ.getString("iDLike"));
            reply.uname = PublicMethods.readable(jsonOBJ.getString("uname"));
            if (jsonOBJ.has("img"))
                reply.img = jsonOBJ.getString("img");
            if (jsonOBJ.has("admin"))
                reply.admin = jsonOBJ.getString("admin");
            if (jsonOBJ.has("follow"))
                reply.follow = jsonOBJ.getString("follow");
            if (jsonOBJ.has("ut"))
                reply.ut = Integer.parseInt(jsonOBJ.getString("ut"));
            if (jsonOBJ.has("id"))
                reply.id = Long.parseLong(jsonOBJ.getString("id"));
            if (jsonOBJ.has("urand"))
                reply.urand = Long.parseLong(jsonOBJ.getString("urand"));
            if (jsonOBJ.has("time"))
                reply.time = Integer.parseInt(jsonOBJ.getString("time"));
            if (jsonOBJ.has("t"))
                reply.t = Integer.parseInt(jsonOBJ.getString("t"));
            if (jsonOBJ.has("postTarget"))
                reply.postTarget = Long.parseLong(jsonOBJ.getString("postTarget"));
            if (jsonOBJ.has("postTable")) {
                reply.postTable = Integer.parseInt(jsonOBJ.getString("postTable"));

            }
            // ReplyNum comes from "comment"."c". A "comment" object without "c" throws here, and
            // photoHeight and top below are then left unset.
            if (jsonOBJ.has("comment"))
                reply.ReplyNum = jsonOBJ.getJSONObject("comment").getInt("c");

            // Only a height is derived from "wh", through PublicMethods.getH; no width is stored
            // for replies.
            if (jsonOBJ.has("wh"))
                reply.photoHeight = PublicMethods.getH(Long.parseLong(jsonOBJ.getString("wh")));
            if (jsonOBJ.has("utop"))
                reply.top = Integer.parseInt(jsonOBJ.getString("utop"));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * Builds one Items_Media from top-level keys, then lets the nested "src" object replace many
     * of them, because the "src" block runs last. Example: when both the top level and "src" have
     * "title", Title_ ends up with the "src" value. A JSONException ends parsing without any
     * output, and the object is returned with whatever was already set.
     */
    public static Items_Media Media_(JSONObject jsonOBJ) {

        Items_Media media = new Items_Media();

        try {
            // When "q" is present, "a" and the five "asker" sub-keys are required. A missing one
            // throws and skips everything after it, including the "src" block.
            if (jsonOBJ.has("q")) {
                media.qus = jsonOBJ.getString("q");
                media.answer = jsonOBJ.getString("a");
                media.asker_id = jsonOBJ.getJSONObject("asker").getString("id").toString();
                media.asker_rand = jsonOBJ.getJSONObject("asker").getString("rand").toString();
                media.asker_url = jsonOBJ.getJSONObject("asker").getString("url").toString();
                media.asker_top = jsonOBJ.getJSONObject("asker").getString("top").toString();
                media.asker_name = jsonOBJ.getJSONObject("asker").getString("name").toString();


            }
            if (jsonOBJ.has("follow"))
                media.follow = jsonOBJ.getString("follow");
            if (jsonOBJ.has("canEdit"))
                media.canedit = Integer.parseInt(jsonOBJ.getString("canEdit"));
            if (jsonOBJ.has("t"))
                media.Table_ = jsonOBJ.getInt("t");
            // "title" is read twice: into shareTitle here and into Title_ further down.
            if (jsonOBJ.has("title"))
                media.shareTitle = PublicMethods.readable(jsonOBJ.getString("title"));
            if (jsonOBJ.has("privacy"))
                media.Privacy = jsonOBJ.getInt("privacy");


            // Inside "on", only "gType" is optional; "id", "rand", "table" and "name" must all be
            // present or parsing stops. "owner" below has no optional sub-keys at all.
            if (jsonOBJ.has("on")) {
                media.onId = jsonOBJ.getJSONObject("on").getLong("id");
                if (jsonOBJ.getJSONObject("on").has("gType"))
                    media.onGType = jsonOBJ.getJSONObject("on").getInt("gType");
                media.onRand = jsonOBJ.getJSONObject("on").getLong("rand");
                media.onTable = jsonOBJ.getJSONObject("on").getInt("table");
                media.onName = jsonOBJ.getJSONObject("on").getString("name");

            }
            if (jsonOBJ.has("owner")) {
                media.shareId = jsonOBJ.getJSONObject("owner").getLong("id");
                media.shareTable = jsonOBJ.getJSONObject("owner").getInt("table");
                media.shareRand = jsonOBJ.getJSONObject("owner").getLong("rand");
                media.shareUrl = jsonOBJ.getJSONObject("owner").getString("url");
                media.shareName = jsonOBJ.getJSONObject("owner").getString("name");
                media.sharetop = Integer.parseInt(jsonOBJ.getJSONObject("owner").getString("top"));


            }


            if (jsonOBJ.has("id"))
                media.Id_ = Long.parseLong(jsonOBJ.getString("id"));
            if (jsonOBJ.has("storage"))
                media.Storage_ = Long.parseLong(jsonOBJ.getString("storage"));
            if (jsonOBJ.has("storageRand"))
                media.StorageRand_ = Long.parseLong(jsonOBJ.getString("storageRand"));
            // A blank "wh" is mapped to 0 before PublicMethods.getH, so photoHeight is set by
            // either branch. A "wh" inside "src" replaces it later.
            if (jsonOBJ.has("wh")) {
                String wh = jsonOBJ.getString("wh").trim();
                media.photoHeight = PublicMethods.getH(wh.isEmpty() ? 0L : Long.parseLong(wh));
            } else {
                media.photoHeight = PublicMethods.getH(0L);
            }
            if (jsonOBJ.has("link"))
                media.linkMp3 = jsonOBJ.getString("link");
            if (jsonOBJ.has("cover"))
                media.Cover_ = Long.parseLong(jsonOBJ.getString("cover"));
            if (jsonOBJ.has("coverRand"))
                media.CoverRand_ = Long.parseLong(jsonOBJ.getString("coverRand"));
            if (jsonOBJ.has("next"))
                media.Next_ = Long.parseLong(jsonOBJ.getString("next"));
            if (jsonOBJ.has("back"))
                media.Back_ = Long.parseLong(jsonOBJ.getString("back"));
            if (jsonOBJ.has("title"))
                media.Title_ = (PublicMethods.readable(jsonOBJ.getString("title")));
            if (jsonOBJ.has("description"))
                media.Description_ = (PublicMethods.readable(jsonOBJ.getString("description")));
            // When both "description" and "text" exist, "text" wins because it is assigned second;
            // "src" may replace both again below.
            if (jsonOBJ.has("text"))
                media.Description_ = (PublicMethods.readable(jsonOBJ.getString("text")));

            if (jsonOBJ.has("time"))
                media.Time_ = jsonOBJ.getInt("time");
            if (jsonOBJ.has("tube"))
                media.Tube_ = jsonOBJ.getString("tube");
            if (jsonOBJ.has("admin"))
                media.Admin_ = jsonOBJ.getInt("admin");
            if (jsonOBJ.has("folder")) {
                if (jsonOBJ.getJSONObject("folder").has("id"))
                    media.FolderId_ = Long.parseLong(jsonOBJ.getJSONObject("folder").getString("id"));
                if (jsonOBJ.getJSONObject("folder").has("name"))
                    media.FolderName_ = (jsonOBJ.getJSONObject("folder").getString("name"));

            }
            if (jsonOBJ.has("by")) {
                if (jsonOBJ.getJSONObject("by").has("id"))
                    media.ById_ = Long.parseLong(jsonOBJ.getJSONObject("by").getString("id"));
                if (jsonOBJ.getJSONObject("by").has("rand"))
                    media.ByRand_ = Long.parseLong(jsonOBJ.getJSONObject("by").getString("rand"));
                if (jsonOBJ.getJSONObject("by").has("name"))
                    media.ByName_ = (PublicMethods.readable(jsonOBJ.getJSONObject("by").getString("name")));
                if (jsonOBJ.getJSONObject("by").has("table"))
                    media.ByTable_ = jsonOBJ.getJSONObject("by").getInt("table");
                if (jsonOBJ.getJSONObject("by").has("top"))
                    media.top = Integer.parseInt(jsonOBJ.getJSONObject("by").getString("top"));
                if (jsonOBJ.getJSONObject("by").has("url"))
                    media.ByUrl_ = (jsonOBJ.getJSONObject("by").getString("url"));
            }

            if (jsonOBJ.has("tags")) {
                JSONObject MainObject = jsonOBJ.getJSONObject("tags");
                Iterator<?> iter = MainObject.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    MainObject.getString(key);
                }
            }

            // A "time" inside "comment" replaces the top-level "time" read above.
            if (jsonOBJ.has("comment") && ((JSONObject) jsonOBJ.getJSONObject("comment")).has("time")) {
                media.Time_ = jsonOBJ.getJSONObject("comment").getInt("time");
            }
            // Without a "comment" object, can is 1.
            if (jsonOBJ.has("comment") && (jsonOBJ.getJSONObject("comment")).has("can")) {
                media.can = 0;
            } else {
                media.can = 1;
            }

            // The "src" block runs after every top-level key, so each value it sets replaces the
            // top-level one, including photoHeight, which is recomputed from "src"."wh" or from 0.
            if (jsonOBJ.has("src")) {
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("wh")) {
                    String wh = jsonOBJ.getJSONObject("src").getString("wh").trim();
                    media.photoHeight = PublicMethods.getH(wh.isEmpty() ? 0L : Long.parseLong(wh));
                } else {
                    media.photoHeight = PublicMethods.getH(0L);
                }

                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("title"))
                    media.Title_ = (PublicMethods.readable(jsonOBJ.getJSONObject("src").getString("title")));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("cover"))
                    media.Cover_ = Long.parseLong(jsonOBJ.getJSONObject("src").getString("cover"));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("coverRand"))
                    media.CoverRand_ = Long.parseLong(jsonOBJ.getJSONObject("src").getString("coverRand"));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("duration"))
                    media.duration = Integer.parseInt(jsonOBJ.getJSONObject("src").getString("duration"));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("tube"))
                    media.Tube_ = jsonOBJ.getJSONObject("src").getString("tube");
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("t"))
                    media.Table_ = jsonOBJ.getJSONObject("src").getInt("t");
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("target"))
                    media.Id_ = Long.parseLong(jsonOBJ.getJSONObject("src").getString("target"));
                // When "src" has both "target" and "eid", Id_ ends up with "eid" because it is
                // assigned second.
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("eid"))
                    media.Id_ = Long.parseLong(jsonOBJ.getJSONObject("src").getString("eid"));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("storage"))
                    media.Storage_ = Long.parseLong(jsonOBJ.getJSONObject("src").getString("storage"));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("storageRand"))
                    media.StorageRand_ = Long.parseLong(jsonOBJ.getJSONObject("src").getString("storageRand"));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("description"))
                    media.Description_ = (PublicMethods.readable(jsonOBJ.getJSONObject("src").getString("description")));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("text"))
                    media.Description_ = (PublicMethods.readable(jsonOBJ.getJSONObject("src").getString("text")));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("f"))
                    media.FolderId_ = Long.parseLong(jsonOBJ.getJSONObject("src").getString("f"));
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("fName"))
                    media.FolderName_ = (PublicMethods.readable(jsonOBJ.getJSONObject("src").getString("fName")));

                // "rand" replaces a "storageRand" read just above, and unlike most numbers here it
                // is read with getLong.
                if (((JSONObject) jsonOBJ.getJSONObject("src")).has("rand"))
                    media.StorageRand_ = jsonOBJ.getJSONObject("src").getLong("rand");
                // Table_ is tested only after "src"."t" may have replaced the top-level "t". For a
                // value of 11, "body" replaces Description_ and the link fields are filled;
                // "title" then lands in link_title as well as in Title_.
                if (media.Table_ == 11) {
                    if (((JSONObject) jsonOBJ.getJSONObject("src")).has("body"))
                        media.Description_ = jsonOBJ.getJSONObject("src").getString("body");
                    if (((JSONObject) jsonOBJ.getJSONObject("src")).has("title"))
                        media.link_title = jsonOBJ.getJSONObject("src").getString("title");
                    if (((JSONObject) jsonOBJ.getJSONObject("src")).has("myTitle"))
                        media.mytitle = jsonOBJ.getJSONObject("src").getString("myTitle");
                    if (((JSONObject) jsonOBJ.getJSONObject("src")).has("href"))
                        media.href = jsonOBJ.getJSONObject("src").getString("href");
                }
            }


        } catch (JSONException e) {

        }


        return media;
    }

    /**
     * Same two-array layout and output as install_JSON_hash_top: the inner arrays at index 0 and
     * index 1 are returned with '#' in front of each entry, index 0 first, and an input with fewer
     * than two elements gives an empty list.
     */
    public static final ArrayList<String> TopHash_(Context context, org.json.JSONArray jArray) {
        ArrayList<String> arrayList_ = new ArrayList<String>();
        try {
            org.json.JSONArray trendArray = new org.json.JSONArray();
            org.json.JSONArray topicArray = new org.json.JSONArray();
            for (int i = 0; i < jArray.length(); i++) {
                trendArray = (org.json.JSONArray) jArray.get(0);
                topicArray = (org.json.JSONArray) jArray.get(1);

            }
            for (int i = 0; i < trendArray.length(); i++) {
                String Main_ = "#" + trendArray.get(i).toString();
                arrayList_.add(Main_);
            }
            for (int i = 0; i < topicArray.length(); i++) {
                String Main_ = "#" + topicArray.get(i).toString();
                arrayList_.add(Main_);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList_;

    }


    /**
     * Reads one profile object into a single Items_ProFile, returned as a one-element list. Every
     * key is optional and starts from the defaults declared here (for example name " ", clr -1,
     * type 4), so a sparse response still gives a complete item. The "attend", "wait", "maybe" and
     * "creater" reads each have their own try, so a bad one is dropped without losing the rest. A
     * JSONException outside those tries returns an empty list.
     */
    public static final ArrayList<Items_ProFile> install_JSON_Profile(Context context, JSONObject JObject) {
        ArrayList<Items_ProFile> ProFileItems_ = new ArrayList<Items_ProFile>();
        long id = 0, rand = 0;
        String name = " ", about = " ", url = " ", home = "", canask = "0", friends_name = " ",
                friends_url = " ", coverStorage = "", coverRand = "", coverWH = "";
        int canBeFriend = 0, canSendMsg = 0, relation = 0, canPost = 0, friends_count = 0, mutual_friends_count = 0, followers = 0,
                fans = 0, talk = 0, isAdmin = 0, isLike = 0, top = 0, clr = -1, coverHeight;
        long cover = 0, profile = 0;
        long friends_id = 0, friends_rand = 0;

        int memberType = 0, members_count = 0;
        String start = " ", end = " ";
        int attendC, waitC, maybeC, notC, myStatus;
        ArrayList<User_> attend = new ArrayList<User_>();
        ArrayList<User_> wait = new ArrayList<User_>();
        ArrayList<User_> maybe = new ArrayList<User_>();
        ArrayList<User_> creater = new ArrayList<User_>();
        try {
            myStatus = 0;
            attendC = 0;
            waitC = 0;
            maybeC = 0;
            notC = 0;

            JSONObject j = JObject;
            if (j.has("id"))
                id = j.getInt("id");
            if (j.has("rand"))
                rand = j.getLong("rand");
            int type;
            if (j.has("type"))
                type = j.getInt("type");
            else
                type = 4;
            if (j.has("cover"))
                cover = j.getLong("cover");
            if (j.has("profile"))
                profile = j.getLong("profile");

            if (j.has("name"))
                name = PublicMethods.readable(j.getString("name"));
            if (j.has("top"))
                top = Integer.parseInt(j.getString("top"));
            if (j.has("about"))
                about = PublicMethods.readable(j.getString("about"));
            if (j.has("url"))
                url = j.getString("url");
            if (j.has("canAsk"))
                canask = j.getString("canAsk");

            if (j.has("coverStorage"))
                coverStorage = j.getString("coverStorage");
            if (j.has("coverRand"))
                coverRand = j.getString("coverRand");
            // A present "coverWH" is passed to PublicMethods.getH; otherwise getH(0L) supplies the
            // value, so coverHeight is assigned on every path before it is copied into the item.
            if (j.has("coverWH"))
                coverHeight = PublicMethods.getH(Long.parseLong(j.getString("coverWH")));
            else
                coverHeight = PublicMethods.getH(0L);

            if (j.has("fans"))
                fans = j.getInt("fans");
            if (j.has("talk"))
                talk = j.getInt("talk");
            if (j.has("isAdmin"))
                isAdmin = j.getInt("isAdmin");
            if (j.has("isLike"))
                isLike = j.getInt("isLike");

            if (j.has("canBeFriend"))
                canBeFriend = j.getInt("canBeFriend");
            if (j.has("canPost"))
                canPost = j.getInt("canPost");
            if (j.has("canSendMsg"))
                canSendMsg = j.getInt("canSendMsg");
            if (j.has("relation"))
                relation = j.getInt("relation");
            if (j.has("relation"))
                relation = j.getInt("relation");
            if (j.has("clr"))
                clr = j.getInt("clr");
            if (j.has("homeCountry"))
                home = j.get("homeCountry").toString();


            if (j.has("followers"))
                followers = j.getInt("followers");
            if (j.has("nFriends"))
                friends_count = j.getInt("nFriends");
            if (j.has("nMFriends"))
                mutual_friends_count = j.getInt("nMFriends");


            if (j.has("memberType"))
                memberType = j.getInt("memberType");
            if (j.has("nMembers"))
                members_count = j.getInt("nMembers");
            // "members"."c" is read after "nMembers", so when both exist the nested count is the
            // one kept.
            if (j.has("members") && j.getJSONObject("members").has("c"))
                members_count = j.getJSONObject("members").getInt("c");
            if (j.has("start"))
                start = j.getString("start");
            if (j.has("end"))
                end = j.getString("end");
            // Each attendee row is [id, rand, name]. A malformed row ends this list at the rows
            // already added, and parsing goes on with "wait". "wait" and "maybe" follow the same
            // pattern.
            if (j.has("attend")) {

                try {
                    JSONArray attendJAr = j.getJSONArray("attend");
                    for (int i = 0; i < attendJAr.length(); i++) {
                        JSONArray Attend_ar = attendJAr.getJSONArray(i);
                        User_ att = new User_();
                        att.id_ = Attend_ar.getLong(0);
                        att.rand_ = Attend_ar.getLong(1);
                        att.name_ = Attend_ar.getString(2);
                        attend.add(att);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (j.has("wait")) {
                try {
                    JSONArray waitJAr = j.getJSONArray("wait");
                    for (int i = 0; i < waitJAr.length(); i++) {
                        JSONArray wait_ar = waitJAr.getJSONArray(i);
                        User_ wait_ = new User_();
                        wait_.id_ = wait_ar.getLong(0);
                        wait_.rand_ = wait_ar.getLong(1);
                        wait_.name_ = wait_ar.getString(2);
                        wait.add(wait_);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (j.has("maybe")) {
                try {
                    JSONArray maybeJAr = j.getJSONArray("maybe");
                    for (int i = 0; i < maybeJAr.length(); i++) {
                        JSONArray maybe_ar = maybeJAr.getJSONArray(i);
                        User_ maybe_ = new User_();
                        maybe_.id_ = maybe_ar.getLong(0);
                        maybe_.rand_ = maybe_ar.getLong(1);
                        maybe_.name_ = maybe_ar.getString(2);
                        maybe.add(maybe_);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // "creater" is a single [id, rand, name] triple, not a list of rows, so creater holds
            // at most one user.
            if (j.has("creater")) {
                try {
                    JSONArray createrJAr = j.getJSONArray("creater");
                    User_ creater_ = new User_();
                    creater_.id_ = createrJAr.getLong(0);
                    creater_.rand_ = createrJAr.getLong(1);
                    creater_.name_ = createrJAr.getString(2);
                    creater.add(creater_);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (j.has("myStatus"))
                myStatus = j.getInt("myStatus");

            if (j.has("attendC"))
                attendC = j.getInt("attendC");
            if (j.has("waitC"))
                waitC = j.getInt("waitC");
            if (j.has("maybeC"))
                maybeC = j.getInt("maybeC");
            if (j.has("notC"))
                notC = j.getInt("notC");

            // The item is built only after every read succeeds; an exception before this point
            // returns an empty list rather than a partial profile.
            Items_ProFile item_ = new Items_ProFile();
            item_.id = id;
            item_.rand = rand;
            item_.name = name;
            item_.about = about;
            item_.url = url;
            item_.top = top;
            item_.home = home;
            item_.coverRand = coverRand;
            item_.coverStorage = coverStorage;
            item_.coverWH = coverWH;
            item_.coverHeight = coverHeight;
            item_.canask = canask;
            item_.canBeFriend = canBeFriend;
            item_.canSendMsg = canSendMsg;
            item_.relation = relation;
            item_.canPost = canPost;
            item_.friends_c = friends_count;
            item_.mutual_friends_count = mutual_friends_count;
            item_.followers = followers;
            item_.friends_id = friends_id;
            item_.friends_rand = friends_rand;
            item_.friends_name = friends_name;
            item_.friends_url = friends_url;
            item_.fans = fans;
            item_.talk = talk;
            item_.isAdmin = isAdmin;
            item_.isLike = isLike;
            item_.memberType = memberType;
            item_.MembersCount = members_count;
            item_.type = type;

            item_.start = start;
            item_.end = end;
            item_.attend = attend;
            item_.wait = wait;
            item_.maybe = maybe;
            item_.creater = creater;

            item_.myStatus = myStatus;
            item_.attendC = attendC;
            item_.waitC = waitC;
            item_.maybeC = maybeC;
            item_.notC = notC;
            item_.profile = profile;
            item_.cover = cover;
            item_.clr = clr;


            ProFileItems_.add(item_);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ProFileItems_;

    }

    /**
     * Applies a login response to the app session. Values are first parsed into locals with
     * defaults, then copied into GlobalConstants in one block, and the user id is written to
     * shared preferences. After the try, if "status" is 1, the contact and list helpers are
     * started and the Master_ activity is recoloured, cleared and sent to the wall. The activity
     * must be a Master_, since it is cast to one.
     */
    public static final void install_JSON_LogIn(final Activity activity, JSONObject JsonObj) {
        int status = 0, isHide = 1, sex = -1, age = 18, time = 0, lock = 1;
        long user_id = 0, secret_id = 0, rand = 0, fjscode = 0;
        String name = "", home = "1", lang = "";
        int clr = 0;
        String phoneNumber = "";
        String postalCode = "";
        int USER_fjscode_done;
        int filter = 0, topOnly = 0, lengthFilter = 0;
        try {
            USER_fjscode_done = 0;

            if (JsonObj.has("status"))
                status = JsonObj.getInt("status");
            if (JsonObj.has("user_id"))
                user_id = JsonObj.getLong("user_id");
            if (JsonObj.has("secret_id"))
                secret_id = JsonObj.getLong("secret_id");
            if (JsonObj.has("rand"))
                rand = JsonObj.getLong("rand");
            if (JsonObj.has("name"))
                name = JsonObj.getString("name");
            if (JsonObj.has("fjscode"))
                fjscode = JsonObj.getLong("fjscode");
            if (JsonObj.has("fjscode_done"))
                USER_fjscode_done = JsonObj.getInt("fjscode_done");
            if (JsonObj.has("clr"))
                clr = JsonObj.getInt("clr");
            if (JsonObj.has("subTime"))
                time = (JsonObj.getInt("subTime"));
            if (JsonObj.has("tel")) {
                phoneNumber = JsonObj.getString("tel");
                // The prefix is everything before the last nine characters and later becomes
                // countryCode: "12345678901" has 11 characters, so postalCode is "12". A "tel" of
                // nine characters or fewer leaves postalCode empty, which sends the code to the
                // device-country lookup further down.
                if (phoneNumber.length() > 9) {
                    postalCode = phoneNumber.substring(0, phoneNumber.length() - 9);
                }
            }
            // contactMd5 and, below, adLastRun are written to GlobalConstants as soon as they are
            // read, so they are set even if a later read throws and the main copy block never
            // runs.
            if (JsonObj.has("md5contact"))
                GlobalConstants.contactMd5 = JsonObj.getString("md5contact");

            if (JsonObj.has("filter")) {
                filter = JsonObj.getInt("filter");
            }
            if (JsonObj.has("topOnly")) {
                topOnly = JsonObj.getInt("topOnly");
            }
            if (JsonObj.has("lengthFilter")) {
                lengthFilter = JsonObj.getInt("lengthFilter");
            }
            if (JsonObj.has("adsFlag"))
                JsonObj.getBoolean("adsFlag");
            if (JsonObj.has("adsLastClick"))
                JsonObj.getInt("adsLastClick");

            if (JsonObj.has("isHide"))
                isHide = JsonObj.getInt("isHide");
            if (JsonObj.has("sex"))
                sex = JsonObj.getInt("sex");
            if (JsonObj.has("lock"))
                lock = JsonObj.getInt("lock");
            if (JsonObj.has("homeCountry"))
                home = JsonObj.get("homeCountry").toString();
            if (JsonObj.has("adLastRun"))
                GlobalConstants.adLastRun = JsonObj.getInt("adLastRun");
            // Age is the current calendar year minus the year part of "bDate", the text before the
            // first '-'. A blank part or "0000" gives 18, which is also the default when "bDate"
            // is absent. The result is a plain year difference, not the age on the current day.
            if (JsonObj.has("bDate")) {
                String bDate = JsonObj.getString("bDate");
                if (bDate != null) {
                    String[] parts = bDate.split("-");
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    if (parts.length > 0) {
                        if (!parts[0].trim().equals("") && !parts[0].trim().equals(" ") && !parts[0].trim().equals("0000"))
                            age = year - Integer.parseInt(parts[0].trim());
                        else
                            age = 18;

                    }

                } else
                    age = 18;

            }

            // This copy block has to come before the status block after the catch, which reads
            // GlobalConstants.USER_fjscode_done set here.
            GlobalConstants.ColorPicker_int = PublicMethods.convertColor(clr);
            GlobalConstants.ColorPicker_basic = PublicMethods.convertColor(clr);
            GlobalConstants.ColorPicker_int2 = GlobalConstants.ColorPicker_int;
            GlobalConstants.filter = filter;
            GlobalConstants.topOnly = topOnly;
            GlobalConstants.lengthFilter = lengthFilter;
            GlobalConstants.isHide = isHide;
            GlobalConstants.USER_ID = user_id;
            GlobalConstants.USER_SECRET = secret_id;
            GlobalConstants.USER_NAME = String.valueOf(name);
            GlobalConstants.USER_RAND = rand;
            GlobalConstants.USER_fjscode = fjscode;
            GlobalConstants.USER_fjscode_done = USER_fjscode_done;
            GlobalConstants.USER_PhoneNum = phoneNumber;
            GlobalConstants.ServerTime = time;
            GlobalConstants.homecountry = home;
            GlobalConstants.mylang = lang;
            GlobalConstants.lock = lock;
            GlobalConstants.USER_sex = sex;
            GlobalConstants.USER_age = age;
            // An empty postalCode falls back to PublicMethods.getUserCountry, and only a non-null
            // result is converted with GetCountryZipCode; when it is null, countryCode keeps its
            // previous value. A prefix taken from "tel" is used as countryCode directly.
            if (postalCode == null || postalCode.matches("")) {
                postalCode = PublicMethods.getUserCountry(activity);

                if (postalCode != null)
                    GlobalConstants.countryCode = PublicMethods.GetCountryZipCode(activity, postalCode);

            } else {
                GlobalConstants.countryCode = postalCode;
            }

            // dialogApear keeps the URL prompt and the phone prompt from both appearing: once the
            // URL dialog is shown, the "tel" check below is skipped.
            boolean dialogApear = false;

            // Without "url" this block is skipped. The status block after the catch still runs.
            if (JsonObj.has("url")) {
                // An empty "url" opens the prompt; a non-empty one is stored in
                // GlobalConstants.userurl and passed to LogIn.change under the key "url".
                if (JsonObj.getString("url").matches("")) {
                    showURLDialog(activity);
                    dialogApear = true;
                } else {
                    GlobalConstants.userurl = JsonObj.getString("url");
                    LogIn.change(activity, "url", JsonObj.getString("url"));
                }
            }

            // This getString("tel") has no has() guard, so a response without "tel" throws here
            // and skips the preference write below; the status block after the catch still runs.
            if (JsonObj.getString("tel").matches("0") && !dialogApear) {
                if (JsonObj.getString("tel").equals("0"))
                    showPhoneDialog(activity);
                else {
                    GlobalConstants.USER_PhoneNum = JsonObj.getString("tel");
                    LogIn.change(activity, "tel", JsonObj.getString("tel"));

                }
            }


            // Only the user id is saved here, under "userId", using apply(), which writes in the
            // background rather than blocking the caller.
            SharedPreferences sharedPref = activity.getSharedPreferences("com.asahbe.www", Context.MODE_PRIVATE);

            sharedPref.edit().putLong("userId", GlobalConstants.USER_ID).apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // status is read before any other key, so if a later read throws, status can still be 1
        // and this block runs with whatever GlobalConstants held before. The contact-list call is
        // made only below API level 23.
        if (status == 1) {
            if (Build.VERSION.SDK_INT < 23)
                UserContacts.getContactList(activity);
            // A fjscode_done value of 0 starts Master_.flist with the fjscode from this response;
            // any other value calls update() instead.
            if (GlobalConstants.USER_fjscode_done == 0) {
                Master_.flist.start(fjscode);
            } else {
                Master_.flist.update();
            }

            PublicMethods.setThe10Colors();

            // Master_.master is set to this activity before the calls that go through it; the cast
            // throws ClassCastException if the activity is not a Master_.
            Master_.master = (Master_) activity;

            Master_.master.ChangeColor(Master_.master);

            Master_.master.clearScreen();
            Master_.live.Start();


            // The last step opens the wall screen, after colours are applied, the screen is
            // cleared and Master_.live has started.
            Master_.master.open_(Master_.types.wall, 0, 0L, null, null);

        }

    }

    /**
     * Shows a yes/no prompt with the add-URL title and text, coloured from Clr. Yes opens the
     * URLSettings screen for GlobalConstants.USER_ID through Master_.master and then dismisses; No
     * only dismisses. cancelable(false) stops back presses and outside taps from closing it, so
     * one of the two buttons is the only way out.
     */
    private static void showURLDialog(final Context context) {

        new MaterialDialog.Builder(context)
                .title(R.string.AddUrl_st)
                .content(R.string.AddUrlDisc_st)
                .contentColor(Clr.getColor(5))
                .titleColor(Clr.getColor(0))
                .positiveColor(Clr.getColor(0))
                .negativeColor(Clr.getColor(0))
                .positiveText(R.string.Yes_st)
                .negativeText(R.string.No_st)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Uses Master_.master when the button is pressed, not when the dialog is
                        // built, so the value assigned later in install_JSON_LogIn is the one
                        // used.
                        Master_.master.open_(Master_.types.URLSettings, 1, GlobalConstants.USER_ID, null, "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {


                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .show();

    }

    private static void showPhoneDialog(Context context) {


    }


    /**
     * Copies each optional privacy key into one Items_Privacy as a string, returned as a
     * one-element list. Several keys map to differently spelled fields, for example "relationship"
     * to relationShep, "birthYear" to berthYear and "createPost" to creatPost. A JSONException
     * returns an empty list.
     */
    public static final ArrayList<Items_Privacy> install_JSON_Privacy(Context context, org.json.JSONObject Json) {
        ArrayList<Items_Privacy> Items = new ArrayList<Items_Privacy>();
        Items_Privacy items_Privacy = new Items_Privacy();

        try {
            if (Json.has("relationship"))
                items_Privacy.relationShep = Json.getString("relationship");
            if (Json.has("notification"))
                items_Privacy.notifcation = Json.getString("notification");
            if (Json.has("interested"))
                items_Privacy.intrested = Json.getString("interested");
            if (Json.has("quotations"))
                items_Privacy.qutations = Json.getString("quotations");

            if (Json.has("website"))
                items_Privacy.website = Json.getString("website");
            if (Json.has("political"))
                items_Privacy.political = Json.getString("political");
            if (Json.has("birthday"))
                items_Privacy.birthday = Json.getString("birthday");

            if (Json.has("ask"))
                items_Privacy.canask = Json.getString("ask");
            if (Json.has("birthYear"))
                items_Privacy.berthYear = Json.getString("birthYear");

            if (Json.has("tag"))
                items_Privacy.tag = Json.getString("tag");
            if (Json.has("comment"))
                items_Privacy.comment = Json.getString("comment");
            if (Json.has("msg"))
                items_Privacy.msg = Json.getString("msg");

            if (Json.has("msgSex"))
                items_Privacy.msgSex = Json.getString("msgSex");
            if (Json.has("createPost"))
                items_Privacy.creatPost = Json.getString("createPost");
            if (Json.has("seeFPost"))
                items_Privacy.seeFPost = Json.getString("seeFPost");
            if (Json.has("address"))
                items_Privacy.address = Json.getString("address");
            if (Json.has("tel"))
                items_Privacy.tel = Json.getString("tel");
            if (Json.has("email"))
                items_Privacy.email = Json.getString("email");
            if (Json.has("school"))
                items_Privacy.school = Json.getString("school");

            if (Json.has("college"))
                items_Privacy.college = Json.getString("college");
            if (Json.has("university"))
                items_Privacy.university = Json.getString("university");

            if (Json.has("work"))
                items_Privacy.work = Json.getString("work");
            if (Json.has("friendship"))
                items_Privacy.friendShep = Json.getString("friendship");
            if (Json.has("friendshipSex"))
                items_Privacy.friendShepSex = Json.getString("friendshipSex");
            if (Json.has("friends"))
                items_Privacy.friends = Json.getString("friends");
            if (Json.has("hometown"))
                items_Privacy.hometown = Json.getString("hometown");
            if (Json.has("currentcity"))
                items_Privacy.currentCity = Json.getString("currentcity");
            if (Json.has("about"))
                items_Privacy.about = Json.getString("about");

            Items.add(items_Privacy);

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return Items;
    }

    /**
     * Same pattern as install_JSON_Privacy, but the item is added after the try, so the list holds
     * one ItemsSettings even when a read throws JSONException; fields read before the failure are
     * kept.
     */
    public static final ArrayList<ItemsSettings> install_JSON_Sittings(Context context, org.json.JSONObject Json) {
        ArrayList<ItemsSettings> Items = new ArrayList<ItemsSettings>();
        ItemsSettings items_Settings = new ItemsSettings();

        try {
            if (Json.has("fName"))
                items_Settings.setfName(Json.getString("fName"));
            if (Json.has("lName"))
                items_Settings.setlName(Json.getString("lName"));
            if (Json.has("website"))
                items_Settings.setWebsite(Json.getString("website"));
            if (Json.has("interested"))
                items_Settings.setIntrested(Json.getString("interested"));
            if (Json.has("tel"))
                items_Settings.setTel(Json.getString("tel"));
            if (Json.has("address"))
                items_Settings.setAddress(Json.getString("address"));
            if (Json.has("bDate"))
                items_Settings.setbDate(Json.getString("bDate"));
            if (Json.has("sex")) {
                items_Settings.setSex((Json.getString("sex")));
            }

            if (Json.has("about"))
                items_Settings.setAbout(Json.getString("about"));
            if (Json.has("quotations"))
                items_Settings.setQutations(Json.getString("quotations"));
            if (Json.has("political"))
                items_Settings.setPoltical(Json.getString("political"));
            if (Json.has("url"))
                items_Settings.setUrl(Json.getString("url"));
            if (Json.has("hometown"))
                items_Settings.setHometown(Json.getString("hometown"));
            if (Json.has("currentcity"))
                items_Settings.setCurrentCity(Json.getString("currentcity"));
            if (Json.has("school"))
                items_Settings.setSchool(Json.getString("school"));
            if (Json.has("college"))
                items_Settings.setCollege(Json.getString("college"));
            if (Json.has("university"))
                items_Settings.setUniverscity(Json.getString("university"));
            if (Json.has("work"))
                items_Settings.setWork(Json.getString("work"));
            if (Json.has("emails"))
                items_Settings.setEmails(Json.getString("emails"));
            // A missing "homeCountry" is stored as "0"; a present one is converted with
            // toString(), so a numeric JSON value is kept as its digits.
            if (Json.has("homeCountry"))
                items_Settings.setHomecountry(Json.get("homeCountry").toString());
            else
                items_Settings.setHomecountry("0");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Items.add(items_Settings);
        return Items;

    }

    /**
     * Returns one EmailsItems per entry of the "emails" array, each holding the entry's string
     * form. No "emails" key gives an empty list.
     */
    public static final ArrayList<EmailsItems> install_JSON_Emails(Context context, org.json.JSONObject Json) {
        ArrayList<EmailsItems> Items = new ArrayList<EmailsItems>();

        try {
            if (Json.has("emails")) {
                org.json.JSONArray JsonArray = Json.getJSONArray("emails");
                for (int i = 0; i < JsonArray.length(); i++) {
                    EmailsItems emailsItems = new EmailsItems();
                    emailsItems.emails = JsonArray.get(i).toString();
                    Items.add(emailsItems);
                }
            }


        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return Items;
    }

    public static final ArrayList<EmailsItems> install_JSON_Tels(Context context, org.json.JSONObject Json) {
        ArrayList<EmailsItems> Items = new ArrayList<EmailsItems>();
        try {
            if (Json.has("tels")) {
                org.json.JSONArray JsonArray = Json.getJSONArray("tels");
                for (int i = 0; i < JsonArray.length(); i++) {
                    EmailsItems emailsItems = new EmailsItems();
                    // Same as install_JSON_Emails except that each value gets a leading '+', so
                    // 123 becomes "+123"; the result is stored in the emails field of EmailsItems.
                    emailsItems.emails = "+" + JsonArray.get(i).toString();
                    Items.add(emailsItems);
                }
            }


        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return Items;

    }

    /**
     * Rows are [table, target, rand, name], all kept as strings; only the name goes through
     * PublicMethods.readable. A short row ends the loop without any output and the rows already
     * added are returned.
     */
    public static final ArrayList<BlockItems> install_JSON_BlockList(Context context, org.json.JSONArray JsonArray) {
        ArrayList<BlockItems> Members = new ArrayList<BlockItems>();

        try {


            for (int i = 0; i < JsonArray.length(); i++) {
                org.json.JSONArray json_data = JsonArray.getJSONArray(i);
                BlockItems items_ = new BlockItems();
                String table_ = json_data.get(0).toString();
                String target = json_data.get(1).toString();
                String rand = json_data.get(2).toString();
                String MemberName = PublicMethods.readable(json_data.get(3).toString());
                items_.table = table_;
                items_.target = target;
                items_.rand = rand;
                items_.name = MemberName;
                Members.add(items_);
            }

        } catch (JSONException e) {

        }
        return Members;

    }

    /**
     * Returns the "id" value as a string, or null when the key is absent or the read fails, so
     * callers must be ready for null.
     */
    public static final String install_JSON_upload_File(Context context, org.json.JSONObject Json) {
        String id = null;
        try {
            if (Json.has("id")) {
                id = Json.getString("id");
            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return id;

    }

    /**
     * Scans every object and keeps the last "id" it finds: [{"id":"5"},{},{"id":"9"}] returns "9".
     * No id anywhere, or an empty array, gives null; a failure after an id was found still returns
     * that id.
     */
    public static final String install_JSON_upload_FolderID(Context context, org.json.JSONArray Json) {
        String id = null;
        try {
            for (int i = 0; i < Json.length(); i++) {
                JSONObject json_Object = Json.getJSONObject(i);
                if (json_Object.has("id")) {
                    id = json_Object.getString("id");
                }
            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return id;

    }


    /**
     * Applies a sign-up response. It copies the new user's identity into GlobalConstants; then,
     * whatever the status, it starts a new Flist with fjscode, sets colours, assigns
     * Master_.master, opens the sign-up photo screen and starts Master_.live. Unlike
     * install_JSON_LogIn, nothing is saved to shared preferences here, and countryCode is taken
     * straight from the "tel" prefix even when that is empty.
     */
    public static final void install_JSON_SignUp(final Activity activity, JSONObject JsonObj) {
        int status = 0;
        long user_id = 0, secret_id = 0, rand = 0, fjscode = 0;
        String name = "";
        int clr = 0;
        String phoneNumber = "";
        String postalCode = "";
        try {

            if (JsonObj.has("status"))
                status = JsonObj.getInt("status");
            if (JsonObj.has("user_id"))
                user_id = JsonObj.getLong("user_id");
            if (JsonObj.has("secret_id"))
                secret_id = JsonObj.getLong("secret_id");
            if (JsonObj.has("rand"))
                rand = JsonObj.getLong("rand");
            if (JsonObj.has("name"))
                name = JsonObj.getString("name");
            if (JsonObj.has("fjscode"))
                fjscode = JsonObj.getLong("fjscode");
            if (JsonObj.has("clr"))
                clr = JsonObj.getInt("clr");
            // The same nine-character split as in install_JSON_LogIn: "12345678901" gives the
            // prefix "12", and a shorter "tel" gives "".
            if (JsonObj.has("tel")) {
                phoneNumber = JsonObj.getString("tel");
                if (phoneNumber.length() > 9) {
                    postalCode = phoneNumber.substring(0, phoneNumber.length() - 9);
                }
            }

            GlobalConstants.ColorPicker_int = PublicMethods.convertColor(clr);
            GlobalConstants.USER_ID = user_id;
            GlobalConstants.USER_SECRET = secret_id;
            GlobalConstants.USER_NAME = String.valueOf(name);
            GlobalConstants.USER_RAND = rand;
            GlobalConstants.USER_fjscode = fjscode;
            GlobalConstants.countryCode = postalCode;
            GlobalConstants.USER_PhoneNum = phoneNumber;


        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (status != 1) {
            UserContacts.getContactList(activity);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ;
        }

        // A new Flist is built on this activity here, while the login path uses the shared
        // Master_.flist.
        Flist flistClass = new Flist(activity);
        flistClass.start(fjscode);


        PublicMethods.setThe10Colors();

        Master_.master = (Master_) activity;

        Master_.master.ChangeColor(Master_.master);

        // The photo screen is opened before Master_.live.Start(), the reverse of the login path,
        // where live starts before the wall opens.
        Master_.master.open_(Master_.types.SignUpPhotoChange, 0, 0L, null, null);
        Master_.live.Start();

    }

    /**
     * Reads "x" rows by position without length guards: 0 id, 1 type, 2 name, 3 url, 4 rand, 5
     * top. Only the name goes through PublicMethods.readable. A short row ends the loop, returning
     * the rows before it; no "x" key gives an empty list.
     */
    public static final ArrayList<ListHowLikes> install_JSON_Howlike(Context context, org.json.JSONObject j) {
        ArrayList<ListHowLikes> arrayList_ = new ArrayList<ListHowLikes>();

        try {
            if (j.has("x")) {
                org.json.JSONArray jArray = j.getJSONArray("x");

                for (int i = 0; i < jArray.length(); i++) {
                    org.json.JSONArray json_data = jArray.getJSONArray(i);
                    long Id = Long.parseLong(json_data.get(0).toString());
                    int type = Integer.parseInt(json_data.get(1).toString());
                    String name = PublicMethods.readable(json_data.get(2).toString());
                    String url = json_data.get(3).toString();
                    long rand = Long.parseLong(json_data.get(4).toString());
                    int top = Integer.parseInt(json_data.get(5).toString());
                    ListHowLikes howLike = new ListHowLikes();
                    howLike.Id_WhoLikes = Id;
                    howLike.T_WhoLikes = type;
                    howLike.Name_WhoLikes = name;
                    howLike.Url = url;
                    howLike.Rand_WhoLikes = rand;
                    howLike.top = top;
                    arrayList_.add(howLike);

                }

            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }


        return arrayList_;

    }

    /**
     * Unlike Comment, this reads rows from "comment"."x" directly (one level, not
     * "comment"."comment") and keeps server order by appending to the end. The row layout matches
     * PreviousComment and needs all 17 positions, read here without length guards; position 15 is
     * read with getLong. No summary element is added.
     */
    public static final ArrayList<Items_Comments> CommentJSONObject(Context context, JSONObject jsonOBJ) {

        ArrayList<Items_Comments> Items_ = new ArrayList<Items_Comments>();
        int id_comment, userTable_comment, numLike_comment, admin_comment, ReplyCount, iDlike_comment, numDLike_comment, iLike_comment, Time_comment, NumOfLikesOnComment, top, privacy_comment, c_comment, share_comment, editer_comment, n_comment;
        long userID_comment, userRand_comment;
        String userURL_comment, userName_comment, Body_comment, Commentimage;
        long target_comment, ViewPreviousComment;
        target_comment = 0;
        n_comment = 0;
        privacy_comment = 0;
        share_comment = 0;
        editer_comment = 0;
        c_comment = 0;

        new Items_Comments();

        try {

            ViewPreviousComment = 0;
            NumOfLikesOnComment = 0;

            if (jsonOBJ.has("comment")) {

                if (jsonOBJ.getJSONObject("comment").has("min")) {
                    ViewPreviousComment = jsonOBJ.getJSONObject("comment").getLong("min");
                }
                if (jsonOBJ.getJSONObject("comment").has("c")) {
                    NumOfLikesOnComment = jsonOBJ.getJSONObject("comment").getInt("c");
                }

                if (jsonOBJ.getJSONObject("comment").has("x")) {
                    org.json.JSONArray xJAr = jsonOBJ.getJSONObject("comment").getJSONArray("x");

                    for (int i = 0; i < xJAr.length(); i++) {
                        org.json.JSONArray json_data = xJAr.getJSONArray(i);

                        id_comment = Integer.parseInt(json_data.get(0).toString());
                        userTable_comment = Integer.parseInt(json_data.get(1).toString());
                        userID_comment = Long.parseLong(json_data.get(2).toString());
                        userRand_comment = Long.parseLong(json_data.get(3).toString());
                        userName_comment = PublicMethods.readable(json_data.get(4).toString());
                        userURL_comment = json_data.get(5).toString();
                        Body_comment = PublicMethods.readable(json_data.get(6).toString());
                        Time_comment = Integer.parseInt(json_data.get(7).toString());
                        iLike_comment = Integer.parseInt(json_data.get(8).toString());
                        numLike_comment = Integer.parseInt(json_data.get(9).toString());
                        admin_comment = Integer.parseInt(json_data.get(10).toString());
                        ReplyCount = Integer.parseInt(json_data.get(11).toString());
                        Commentimage = json_data.get(12).toString();
                        iDlike_comment = Integer.parseInt(json_data.get(13).toString());
                        numDLike_comment = Integer.parseInt(json_data.get(14).toString());

                        top = Integer.parseInt(json_data.get(16).toString());

                        Items_Comments CommentsItems = new Items_Comments();

                        // Only the first row (i == 0) copies the block's "min" value into
                        // ViewPreviousComment; later rows keep the default.
                        if (i == 0) {
                            if (jsonOBJ.getJSONObject("comment").has("min")) {
                                CommentsItems.ViewPreviousComment = ViewPreviousComment;
                            }
                            if (jsonOBJ.getJSONObject("comment").has("c")) {
                                CommentsItems.NumOfLikesOnComment = NumOfLikesOnComment;
                            }


                        }


                        CommentsItems.CommentId = target_comment;
                        CommentsItems.NumberOfComment = n_comment;
                        CommentsItems.Privacy_ = privacy_comment;
                        CommentsItems.ICanShare = share_comment;
                        CommentsItems.Editer_ = editer_comment;
                        CommentsItems.Can = c_comment;

                        CommentsItems.CommentId = id_comment;
                        CommentsItems.UserTable_ = userTable_comment;
                        CommentsItems.UserId = userID_comment;
                        CommentsItems.UserRand_ = userRand_comment;
                        CommentsItems.UserName_ = userName_comment;
                        CommentsItems.url = userURL_comment;
                        CommentsItems.CommentBody = Body_comment;
                        CommentsItems.Time_ = Time_comment;
                        CommentsItems.iLike = iLike_comment;
                        CommentsItems.NumOfLikesOnComment = numLike_comment;
                        CommentsItems.Admin = admin_comment;
                        CommentsItems.ReplyCount = ReplyCount;
                        CommentsItems.CommentBodyImage = Commentimage;
                        CommentsItems.idLike = iDlike_comment;
                        CommentsItems.NumOfDLikesOnComment = numDLike_comment;
                        CommentsItems.wh = json_data.getLong(15);
                        int[] ar = PublicMethods.getWHComment((long) json_data.getLong(15));
                        CommentsItems.photoHeight = ar[0];
                        CommentsItems.photoWidth = ar[1];
                        CommentsItems.top = top;


                        Items_.add(CommentsItems);

                    }

                }

            }

        } catch (org.json.JSONException e) {

            e.printStackTrace();
        }
        return Items_;

    }

    public static final ArrayList<String> install_JSON_hash_list(Context context, org.json.JSONArray jArray) {
        ArrayList<String> arrayList_ = new ArrayList<String>();
        try {
            for (int i = 0; i < jArray.length(); i++) {
                // Each entry's string form gets a '#' in front, so [5,"a"] becomes ["#5","#a"].
                String Main_ = jArray.get(i).toString();
                arrayList_.add("#" + Main_);
            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return arrayList_;
    }

    /**
     * Reads the "adminList" objects into Items_Admins with id, rand, name and manager, each key
     * optional, and sets IsAdmin_ to 1 for every entry. No "adminList" key gives an empty list.
     */
    public static final ArrayList<Items_Admins> install_JSON_PageAdmins(Context context, org.json.JSONObject Json) {
        long E_id_ = 0, Rand_ = 0;
        int IsAdmin_, ManagerForPage = 0;
        String MemberName = null;

        ArrayList<Items_Admins> Members = new ArrayList<Items_Admins>();
        try {
            if (Json.has("adminList")) {
                org.json.JSONArray JSONArray_AdminList_ = Json.getJSONArray("adminList");

                for (int i = 0; i < JSONArray_AdminList_.length(); i++) {
                    Items_Admins items_ = new Items_Admins();

                    if (JSONArray_AdminList_.getJSONObject(i).has("id")) {
                        E_id_ = JSONArray_AdminList_.getJSONObject(i).getLong("id");
                    }
                    if (JSONArray_AdminList_.getJSONObject(i).has("rand")) {
                        Rand_ = JSONArray_AdminList_.getJSONObject(i).getLong("rand");

                    }
                    if (JSONArray_AdminList_.getJSONObject(i).has("name")) {
                        MemberName = (JSONArray_AdminList_.getJSONObject(i).getString("name"));
                    }
                    if (JSONArray_AdminList_.getJSONObject(i).has("manager")) {
                        ManagerForPage = JSONArray_AdminList_.getJSONObject(i).getInt("manager");
                    }
                    IsAdmin_ = 1;
                    items_.E_id_ = E_id_;
                    items_.Rand_ = Rand_;
                    items_.MemberName = MemberName;
                    items_.ManagerForPage = ManagerForPage;
                    items_.IsAdmin_ = IsAdmin_;
                    Members.add(items_);

                }

            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return Members;
    }

    public static final ArrayList<Items_Admins> install_JSON_Members(Context context, JSONArray Json) {

        ArrayList<Items_Admins> members = new ArrayList<>();
        Items_Admins admin;
        try {

            for (int i = 0; i < Json.length(); i++) {
                JSONArray jsonAr = Json.getJSONArray(i);
                admin = new Items_Admins();
                // Rows are read by position: 0 id, 1 rand, 2 name through PublicMethods.readable,
                // 3 url, 4 type, 5 adder. Returning from the catch gives the same partial list as
                // falling through to the end.
                admin.id = jsonAr.getInt(0);
                admin.rand = jsonAr.getLong(1);
                admin.name = PublicMethods.readable(jsonAr.getString(2));
                admin.url = jsonAr.getString(3);
                admin.type = jsonAr.getInt(4);
                admin.adder = jsonAr.getString(5);

                members.add(admin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return members;
        }


        return members;
    }

    /**
     * Reads friend objects whose "id", "rand", "name" and "url" are required; "f" and "m" are
     * optional and stored as Isfriend and mutual. checked stays 0 for every entry. A missing
     * required key ends the loop and the friends read so far are returned.
     */
    public static final ArrayList<ItemsOtherFriends> install_JSON_DisplayFriends(Context context, JSONArray JsonArray) {
        int id = 0, f = 0, m = 0, checked = 0;
        long rand = 0;
        String name = null, url = null;
        ArrayList<ItemsOtherFriends> OtherFriends = new ArrayList<ItemsOtherFriends>();
        try {
            if (JsonArray.length() > 0) {
                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject jsonObject = JsonArray.getJSONObject(i);
                    ItemsOtherFriends items_ = new ItemsOtherFriends();
                    id = jsonObject.getInt("id");
                    rand = jsonObject.getLong("rand");
                    name = jsonObject.getString("name");
                    url = jsonObject.getString("url");

                    // f and m are reset for each entry, so a friend without "f" or "m" gets 0
                    // instead of the previous friend's value.
                    f = 0;
                    m = 0;
                    if (jsonObject.has("f"))
                        f = Integer.parseInt(jsonObject.getString("f"));

                    if (jsonObject.has("m"))
                        m = Integer.parseInt(jsonObject.getString("m"));

                    items_.id = id;
                    items_.rand = rand;
                    items_.name = name;
                    items_.Isfriend = f;
                    items_.mutual = m;
                    items_.url = url;
                    items_.checked = checked;
                    OtherFriends.add(items_);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return OtherFriends;
    }

    public static final ArrayList<ItemsMediaSuggestion> install_JSON_Media_Suggestion(Context context, org.json.JSONArray jArray) {
        ArrayList<ItemsMediaSuggestion> itemsArray = new ArrayList<ItemsMediaSuggestion>();
        try {
            for (int i = 0; i < jArray.length(); i++) {
                org.json.JSONArray json_data = jArray.getJSONArray(i);
                ItemsMediaSuggestion items = new ItemsMediaSuggestion();

                // Rows are read by position: 0 id, 1 storage, 2 storage rand, 3 title, 4
                // description, 5 length. A bad row ends the loop without any output and the
                // earlier rows are returned.
                items.id = json_data.getLong(0);
                items.storage = json_data.getString(1).toString();
                items.storageRand = json_data.getString(2).toString();
                items.Title = json_data.getString(3);
                items.describtion = json_data.getString(4);
                items.lingth = json_data.getInt(5);
                itemsArray.add(items);

            }

        } catch (JSONException e) {
        }

        return itemsArray;
    }

    public static final ArrayList<GroupRequestItems> installJSONGroupRequests(Context context, JSONArray j) {
        ArrayList<GroupRequestItems> arrayList_ = new ArrayList<GroupRequestItems>();
        GroupRequestItems u;
        try {
            int i = 0;

            // The array is flat: index 0 holds the number of requests, then each request takes
            // four slots. Request i reads id from 4i+1, storage from 4i+2 and name from 4i+3; slot
            // 4i+4 is not read. For a count of 2 the reads are 1, 2, 3 and then 5, 6, 7.
            int g_id = j.getInt(0);

            while (i < g_id) {
                u = new GroupRequestItems();
                // The count at index 0 is trusted; if it is larger than the data allows, the first
                // read past the end throws and the requests already built are returned.
                u.RequsetId = Long.parseLong(String.valueOf(j.getString((i * 4) + 1)));
                u.RequsetStorage = Long.parseLong(String.valueOf(j.getString((i * 4) + 2)));
                u.RequsetName = String.valueOf(j.getString((i * 4) + 3));
                arrayList_.add(u);
                i++;
            }
        } catch (JSONException e) {
        }
        return arrayList_;
    }

    public static final ArrayList<OnlineItems> install_JSON_OnlineLastSeen(Context context, JSONArray j) {
        ArrayList<OnlineItems> arrayList_ = new ArrayList<OnlineItems>();
        OnlineItems u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new OnlineItems();
                // Rows are read as 0 id, 1 name, 2 Rand and 4 time; position 3 is not read, but
                // each row still needs at least five entries.
                u.id = Long.parseLong(json_data.get(0).toString());
                u.name = json_data.get(1).toString();
                u.Rand = Long.parseLong(json_data.get(2).toString());
                u.time = Integer.parseInt(json_data.get(4).toString());
                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return arrayList_;
    }


    public static final ArrayList<ItemsViewPager> install_JSON_Pager(Context context, JSONArray j) {
        ArrayList<ItemsViewPager> arrayList_ = new ArrayList<ItemsViewPager>();
        ItemsViewPager u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new ItemsViewPager();
                // Rows are read as 0 id, 1 storage, 2 storage rand, 4 description, and 5 to 7 for
                // the comment, like and iLike index values; position 3 is not read.
                u.id = Long.parseLong(json_data.get(0).toString());
                u.storage = Long.parseLong(json_data.get(1).toString());
                u.storageRand = Long.parseLong(json_data.get(2).toString());
                u.discreption = json_data.get(4).toString();
                u.commentIndex = Integer.parseInt(json_data.get(5).toString());
                u.likeIndex = Integer.parseInt(json_data.get(6).toString());
                u.iLikeIndex = Integer.parseInt(json_data.get(7).toString());
                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return arrayList_;
    }


    public static final ArrayList<ItemsViewPager> install_JSON_Pager_back(Context context, JSONArray j) {
        ArrayList<ItemsViewPager> arrayList_ = new ArrayList<ItemsViewPager>();
        ItemsViewPager u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new ItemsViewPager();
                u.id = Long.parseLong(json_data.get(0).toString());
                u.storage = Long.parseLong(json_data.get(1).toString());
                u.storageRand = Long.parseLong(json_data.get(2).toString());
                u.discreption = json_data.get(4).toString();
                u.commentIndex = Integer.parseInt(json_data.get(5).toString());
                u.likeIndex = Integer.parseInt(json_data.get(6).toString());
                u.iLikeIndex = Integer.parseInt(json_data.get(7).toString());

                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // Same layout as install_JSON_Pager, but the list is reversed after parsing, so rows R1,
        // R2, R3 come back as R3, R2, R1. The reversal also runs after an exception, so a partial
        // page is returned reversed.
        Collections.reverse(arrayList_);
        return arrayList_;
    }


    public static final ArrayList<ItemsViewPager> install_JSON_PagerAudio(Context context, JSONArray j) {
        ArrayList<ItemsViewPager> arrayList_ = new ArrayList<ItemsViewPager>();
        ItemsViewPager u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new ItemsViewPager();
                u.id = Long.parseLong(json_data.get(0).toString());
                // Audio rows use twelve positions: 0 id, 1 cover, 2 cover rand, 3 title, 4
                // description, 5 length, 6 storage, 7 storage rand, 8 external path, and 9 to 11
                // for the comment, like and iLike index values.
                u.cover = Long.parseLong(json_data.get(1).toString());
                u.coverRand = Long.parseLong(json_data.get(2).toString());
                u.title = json_data.get(3).toString();
                u.discreption = json_data.get(4).toString();
                u.length = Integer.parseInt(json_data.get(5).toString());
                u.storage = Long.parseLong(json_data.get(6).toString());
                u.storageRand = Long.parseLong(json_data.get(7).toString());
                u.externalPath = json_data.get(8).toString();
                u.commentIndex = Integer.parseInt(json_data.get(9).toString());
                u.likeIndex = Integer.parseInt(json_data.get(10).toString());
                u.iLikeIndex = Integer.parseInt(json_data.get(11).toString());
                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return arrayList_;
    }


    public static final ArrayList<ItemsViewPager> install_JSON_PagerAudioBack(Context context, JSONArray j) {
        ArrayList<ItemsViewPager> arrayList_ = new ArrayList<ItemsViewPager>();
        ItemsViewPager u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new ItemsViewPager();
                u.id = Long.parseLong(json_data.get(0).toString());
                u.cover = Long.parseLong(json_data.get(1).toString());
                u.coverRand = Long.parseLong(json_data.get(2).toString());
                u.title = json_data.get(3).toString();
                u.discreption = json_data.get(4).toString();
                u.length = Integer.parseInt(json_data.get(5).toString());
                u.storage = Long.parseLong(json_data.get(6).toString());
                u.storageRand = Long.parseLong(json_data.get(7).toString());
                u.externalPath = json_data.get(8).toString();
                u.commentIndex = Integer.parseInt(json_data.get(9).toString());
                u.likeIndex = Integer.parseInt(json_data.get(10).toString());
                u.iLikeIndex = Integer.parseInt(json_data.get(11).toString());
                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // Same twelve-position layout as install_JSON_PagerAudio, reversed after parsing, partial
        // results included.
        Collections.reverse(arrayList_);
        return arrayList_;
    }

    /**
     * Decodes the wall array stored under the key named by jsonType. Each object's "t" selects
     * which type-specific fields the switch reads, and then a common block reads the author,
     * target, time, counts and permissions. Most reads lack has() checks, so a missing required
     * key throws and ends the whole loop, returning only the posts before it. A "t" not matched by
     * any case fills only the common fields.
     */
    public static final ArrayList<Items_WallPost> install_JSON_WallPost(Context context, org.json.JSONObject response, String jsonType) {
        int wallType;

        ArrayList<Items_WallPost> ItemsWallPost = new ArrayList<Items_WallPost>();

        JSONObject root;
        JSONArray array;
        Items_WallPost WallItems_;

        try {
            root = response;

            // A response without the jsonType key throws here and an empty list is returned.
            array = root.getJSONArray(jsonType);

            for (int i = 0; i < array.length(); i++) {

                WallItems_ = new Items_WallPost();
                wallType = ((JSONObject) array.getJSONObject(i)).getInt("t");

                WallItems_.t = wallType;
                switch (wallType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        WallItems_.name = (PublicMethods.readable(array.getJSONObject(i).getString("name")));
                        WallItems_.link_about = (PublicMethods.readable(array.getJSONObject(i).getString("about")));
                        WallItems_.eid = (Long.parseLong(array.getJSONObject(i).getString("eid")));
                        WallItems_.link_rand = (Long.parseLong(array.getJSONObject(i).getString("rand")));
                        WallItems_.utype = (array.getJSONObject(i).getInt("utype"));
                        WallItems_.uid = (Long.parseLong(array.getJSONObject(i).getString("uid")));
                        if (array.getJSONObject(i).has("link")) {
                            WallItems_.link_title = (PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("title")));
                        } else {
                            WallItems_.newlink = "";
                        }
                        // ar is declared in this case; because a declaration in a switch block is
                        // in scope for the rest of the block, the later cases reuse it, and each
                        // assigns it before reading. Types 1 to 4 pass 0 to PublicMethods.getWH.
                        int[] ar = PublicMethods.getWH(0L);
                        WallItems_.photoHeight = ar[0];
                        WallItems_.photoWidth = ar[1];

                        break;
                    case 5:
                        // The "ad" block has its own catch-all try, so a malformed ad leaves isadd
                        // at 1 with whichever ad fields were read before the failure, and parsing
                        // of the post continues.
                        if (array.getJSONObject(i).has("ad")) {
                            WallItems_.isadd = 1;
                            try {
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_id = (array.getJSONObject(i).getJSONObject("ad").getInt("id"));
                                WallItems_.add_uid = (array.getJSONObject(i).getJSONObject("ad").getInt("uid"));
                                WallItems_.add_urand = (array.getJSONObject(i).getJSONObject("ad").getLong("urand"));
                                WallItems_.add_uurl = array.getJSONObject(i).getJSONObject("ad").getString("uurl").toString();
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_uname = array.getJSONObject(i).getJSONObject("ad").getString("uname").toString();
                                WallItems_.add_ushow = (array.getJSONObject(i).getJSONObject("ad").getInt("ushow"));
                            } catch (Exception e) {
                            }
                        } else {
                            WallItems_.isadd = 0;
                        }
                        // For this type "description", "eid", "storage", "storageRand", "f", "n"
                        // and "wh" are all required.
                        WallItems_.description = (PublicMethods.readable(array.getJSONObject(i).getString("description")));
                        WallItems_.eid = (Long.parseLong(array.getJSONObject(i).getString("eid")));
                        WallItems_.storage = (Long.parseLong(array.getJSONObject(i).getString("storage")));
                        WallItems_.storageRand = (Long.parseLong(array.getJSONObject(i).getString("storageRand")));
                        WallItems_.f = (array.getJSONObject(i).getInt("f"));
                        WallItems_.n = (array.getJSONObject(i).getString("n"));
                        ar = PublicMethods.getWH(Long.parseLong(array.getJSONObject(i).getString("wh")));
                        WallItems_.photoHeight = ar[0];
                        WallItems_.photoWidth = ar[1];
                        // With a "link" object, newlink gets the link's title and the link_*
                        // fields its author, and utype is taken from the link object; without one,
                        // newlink is "".
                        if (array.getJSONObject(i).has("link")) {
                            WallItems_.newlink = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("title"));
                            WallItems_.utype = (array.getJSONObject(i).getJSONObject("link").getInt("utype"));
                            WallItems_.link_ut = (array.getJSONObject(i).getJSONObject("link").getInt("ut"));
                            WallItems_.link_uid = (Long.parseLong(array.getJSONObject(i).getJSONObject("link").getString("uid")));
                            WallItems_.link_uname = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("uname"));
                            WallItems_.link_urand = (array.getJSONObject(i).getJSONObject("link").getLong("urand"));
                            WallItems_.linkTop = (array.getJSONObject(i).getJSONObject("link").getInt("utop"));
                        } else {
                            WallItems_.newlink = ("");
                        }


                        break;
                    case 6:
                    case 16:
                        if (array.getJSONObject(i).has("ad")) {
                            WallItems_.isadd = 1;
                            try {
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_id = (array.getJSONObject(i).getJSONObject("ad").getInt("id"));
                                WallItems_.add_uid = (array.getJSONObject(i).getJSONObject("ad").getInt("uid"));
                                WallItems_.add_urand = (array.getJSONObject(i).getJSONObject("ad").getLong("urand"));
                                WallItems_.add_uurl = array.getJSONObject(i).getJSONObject("ad").getString("uurl").toString();
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_uname = array.getJSONObject(i).getJSONObject("ad").getString("uname").toString();
                                WallItems_.add_ushow = (array.getJSONObject(i).getJSONObject("ad").getInt("ushow"));
                            } catch (Exception e) {
                            }
                        } else {
                            WallItems_.isadd = 0;
                        }
                        WallItems_.fName = (array.getJSONObject(i).getString("fName"));
                        WallItems_.title = (PublicMethods.readable(array.getJSONObject(i).getString("title")));
                        WallItems_.description = (PublicMethods.readable(array.getJSONObject(i).getString("description")));
                        WallItems_.duration = (array.getJSONObject(i).getInt("duration"));
                        WallItems_.eid = (Long.parseLong(array.getJSONObject(i).getString("eid")));
                        WallItems_.cover = (Long.parseLong(array.getJSONObject(i).getString("cover")));
                        ar = PublicMethods.getWH(Long.parseLong(array.getJSONObject(i).getString("wh")));
                        WallItems_.photoHeight = ar[0];
                        WallItems_.photoWidth = ar[1];
                        WallItems_.n = (array.getJSONObject(i).getString("n"));
                        WallItems_.f = (array.getJSONObject(i).getInt("f"));
                        // Types 6 and 16 share this case: type 6 reads "tube", and type 16 reads
                        // "coverRand" and "extMp3".
                        if (wallType == 6)
                            WallItems_.tube = (array.getJSONObject(i).getString("tube"));
                        else
                            WallItems_.coverRand = (Long.parseLong(array.getJSONObject(i).getString("coverRand")));
                        if (wallType == 16)
                            WallItems_.extMp3 = (array.getJSONObject(i).getString("extMp3"));
                        WallItems_.storage = (Long.parseLong(array.getJSONObject(i).getString("storage")));
                        WallItems_.storageRand = (Long.parseLong(array.getJSONObject(i).getString("storageRand")));
                        if (array.getJSONObject(i).has("link")) {
                            WallItems_.newlink = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("title"));
                            WallItems_.utype = (array.getJSONObject(i).getJSONObject("link").getInt("utype"));
                            WallItems_.link_uid = (Long.parseLong(array.getJSONObject(i).getJSONObject("link").getString("uid")));
                            WallItems_.link_ut = (array.getJSONObject(i).getJSONObject("link").getInt("ut"));
                            WallItems_.link_uname = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("uname"));
                            WallItems_.link_urand = (array.getJSONObject(i).getJSONObject("link").getLong("urand"));
                            WallItems_.linkTop = (array.getJSONObject(i).getJSONObject("link").getInt("utop"));

                        } else {
                            WallItems_.newlink = ("");
                        }
                        break;

                    case 7:

                        // Type 7 has no "ad" handling, so isadd keeps its default for these posts.
                        WallItems_.title = PublicMethods.readable(array.getJSONObject(i).getString("title"));
                        WallItems_.fName = (array.getJSONObject(i).getString("fName"));
                        WallItems_.description = (PublicMethods.readable(array.getJSONObject(i).getString("description")));
                        WallItems_.cover = (Long.parseLong(array.getJSONObject(i).getString("cover")));
                        WallItems_.coverRand = (Long.parseLong(array.getJSONObject(i).getString("coverRand")));
                        WallItems_.eid = (Long.parseLong(array.getJSONObject(i).getString("eid")));
                        WallItems_.storage = (Long.parseLong(array.getJSONObject(i).getString("storage")));
                        WallItems_.storageRand = (Long.parseLong(array.getJSONObject(i).getString("storageRand")));
                        WallItems_.f = (array.getJSONObject(i).getInt("f"));
                        WallItems_.n = (array.getJSONObject(i).getString("n"));
                        ar = PublicMethods.getWH(Long.parseLong(array.getJSONObject(i).getString("wh")));
                        WallItems_.photoHeight = ar[0];
                        WallItems_.photoWidth = ar[1];
                        if (array.getJSONObject(i).has("link")) {
                            WallItems_.newlink = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("title"));
                            WallItems_.utype = (array.getJSONObject(i).getJSONObject("link").getInt("utype"));
                            WallItems_.link_uid = (Long.parseLong(array.getJSONObject(i).getJSONObject("link").getString("uid")));
                            WallItems_.link_ut = (array.getJSONObject(i).getJSONObject("link").getInt("ut"));
                            WallItems_.link_uname = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("uname"));
                            WallItems_.link_urand = (array.getJSONObject(i).getJSONObject("link").getLong("urand"));
                            WallItems_.linkTop = (array.getJSONObject(i).getJSONObject("link").getInt("utop"));
                        } else {
                            WallItems_.newlink = ("");
                        }
                        break;

                    case 8:

                        // Type 8 reads only "text", "n" and "eid" besides the ad and link blocks,
                        // and sets no photo size.
                        if (array.getJSONObject(i).has("ad")) {
                            WallItems_.isadd = 1;
                            try {
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_id = (array.getJSONObject(i).getJSONObject("ad").getInt("id"));
                                WallItems_.add_uid = (array.getJSONObject(i).getJSONObject("ad").getInt("uid"));
                                WallItems_.add_urand = (array.getJSONObject(i).getJSONObject("ad").getLong("urand"));
                                WallItems_.add_uurl = array.getJSONObject(i).getJSONObject("ad").getString("uurl").toString();
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_uname = array.getJSONObject(i).getJSONObject("ad").getString("uname").toString();
                                WallItems_.add_ushow = (array.getJSONObject(i).getJSONObject("ad").getInt("ushow"));
                            } catch (Exception e) {
                            }
                        } else {
                            WallItems_.isadd = 0;
                        }
                        WallItems_.text = (PublicMethods.readable(array.getJSONObject(i).getString("text")));
                        WallItems_.n = (array.getJSONObject(i).getString("n"));
                        WallItems_.eid = (Long.parseLong(array.getJSONObject(i).getString("eid")));
                        if (array.getJSONObject(i).has("link")) {
                            WallItems_.newlink = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("title"));
                            WallItems_.utype = (array.getJSONObject(i).getJSONObject("link").getInt("utype"));
                            WallItems_.link_uid = (Long.parseLong(array.getJSONObject(i).getJSONObject("link").getString("uid")));
                            WallItems_.link_ut = (array.getJSONObject(i).getJSONObject("link").getInt("ut"));
                            WallItems_.link_uname = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("uname"));
                            WallItems_.link_urand = (array.getJSONObject(i).getJSONObject("link").getLong("urand"));
                            WallItems_.linkTop = (array.getJSONObject(i).getJSONObject("link").getInt("utop"));
                        } else {
                            WallItems_.newlink = ("");
                        }
                        break;
                    case 11:

                        // Type 11 first fills link_title from "title"; when "link" exists, the
                        // link's title replaces it. Its "ad" block runs after the photo size
                        // rather than before.
                        WallItems_.link_title = (PublicMethods.readable(array.getJSONObject(i).getString("title")));
                        WallItems_.description = (PublicMethods.readable(array.getJSONObject(i).getString("body")));
                        WallItems_.storage = (Long.parseLong(array.getJSONObject(i).getString("storage")));
                        WallItems_.storageRand = (Long.parseLong(array.getJSONObject(i).getString("storageRand")));
                        WallItems_.mytitle = (array.getJSONObject(i).getString("myTitle"));
                        WallItems_.href = (array.getJSONObject(i).getString("href"));
                        WallItems_.n = (array.getJSONObject(i).getString("n"));

                        if (array.getJSONObject(i).has("link")) {
                            WallItems_.link_title = (PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("title")));
                            WallItems_.utype = (array.getJSONObject(i).getJSONObject("link").getInt("utype"));
                            WallItems_.link_ut = (array.getJSONObject(i).getJSONObject("link").getInt("ut"));
                            WallItems_.link_uid = (Long.parseLong(array.getJSONObject(i).getJSONObject("link").getString("uid")));
                            WallItems_.link_uname = PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("uname"));
                            WallItems_.link_urand = (array.getJSONObject(i).getJSONObject("link").getLong("urand"));
                            WallItems_.linkTop = (array.getJSONObject(i).getJSONObject("link").getInt("utop"));
                        }

                        ar = PublicMethods.getWH(Long.parseLong(array.getJSONObject(i).getString("wh")));
                        WallItems_.photoHeight = ar[0];
                        WallItems_.photoWidth = ar[1];
                        if (array.getJSONObject(i).has("ad")) {
                            WallItems_.isadd = 1;
                            try {
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_id = (array.getJSONObject(i).getJSONObject("ad").getInt("id"));
                                WallItems_.add_uid = (array.getJSONObject(i).getJSONObject("ad").getInt("uid"));
                                WallItems_.add_urand = (array.getJSONObject(i).getJSONObject("ad").getLong("urand"));
                                WallItems_.add_uurl = array.getJSONObject(i).getJSONObject("ad").getString("uurl").toString();
                                WallItems_.add_utype = (array.getJSONObject(i).getJSONObject("ad").getInt("utype"));
                                WallItems_.add_uname = array.getJSONObject(i).getJSONObject("ad").getString("uname").toString();
                                WallItems_.add_ushow = (array.getJSONObject(i).getJSONObject("ad").getInt("ushow"));
                            } catch (Exception e) {

                            }
                        } else {
                            WallItems_.isadd = 0;
                        }

                        break;

                    case 12:
                    case 15:
                    case 17:
                    case 18:
                        // These four types read "coverId" and "coverRand"; the link object gives
                        // them only its title in newlink.
                        WallItems_.n = (array.getJSONObject(i).getString("n"));
                        WallItems_.eid = (Long.parseLong(array.getJSONObject(i).getString("eid")));
                        WallItems_.name = (PublicMethods.readable(array.getJSONObject(i).getString("name")));
                        WallItems_.description = (PublicMethods.readable(array.getJSONObject(i).getString("description")));
                        WallItems_.coverId = (Long.parseLong(array.getJSONObject(i).getString("coverId")));
                        WallItems_.coverRand = (Long.parseLong(array.getJSONObject(i).getString("coverRand")));
                        ar = PublicMethods.getWH(Long.parseLong(array.getJSONObject(i).getString("wh")));
                        WallItems_.photoHeight = ar[0];
                        WallItems_.photoWidth = ar[1];
                        if (array.getJSONObject(i).has("link")) {
                            WallItems_.newlink = (PublicMethods.readable(array.getJSONObject(i).getJSONObject("link").getString("title")));

                        } else {
                            WallItems_.newlink = ("");
                        }
                        break;

                    case 35:

                        // Type 35 reads the question, the answer and all five "asker" sub-keys as
                        // strings, and sets no photo size.
                        WallItems_.qus = array.getJSONObject(i).getString("q");
                        WallItems_.answer = array.getJSONObject(i).getString("a");
                        WallItems_.asker_id = array.getJSONObject(i).getJSONObject("asker").getString("id").toString();
                        WallItems_.asker_rand = array.getJSONObject(i).getJSONObject("asker").getString("rand").toString();
                        WallItems_.asker_url = array.getJSONObject(i).getJSONObject("asker").getString("url").toString();
                        WallItems_.asker_top = array.getJSONObject(i).getJSONObject("asker").getString("top").toString();
                        WallItems_.asker_name = array.getJSONObject(i).getJSONObject("asker").getString("name").toString();
                        WallItems_.n = (array.getJSONObject(i).getString("n"));
                        break;
                }

                // Every post, whatever its type, must have "utop", "uname", "urand", "ut", "uid",
                // "time", "wid", "iLike", "iDLike", "comment"."c", "whoLike"."c", "whoLike"."d"
                // and "uurl". "urand" is trimmed before parsing. The uid read here replaces any
                // uid set in the switch.
                WallItems_.top = (Integer.parseInt(array.getJSONObject(i).getString("utop")));
                WallItems_.uname = (PublicMethods.readable(array.getJSONObject(i).getString("uname")));
                WallItems_.urand = (Long.parseLong(array.getJSONObject(i).getString("urand").trim()));

                WallItems_.ut = (array.getJSONObject(i).getInt("ut"));
                WallItems_.uid = (array.getJSONObject(i).getLong("uid"));

                // With a "link" object, its "target" goes to link_target and the post's own
                // "target" is not read; without one, "target" is required.
                if (array.getJSONObject(i).has("link")) {
                    WallItems_.link_target = (Long.parseLong(array.getJSONObject(i).getJSONObject("link").getString("target")));
                } else {
                    WallItems_.target = (Long.parseLong(array.getJSONObject(i).getString("target")));
                }
                if (array.getJSONObject(i).has("privacy")) {
                    WallItems_.privacy = (array.getJSONObject(i).getInt("privacy"));
                }
                if (array.getJSONObject(i).has("tag")) {
                    WallItems_.Tag = (array.getJSONObject(i).getInt("tag"));
                }
                WallItems_.time = (array.getJSONObject(i).getInt("time"));
                WallItems_.wid = (Long.parseLong(array.getJSONObject(i).getString("wid")));
                WallItems_.iLike = (array.getJSONObject(i).getInt("iLike"));
                WallItems_.iDLike = (array.getJSONObject(i).getInt("iDLike"));
                WallItems_.commentsNum = (array.getJSONObject(i).getJSONObject("comment").getInt("c"));
                WallItems_.likesNum = (array.getJSONObject(i).getJSONObject("whoLike").getInt("c"));
                WallItems_.dislikesNum = (array.getJSONObject(i).getJSONObject("whoLike").getInt("d"));

                if (array.getJSONObject(i).has("share")) {
                    WallItems_.share = (array.getJSONObject(i).getInt("share"));

                }
                if (array.getJSONObject(i).has("admin")) {
                    WallItems_.admin = (array.getJSONObject(i).getInt("admin"));

                }
                // A post without "can" gets 1.
                if (array.getJSONObject(i).has("can")) {
                    WallItems_.can = (array.getJSONObject(i).getInt("can"));
                } else {
                    WallItems_.can = 1;
                }

                WallItems_.uurl = (array.getJSONObject(i).getString("uurl"));
                if (array.getJSONObject(i).has("link")) {
                    if (array.getJSONObject(i).getJSONObject("link").has("uurl"))
                        WallItems_.link_uurl = array.getJSONObject(i).getJSONObject("link").getString("uurl");
                }


                // These four keys are optional and independent of each other, so any subset may be
                // present.
                if (array.getJSONObject(i).has("onuid")) {
                    WallItems_.OnUid = Long.parseLong(array.getJSONObject(i).getString("onuid"));

                }
                if (array.getJSONObject(i).has("onuname")) {
                    WallItems_.OnUname = PublicMethods.readable(array.getJSONObject(i).getString("onuname"));

                }
                if (array.getJSONObject(i).has("onurand")) {
                    WallItems_.OnUrand = Long.parseLong(array.getJSONObject(i).getString("onurand"));

                }
                if (array.getJSONObject(i).has("onut")) {
                    WallItems_.OnUt = array.getJSONObject(i).getInt("onut");

                }
                // An "onWall" array [ut, uid, urand, uname] is applied after the separate keys
                // above, so it wins when both forms are present.
                if (array.getJSONObject(i).has("onWall")) {
                    JSONArray itemsOnWallArray = array.getJSONObject(i).getJSONArray("onWall");
                    WallItems_.OnUt = Integer.parseInt(itemsOnWallArray.get(0).toString());
                    WallItems_.OnUid = Long.parseLong(itemsOnWallArray.get(1).toString());
                    WallItems_.OnUrand = Long.parseLong(itemsOnWallArray.get(2).toString());
                    WallItems_.OnUname = PublicMethods.readable(itemsOnWallArray.get(3).toString());

                }

                ItemsWallPost.add(WallItems_);
            }

        } catch (JSONException e) {

        }
        return ItemsWallPost;
    }


    public static final ArrayList<CommentWall> install_JSON_CommentWall(Context context, JSONArray j) {
        ArrayList<CommentWall> arrayList_ = new ArrayList<CommentWall>();
        CommentWall u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new CommentWall();
                // Rows use fifteen positions: 0 id, 1 user table, 2 user id, 3 user rand, 4 user
                // name, 5 body, 6 time, 7 like count, 8 reply count, 9 storage, 10 table, 11
                // target, 12 dislike count, 13 size value, 14 top. Only the body goes through
                // PublicMethods.readable.
                u.id = Long.parseLong(json_data.get(0).toString());
                u.userTable = Integer.parseInt(json_data.get(1).toString());
                u.userId = Long.parseLong(json_data.get(2).toString());
                u.userRand = Long.parseLong(json_data.get(3).toString());
                u.userName = json_data.get(4).toString();
                u.commentBody = PublicMethods.readable(json_data.get(5).toString());
                u.time = Long.parseLong(json_data.get(6).toString());
                u.nLike = Integer.parseInt(json_data.get(7).toString());
                u.nReplay = Integer.parseInt(json_data.get(8).toString());
                u.storage = json_data.get(9).toString();
                u.table = Integer.parseInt(json_data.get(10).toString());
                u.target = Long.parseLong(json_data.get(11).toString());
                u.ndLike = Integer.parseInt(json_data.get(12).toString());


                // Position 13 is read with getLong and passed to PublicMethods.getWHComment;
                // element 0 of the result becomes photoHeight and element 1 photoWidth, and the
                // raw value is not kept.
                int[] ar = PublicMethods.getWHComment((long) json_data.getLong(13));
                u.photoHeight = ar[0];
                u.photoWidth = ar[1];
                u.top = Integer.parseInt(json_data.get(14).toString());

                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return arrayList_;
    }

    public static final ArrayList<PhoneCods> install_JSON_PhoneCods(Context context, JSONArray j) {
        ArrayList<PhoneCods> arrayList_ = new ArrayList<PhoneCods>();
        PhoneCods u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new PhoneCods();
                // Each row is [name, key], both kept as strings.
                u.name = json_data.get(0).toString();
                u.key = json_data.get(1).toString();
                arrayList_.add(u);

            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return arrayList_;
    }

    public static final ArrayList<ShareWho> install_JSON_ShareWho(Context context, JSONArray j) {
        ArrayList<ShareWho> arrayList_ = new ArrayList<ShareWho>();
        ShareWho u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new ShareWho();
                // Rows use twelve positions: 0 id, 1 user table, 2 user target, 3 user rand, 4
                // user name, 5 title, 6 time, 7 like count, 8 dislike count, 9 comment count, 10
                // top, 11 the on value as a string. No text goes through PublicMethods.readable
                // here.
                u.id = Long.parseLong(json_data.get(0).toString());
                u.userTable = Integer.parseInt(json_data.get(1).toString());
                u.userTarget = Long.parseLong(json_data.get(2).toString());
                u.userRand = Long.parseLong(json_data.get(3).toString());
                u.userName = json_data.get(4).toString();
                u.title = (json_data.get(5).toString());
                u.time = Long.parseLong(json_data.get(6).toString());
                u.nLike = Integer.parseInt(json_data.get(7).toString());
                u.ndLike = Integer.parseInt(json_data.get(8).toString());
                u.nComment = Integer.parseInt(json_data.get(9).toString());
                u.top = Integer.parseInt(json_data.get(10).toString());
                u.on = json_data.get(11).toString();


                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return arrayList_;
    }

    public static final ArrayList<User_> install_JSON_PagesGroupsEvents(Context context, JSONArray JsonArray) {
        long E_id_ = 0, Rand_ = 0;
        String EName_ = null;

        ArrayList<User_> OtherFriends = new ArrayList<User_>();
        try {
            if (JsonArray.length() > 0) {
                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject jsonObject = JsonArray.getJSONObject(i);
                    User_ items_ = new User_();

                    // "id", "rand" and "name" are required and "url" is optional. A missing
                    // required key ends the loop without any output, returning the entries before
                    // it.
                    E_id_ = jsonObject.getInt("id");

                    Rand_ = jsonObject.getLong("rand");
                    EName_ = jsonObject.getString("name");

                    if (jsonObject.has("url"))
                        items_.Url = jsonObject.getString("url");

                    items_.id_ = E_id_;
                    items_.rand_ = Rand_;
                    items_.name_ = EName_;

                    OtherFriends.add(items_);
                }
            }
        } catch (JSONException e) {
        }
        return OtherFriends;
    }

    public static final ArrayList<ItemsFHSuggest> install_JSON_FHSuggest(Context context, JSONArray j) {
        ArrayList<ItemsFHSuggest> arrayList_ = new ArrayList<ItemsFHSuggest>();

        ItemsFHSuggest u;
        try {
            for (int i = 0; i < j.length(); i++) {
                JSONArray json_data = j.getJSONArray(i);
                u = new ItemsFHSuggest();
                // Rows are [id, storage, storage rand]; the rand is kept as a string while the
                // other two are parsed as longs.
                u.Id = Long.parseLong(json_data.get(0).toString());
                u.storage = Long.parseLong(json_data.get(1).toString());
                u.storageRand = json_data.get(2).toString();
                arrayList_.add(u);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return arrayList_;
    }

    public static final String[] install_JSON_ffSearch(Context context, org.json.JSONArray jArray) {
        String[] myArray = null;
        try {
            // The input is first copied element by element into botArray, and the result array is
            // sized from that copy, so it has one slot per row.
            JSONArray botArray = new JSONArray();
            for (int i = 0; i < jArray.length(); i++) {
                botArray.put(jArray.get(i));
            }

            myArray = new String[botArray.length()];

            for (int j = 0; j < botArray.length(); j++) {
                JSONArray json_data = botArray.getJSONArray(j);
                // Position 1 of each row is returned: [[7,"a"],[8,"b"]] gives {"a","b"}. An empty
                // input gives an empty array.
                myArray[j] = json_data.getString(1);
            }
        } catch (org.json.JSONException e) {
            // Unlike the list decoders, any JSONException discards the partial result and returns
            // null, so callers must check for null.
            myArray = null;
        }
        return myArray;
    }

}
