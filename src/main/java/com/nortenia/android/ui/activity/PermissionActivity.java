/*
 * Acts as a short-lived step that checks the permissions named in the "permissions" string-array
 * extra, registers push through the push manager singleton, and then closes itself. If every
 * permission is already held, or the device is below Android M, registration happens at once in
 * onCreate; otherwise the system dialog is shown and onRequestPermissionsResult decides.
 */
package com.nortenia.android.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.nortenia.android.XiaoMiPush.XiaoMiPushManager;

public class PermissionActivity extends Activity {
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime checks only exist from Android M; below that nothing is requested, push is
        // registered and the activity finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The caller must supply this extra. The loop stops at the first permission not yet
            // granted and asks for the whole array at once, returning so that push registration
            // waits for the result callback.
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, PERMISSION_REQUEST);
                    return;
                }
            }
        }
        XiaoMiPushManager.getInstance().registerPush();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            // true as soon as any single permission was granted
            boolean isEnabled = false;
            for (int i = 0; i < grantResults.length; i++) {
                // Example: results {DENIED, GRANTED} leave isEnabled true, so push is registered
                // even though one permission was refused; an empty result array, as when the
                // request is interrupted, leaves it false.
                isEnabled = grantResults[i] == PackageManager.PERMISSION_GRANTED || isEnabled;
            }
            if (isEnabled) {
                Log.w("PermissionActivity", "Permissions granted:");
                XiaoMiPushManager.getInstance().registerPush();
            }
            // Once the result for this request arrives, the activity closes whether or not
            // anything was granted.
            finish();
        }
    }
}
