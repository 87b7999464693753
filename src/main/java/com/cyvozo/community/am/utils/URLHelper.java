/*
 * Resolves content Uris to file-system paths by querying the MediaStore DATA column through the
 * activity. It handles one Uri, or a list of Uris one at a time.
 */
package com.cyvozo.community.am.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来从 Uri 里获取 path 相关
 */
public class URLHelper {
    /**
     * Uri 转 path
     */
    public static String getFilePathFromContentUri(Activity activity , Uri selectedVideoUri){
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = activity.managedQuery(selectedVideoUri, filePathColumn, null, null, null);
        // Only the first row of the result is read, and the column index is looked up by name.
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        Log.ii(filePath);
        return filePath;
    }

    public static List<String> getFilePathsFromContentUri(Activity activity , List<Uri> uris){
        ArrayList<String > paths = new ArrayList<>();
        // Paths come back in the same order as the input Uris, one entry per Uri.
        for (Uri item: uris) {
            String path = getFilePathFromContentUri(activity , item);
            paths.add(path);
        }
        return paths;
    }
}
