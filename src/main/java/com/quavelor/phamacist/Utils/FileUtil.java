/*
 * Resolves an image Uri to a java.io.File through its MediaStore file path. For file Uris it
 * decodes the path and looks it up among external images by the DATA column; for content Uris it
 * reads DATA from the Uri itself. Other schemes, or no path found, give null. It relies on
 * AppUtil's main activity and context, so those must be set first.
 */
package com.quavelor.phamacist.Utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {
    public static File getFileByUri(Uri uri) {

        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri
                    .getEncodedPath();
            if (path != null) {
                // Decoding turns escapes such as %20 back into characters so the text can match
                // the stored DATA value.
                path = Uri.decode(path);
                ContentResolver cr = AppUtil.getMainActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // The path goes in as a selection argument for "(DATA = ?)" rather than being
                // built into the SQL text.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(),
                        new String[]{path},
                        null);

                // index stays 0 when no row matches, which skips the content Uri; after the loop
                // path holds the DATA of the last row, or the decoded path if there are none.
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));

                    dataIdx = cur
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The content Uri built from the row id is only printed; the method still returns
                // a File from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = AppUtil.getContext().getContentResolver().query(uri, proj,
                    null, null, null);
            int column_index = 0;
            try {
                if (cursor != null) {
                    column_index = cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing column (index -1) or an empty cursor leaves path null, so the
                    // method returns null.
                    if (column_index >= 0 && cursor.moveToFirst()) {
                        path = cursor.getString(column_index);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }
}
