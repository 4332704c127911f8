package app.feedback.net;

import app.net.callback.AppRuntimeState;

/**
 * Request state handed to the string callbacks of the payment requests; it adds nothing to
 * AppRuntimeState. ResultListener receives the parsed outcome of one request.
 */
public class ResultCallbacks extends AppRuntimeState {

    public interface ResultListener {
        /**
         * Receives the failure as text only. Unlike UserCallback, it gets no error code.
         */
        void onError(String msg);

        void onSuccess(Object obj);
    }
}
