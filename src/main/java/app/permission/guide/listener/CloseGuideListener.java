/*
 * Finishes the guide activity passed to the constructor whenever the view it is set on is clicked.
 */
package app.permission.guide.listener;

import android.view.View;

import com.privevia.assemble.permission.guide.BaseGuideActivity;

public class CloseGuideListener implements View.OnClickListener {

    public final BaseGuideActivity activity;

    public CloseGuideListener(BaseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
