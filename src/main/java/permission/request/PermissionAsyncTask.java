package permission.request;

import android.content.Context;
import android.os.AsyncTask;

import app.core.util.FileUtils;

/**
 * Checks off the main thread whether every permission of the request is now held, then tells the
 * requester's callback on the main thread: granted only when all are.
 */
public class PermissionAsyncTask extends AsyncTask<Void, Void, Boolean> {
    public final PermissionRequester requester;
    public final Context context;

    public PermissionAsyncTask(PermissionRequester requester, Context context) {
        this.requester = requester;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // This runs on a background thread and re-checks the held permissions instead of relying
        // on the dialog's answer.
        return FileUtils.hasAllPermissions(context, requester.permissions);
    }

    @Override
    protected void onPostExecute(Boolean granted) {
        // For each run, exactly one of onGranted or onRefused is called, once, on the main thread.
        if (granted) {
            requester.callback.onGranted();
        } else {
            requester.callback.onRefused();
        }
    }
}
