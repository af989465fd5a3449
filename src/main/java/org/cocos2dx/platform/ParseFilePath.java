/*
 * Turns a picked gallery item into a file Uri for code that needs a real path, and falls back to
 * the given Uri whenever the lookup yields nothing.
 */
package org.cocos2dx.platform;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ParseFilePath {
    /**
     * A gallery content:// Uri becomes a file:// Uri through the MediaStore data column where the
     * provider gives one; any other Uri comes back unchanged.
     */
    public static Uri getUri(Context context, Uri uri) {
        // "content".equals avoids a null check, so a Uri with no scheme, or any scheme other than
        // content, is returned as it is.
        if (!"content".equals(uri.getScheme())) {
            return uri;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor means no lookup took place, and the input is returned.
        if (cursor == null) {
            return uri;
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Three checks run in order: a missing column gives -1, an empty cursor fails
            // moveToFirst, and a null string means the provider has no path; each one falls
            // through to returning the input.
            if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                return Uri.fromFile(new File(cursor.getString(index)));
            }
        } finally {
            // Runs on every path, including the early return inside the try.
            cursor.close();
        }
        return uri;
    }
}
