/*
 * Public-field message record covering from and to ids, user details, an attached file, body text,
 * type and read state; ChatType_ is the only field with a default, the string "0".
 */
package com.telmedex.getterssetters;

public class MessagseItems {
    public long MessageId;
	public long FromId;
	public long ToId;
	public long UserId;
	public long UserRand;
	public String UserName;
    public String Title;
    public String Description;
    public long Cover;
    public long CoverRand;
    public long Storage;
    public String StorageRand;
    public long FileId;
    public long FileRand;
    public int FileType;
    public String FileName;
    public String FileExtension;
    public String MessageBody;
    public int MessageType;
    public int IsRead;
    public int TimeSend;
    public int TimePosition;
    public long OtherUser;
    public int tempId;
	public String ChatType_ = "0"; 
	public long Eid;
}
