/* Stand-in for XXPermissions (com.hjq.permissions): the permission names the app checks. */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    private Permission() { }

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
