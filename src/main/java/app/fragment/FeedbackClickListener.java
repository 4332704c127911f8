/*
 * Opens the feedback screen for a logged-in user. The shared login check runs first, then a
 * separate logged-in test chooses between opening the screen and showing a toast.
 */
package app.fragment;

import app.util.ToastUtil;
import app.user.util.UserHelper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.user.feedback.FeedbackActivity;
import com.belrirel.asmr.frags.MyFragment;

import app.support.UserUtil;

public final class FeedbackClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public FeedbackClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // When checkLogin returns false the click does nothing further.
        if (UserUtil.checkLogin(fragment.mContext)) {
            Context context = fragment.mContext;
            // This second test uses the user helper's own login state; if it fails, the user gets
            // a log-in toast instead of the feedback screen.
            if (!UserHelper.isLoggedIn()) {
                ToastUtil.show("请先登录");
            } else {
                context.startActivity(new Intent(context, FeedbackActivity.class));
            }
        }
    }
}
