package com.telmedex.www;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's picture store as the app's gallery and camera use it: a picture file a row, its _ID the row's number. */
public class DevicePictures extends ContentProvider {
	static final List<String> paths = new ArrayList<>();

	/** Gives the device its picture store, empty. */
	static void install() {
		paths.clear();
		Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
	}

	/** Puts a picture file into the store, as a download or another app does: the gallery lists it first. */
	static void hold(String picture) {
		paths.add(picture);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The row the uri ends in, or 0 for the whole store. */
	private static int row(Uri uri) {
		return uri.getLastPathSegment().matches("\\d+") ? (int) ContentUris.parseId(uri) : 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor c = new MatrixCursor(projection);
		int row = row(uri);
		for (int i = paths.size(); i > 0; i--)
			if (paths.get(i - 1) != null && (row == 0 || row == i)) {
				Object[] values = new Object[projection.length];
				for (int j = 0; j < projection.length; j++)
					values[j] = projection[j].equals(MediaStore.MediaColumns.DATA) ? paths.get(i - 1)
							: projection[j].equals(MediaStore.MediaColumns._ID) ? i : 0;
				c.addRow(values);
			}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
		return ContentUris.withAppendedId(uri, paths.size());
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		paths.set(row(uri) - 1, null);
		return 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		paths.set(row(uri) - 1, values.getAsString(MediaStore.MediaColumns.DATA));
		return 1;
	}
}
