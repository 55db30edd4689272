// Stand-in for PermissionEverywhere: held permissions are answered granted at once; otherwise an Activity context
// asks the person through a small fragment of its own, with a request code of its own (the activity's own answers
// stay untouched), and answers its caller once the person has answered. Any other context is answered with the
// grant state as it stands.

package com.permissioneverywhere;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionEverywhere {

    static final int REQUEST_CODE = 0x7E5;

    public static PermissionRequest getPermission(Context context, String[] permissions, int requestCode,
            String notificationTitle, String notificationText, int notificationIcon) {
        return new PermissionRequest(context, permissions);
    }

    public static class PermissionRequest {

        private final Context context;
        private final String[] permissions;

        PermissionRequest(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public void enqueue(PermissionResultCallback callback) {
            int[] results = grantResults();
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
                    Asker asker = new Asker();
                    asker.callback = callback;
                    ((Activity) context).getFragmentManager().beginTransaction().add(asker, null).commitNowAllowingStateLoss();
                    asker.requestPermissions(permissions, REQUEST_CODE);
                    return;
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

    /** Asks the system's question; the person's answer comes back to it, not to the activity. */
    public static class Asker extends Fragment {

        PermissionResultCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode == REQUEST_CODE && callback != null)
                callback.onComplete(new PermissionResponse(permissions, grantResults));
        }
    }
}
