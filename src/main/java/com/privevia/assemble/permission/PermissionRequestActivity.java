/*
 * An invisible 1×1 px activity that requests the permissions passed in the "EXTRA_PERMISSION"
 * string-array extra. It reports the outcome to the single static FileUtils.permissionCallback,
 * clears that callback and finishes. The callback must be set before this activity starts. Request
 * code 33 links the request to the result handler.
 */
package com.privevia.assemble.permission;

import app.core.util.FileUtils;
import app.util.Logger;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class PermissionRequestActivity extends Activity {

    public final static int NO_FLAG = 0;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置这个activity大小为1px
        Window window = getWindow();
        // The window is pinned to the top-left, sized 1×1 and made untouchable, so only the system
        // permission prompt is visible.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if there is no intent or no extra. The value is passed on unchanged to
            // the checks below.
            requestedPermissions = intent.getStringArrayExtra("EXTRA_PERMISSION");
        }
        //只有没有全部获得权限的时候，才请求权限
        if (!FileUtils.hasAllPermissions(this, requestedPermissions)) {
            // The result comes back in onRequestPermissionsResult with code 33.
            ActivityCompat.requestPermissions(this, requestedPermissions, 33);
        } else {
            // Already held (granted since the caller checked): answered as granted, which also
            // closes this screen.
            onRequestPermissionsResult(33, requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    public String[] requestedPermissions;

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.debug("onRequestPermissionsResult--- requestCode:" + requestCode);
        if (33 == requestCode) {
            if (FileUtils.permissionCallback != null) {
                boolean granted = false;
                // Counts as granted only if there is at least one result and every result is
                // PERMISSION_GRANTED. An empty array, as returned when a request is interrupted,
                // counts as refused. For example, {GRANTED, DENIED} sets true, then false, breaks,
                // and calls onRefused.
                if (grantResults.length >= 1) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            //只要有一个没有通过就算没有通过
                            granted = false;
                            break;
                        } else {
                            granted = true;
                        }
                    }
                }

                if (granted) {
                    //获得权限了
                    FileUtils.permissionCallback.onGranted();
                } else {
                    //拒绝了权限
                    FileUtils.permissionCallback.onRefused();
                }
                // Cleared after one use, so a later result is never delivered to this callback
                // again.
                FileUtils.permissionCallback = null;
            }
        }

        //尽快移除页面
        finish();
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();
    }
}
