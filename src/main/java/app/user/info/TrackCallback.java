/*
 * Logs the outcome of one track request sent by UserTracker, naming the track on success and the
 * server message on error; nothing else reacts to the result.
 */
package app.user.info;

import app.util.Logger;
import app.feedback.net.UserApi;

/**
 *
 * （APP端）用户数据追踪接口的回调
 *
 */
public class TrackCallback implements UserApi.UserCallback {

    public final String track;

    public TrackCallback(String track) {
        this.track = track;
    }

    @Override
    public void onSuccess(Object obj) {
        Logger.log(new StringBuilder().append("addUserTrack success:").append(track).toString());
    }

    @Override
    public void onError(int code, String msg) {
        Logger.log("addUserTrack error:" + msg);
    }
}
