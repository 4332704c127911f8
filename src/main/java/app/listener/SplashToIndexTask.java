/*
 * Runnable that leaves the splash screen by starting the index activity and then finishing the
 * splash activity.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.activity.SplashActivity;

public class SplashToIndexTask implements Runnable {
    public final SplashActivity activity;

    public SplashToIndexTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = this.activity;
        Intent intent = new Intent();
        intent.setClass(context, IndexActivity.class);
        context.startActivity(intent);
        // Finishing the splash keeps it off the back stack, so back from the index screen does not
        // return to it.
        this.activity.finish();
    }
}
