// Stand-in for PermissionEverywhere: the answer to a request, the grant result of each permission asked for.

package com.permissioneverywhere;

import android.content.pm.PackageManager;

public class PermissionResponse {

    final String[] permissions;
    final int[] grantResults;

    PermissionResponse(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    /** True when every permission asked for was granted. */
    public boolean isGranted() {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
