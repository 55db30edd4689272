package com.telmedex.utilityfunction;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a readable file path.
 */
public class FileUtils {

    /**
     * The file itself for file: uris and for content the provider stores as a readable file;
     * otherwise a copy in the cache directory under the file's display name. Null when the
     * content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        String path = column(context, uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead())
            return path;
        String name = column(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null)
            name = uri.getLastPathSegment();
        File copy = new File(context.getCacheDir(), name == null ? "picked" : name.replace('/', '_'));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
        }
    }

    private static String column(Context context, Uri uri, String column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (c != null && c.moveToFirst())
                return c.getString(0);
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }
        return null;
    }
}
