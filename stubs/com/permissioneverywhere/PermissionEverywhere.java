// Stand-in for PermissionEverywhere: held permissions are answered granted at once; otherwise an Activity context
// asks through ActivityCompat.requestPermissions and the answer is the grant state as it stands.

package com.permissioneverywhere;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionEverywhere {

    public static PermissionRequest getPermission(Context context, String[] permissions, int requestCode,
            String notificationTitle, String notificationText, int notificationIcon) {
        return new PermissionRequest(context, permissions, requestCode);
    }

    public static class PermissionRequest {

        private final Context context;
        private final String[] permissions;
        private final int requestCode;

        PermissionRequest(Context context, String[] permissions, int requestCode) {
            this.context = context;
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        public void enqueue(PermissionResultCallback callback) {
            int[] results = grantResults();
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                    results = grantResults();
                    break;
                }
            }
            callback.onComplete(new PermissionResponse(permissions, results));
        }

        private int[] grantResults() {
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
            }
            return results;
        }
    }
}
