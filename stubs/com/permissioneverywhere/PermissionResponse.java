// Stand-in for PermissionEverywhere: the answer to a request, the grant result of each permission asked for.

package com.permissioneverywhere;

public class PermissionResponse {

    final String[] permissions;
    final int[] grantResults;

    PermissionResponse(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
