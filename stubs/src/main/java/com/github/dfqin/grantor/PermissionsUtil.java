// Stand-in for dfqin grantor (not served by any registry): only the members this app calls.
// Nothing is asked of the user: permissions already granted are reported granted, otherwise the
// listener hears which ones are denied.
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请
 */
public class PermissionsUtil {

    public static void requestPermission(Context context, PermissionListener listener, String... permission) {
        List<String> denied = new ArrayList<>();
        for (String p : permission) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            listener.permissionGranted(permission);
        } else {
            listener.permissionDenied(denied.toArray(new String[denied.size()]));
        }
    }
}
