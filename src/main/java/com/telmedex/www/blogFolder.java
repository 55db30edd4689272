package com.telmedex.www;

/**
 * The blog page of FoldersTab: audioFolder's list for the blog folders (album type 17).
 */
public class blogFolder extends audioFolder {

	public blogFolder() {
		super("blogs/", 17);
	}

	@Override
	void register() {
		FoldersTab.SetblogFolder(this);
	}
}
