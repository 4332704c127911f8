/*
 * Reacts in the UI to the outcome of a feedback submission. Both outcomes close the loading dialog
 * opened by the click handler. A failure shows the server message, while a success shows a fixed
 * notice, clears the input and closes the host activity.
 */
package app.feedback.ui;

import app.util.ToastUtil;
import app.widget.LoadingDialog;
import app.feedback.net.UserApi;

import com.privevia.user.feedback.fargs.FeedbackFragment;

public class FeedbackSubmitCallback implements UserApi.UserCallback {
    public final FeedbackFragment fragment;
    public final LoadingDialog dialog;

    public FeedbackSubmitCallback(FeedbackFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String msg) {
        // The dialog is dismissed first on both paths, so the spinner never outlives the request
        // whatever the outcome.
        this.dialog.dismiss();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(Object data) {
        this.dialog.dismiss();
        ToastUtil.showToast("\u60a8\u7684\u53cd\u9988\u5df2\u63d0\u4ea4\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406");
        // The input is cleared before the activity finishes, so a reused fragment does not show
        // the old text again.
        this.fragment.feedbackInput.setText(null);
        // getActivity returns null once the fragment is detached: the screen is already gone.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
