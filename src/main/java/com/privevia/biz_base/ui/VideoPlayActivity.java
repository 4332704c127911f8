/*
 * Plays the video at the URL given in the "extra_url" extra in a VideoView. A loading dialog is
 * shown when playback starts and dismissed once the player is prepared or reports an error. The
 * activity finishes right away if no URL was passed.
 */
package com.privevia.biz_base.ui;

import app.util.ToastUtil;
import app.widget.LoadingDialog;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrirel.asmr.R;

public class VideoPlayActivity extends AppCompatActivity {
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_p);
        ToastUtil.init(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中，请稍等");
        VideoView videoView = findViewById(R.id.videoView);
        String url = getIntent().getStringExtra("extra_url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; either one
        // closes the screen before the player is set up.
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }
        videoView.setVideoPath(url);

        // The loading dialog stays up until the player is prepared or reports an error.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                loadingDialog.dismiss();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                loadingDialog.dismiss();
                // Returning false leaves the error unhandled, so VideoView goes on with its
                // default error handling and then calls the completion listener.
                return false;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // False means the info event is not consumed here.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }
        });

        // Playback is started before the dialog is shown; preparation runs asynchronously, so the
        // prepared callback comes later and dismisses the dialog after it has appeared.
        videoView.start();
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the activity is destroyed before preparation or an error, so it
        // does not outlive its window.
        loadingDialog.dismiss();
    }
}
