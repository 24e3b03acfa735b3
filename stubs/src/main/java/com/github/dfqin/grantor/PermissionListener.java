// Stand-in for dfqin grantor (not served by any registry): only the members this app calls.
package com.github.dfqin.grantor;

import android.support.annotation.NonNull;

/**
 * 权限申请结果
 */
public interface PermissionListener {
    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
