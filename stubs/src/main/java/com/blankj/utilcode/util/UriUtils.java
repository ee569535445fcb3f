// Stand-in for utilcode's UriUtils: a file: or content: Uri to a File.
package com.blankj.utilcode.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriUtils {
    private UriUtils() {
    }

    public static File uri2File(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        ContentResolver resolver = Utils.getApp().getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                File f = new File(c.getString(0));
                if (f.exists()) {
                    return f;
                }
            }
        } catch (RuntimeException ignored) {
        }
        // No path column: copy the content into the cache directory.
        File out = new File(Utils.getApp().getCacheDir(), "uri_" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
