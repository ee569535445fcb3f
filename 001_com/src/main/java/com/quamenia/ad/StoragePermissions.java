package com.quamenia.ad;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("InlinedApi")
public final class StoragePermissions {

    public static final String STORAGE = "STORAGE";
    private static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Returns the specific permissions associated with the {@code STORAGE} permission group,
     * or the given permission alone otherwise.
     */
    public static String[] getPermissions(final String permission) {
        // The group name expands to its individual storage permissions.
        if (permission == null) {
            // A null name yields an empty array rather than null.
            return new String[0];
        } else if (permission.equals(STORAGE)) {
            // This returns the shared array itself, so callers must not modify it.
            return storagePermissions;
        }

        // Any other name, known or not, is passed through as a one-element array.
        return new String[] {permission};
    }

    /**
     * With source retention, the annotation is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionName {}
}
