/*
 * Handles the feedback submit button. After a click throttle, the handler checks that the text is
 * not empty and that a user is logged in. It then opens a loading dialog and posts the user id,
 * nickname, feedback text and the app's name and package. The response is parsed as
 * ApiResult<Object> and passes through an adapter and a forwarder to FeedbackSubmitCallback, which
 * closes the dialog.
 */
package app.feedback.ui;

import context.AppContextHolder;
import app.util.ClickThrottle;
import app.util.ToastUtil;
import app.widget.LoadingDialog;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.FeedbackSubmitResultForwarder;
import app.feedback.net.FeedbackSubmitTypeRef;
import app.feedback.net.UserApi;
import android.text.TextUtils;
import android.view.View;

import com.privevia.user.api.domain.UserDO;
import com.privevia.user.feedback.fargs.FeedbackFragment;

public class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public FeedbackSubmitListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too quickly are ignored entirely, which avoids duplicate submissions
        // while a request may still be pending.
        if (!ClickThrottle.isFastClick()) {
            String feedback = this.fragment.feedbackInput.getText().toString();
            // Empty or blank-free empty text is rejected with a toast, and no dialog or request is
            // created.
            if (TextUtils.isEmpty(feedback)) {
                ToastUtil.showToast("\u8bf7\u586b\u5199\u53cd\u9988\u5185\u5bb9");
                return;
            }
            UserDO user = UserHelper.getLoginUser();
            // Submission requires a logged-in user, because the user's id and nickname are sent;
            // with no user, the code falls through to the login toast at the end.
            if (user != null) {
                // The dialog is shown before the request starts and only FeedbackSubmitCallback
                // dismisses it, in both onError and onSuccess.
                LoadingDialog dialog = new LoadingDialog(this.fragment.getActivity());
                dialog.setMessage("");
                dialog.show();
                UserApi api = new UserApi();
                int userId = user.id;
                String nickname = user.nickname;
                FeedbackSubmitCallback callback = new FeedbackSubmitCallback(this.fragment, dialog);
                HttpRequest request = HttpRequest.create("http://api.example/user/feedback");
                request.addParam("user_id", String.valueOf(userId));
                request.addParam("nickname", nickname);
                request.addParam("feedback", feedback);
                request.addParam("app_name", ToastUtil.getAppName(AppContextHolder.context));
                request.addParam("app_package", ToastUtil.getPackageName(AppContextHolder.context));
                // prepare is called after every parameter has been added and before execute.
                request.prepare();
                // The chain is adapter, then FeedbackSubmitResultForwarder, then
                // FeedbackSubmitCallback, so the UI callback receives either onError or onSuccess.
                FeedbackSubmitTypeRef typeRef = new FeedbackSubmitTypeRef(api);
                FeedbackSubmitResultForwarder resultCallback = new FeedbackSubmitResultForwarder(api, callback);
                ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, resultCallback);
                // the response body is parsed as ApiResult<Object>
                request.resultType = typeRef;
                request.execute(adapter);
                // This return stops a successful submission from also showing the login prompt
                // below.
                return;
            }
            ToastUtil.showToast("\u8bf7\u5148\u767b\u5f55\uff01");
        }
    }
}
