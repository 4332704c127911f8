/*
 * Answers the remote IBridge calls that a permission request thread makes, and each call ends with
 * a broadcast back to that thread so it can move on. requestPermissions replies only once the
 * permission callback reports granted or refused. openSettings first opens this app's details
 * screen. The remaining lifecycle calls do no work and reply at once.
 */
package permission.bridge;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;

import app.core.util.FileUtils;
import permission.PermissionCallback;

/**
 * The bridge that BridgeRequestThread binds by the action "<package>.andpermission.bridge": it
 * carries out each request of the thread named pn and answers by the broadcast
 * "<package>.andpermission.bridge.<pn>", which the thread's PermissionResultReceiver waits for.
 */
public class BridgeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A new stub is returned per bind; pn comes from the caller and only selects which
        // thread's broadcast is sent.
        return new IBridge.Stub() {
            @Override
            public void requestPermissions(String pn, String[] permissions) {
                // Answered either way: the receiver checks which permissions are now held.
                FileUtils.requestPermissions(BridgeService.this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        reply(pn);
                    }

                    @Override
                    public void onRefused() {
                        reply(pn);
                    }
                }, permissions);
            }

            @Override
            public void openSettings(String pn) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context;
                // the reply goes out right away, not when the user leaves the settings screen.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                reply(pn);
            }

            // There is nothing to do for this step, and replying at once lets the waiting thread
            // continue.
            @Override
            public void startRequest(String pn) {
                reply(pn);
            }

            @Override
            public void showRationale(String pn) {
                reply(pn);
            }

            @Override
            public void finishRequest(String pn) {
                reply(pn);
            }

            @Override
            public void checkPermissions(String pn) {
                reply(pn);
            }

            @Override
            public void notifyResult(String pn) {
                reply(pn);
            }

            @Override
            public void clearRequest(String pn) {
                reply(pn);
            }
        };
    }

    public void reply(String pn) {
        // setPackage limits delivery to receivers inside this app, and the action BridgeUtil
        // builds from pn addresses the reply to the thread that asked.
        sendBroadcast(new Intent(BridgeUtil.getBridgeAction(this, pn)).setPackage(getPackageName()));
    }
}
