// Stand-in for PermissionEverywhere: told the answer to a permission request.

package com.permissioneverywhere;

public interface PermissionResultCallback {

    void onComplete(PermissionResponse response);
}
