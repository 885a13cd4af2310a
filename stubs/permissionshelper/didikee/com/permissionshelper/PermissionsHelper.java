/*
 * Stand-in for the PermissionsHelper library (didikee), which no registry here serves: asks the
 * framework for the permissions that are not granted yet and tells the listener whether all of
 * them were granted.
 */
package didikee.com.permissionshelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {
    private static final int REQUEST_CODE = 0x70;
    private Activity activity;
    private final String[] permissions;
    private onAllNeedPermissionsGrantedListener listener;

    public PermissionsHelper(Activity activity, String[] permissions, boolean forceAccept) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void setonAllNeedPermissionsGrantedListener(onAllNeedPermissionsGrantedListener listener) {
        this.listener = listener;
    }

    public void startRequestNeedPermissions() {
        List<String> missing = getMissingPermissions();
        if (missing.isEmpty()) {
            listener.onAllNeedPermissionsGranted();
            return;
        }
        listener.onBeforeRequestFinalPermissions(this);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        report(granted);
    }

    /** Back from the system's settings screen: the grants are read again. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && listener != null) {
            report(getMissingPermissions().isEmpty());
        }
    }

    public void onDestroy() {
        activity = null;
        listener = null;
    }

    private void report(boolean granted) {
        if (granted) {
            listener.onAllNeedPermissionsGranted();
        } else {
            listener.onPermissionsDenied();
        }
    }

    private List<String> getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public interface onAllNeedPermissionsGrantedListener {
        void onAllNeedPermissionsGranted();

        void onPermissionsDenied();

        void onBeforeRequestFinalPermissions(PermissionsHelper permissionsHelper);

        void hasLockForever();
    }
}
