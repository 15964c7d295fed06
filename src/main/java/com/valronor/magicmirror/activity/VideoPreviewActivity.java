/*
 * Plays a local video whose path comes from the intent, in an auto-playing media player fragment
 * whose container is given a 3:4 width-to-height area. It also shows a close button. A progress
 * thread is started on create and interrupted on destroy, next to a handler bound to this
 * activity. Only a logged-in user can enter the playing state, and finishing a platform login
 * retries it.
 */
package com.valronor.magicmirror.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.MediaPlayerFragment;
import com.galvavan.frame.entity.UserInfoEntity;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0 until setPlayingState succeeds, then 1; nothing here sets it back.
     */
    int playState = 0;   //视频播放状态

    TextView statusText;

    ProgressBar progressBar;

    ImageView closeButton;
    FrameLayout playerContainer;

    TextView titleView;

    String videoPath;
    String fromSource;

    /**
     * Taken from the intent's isUpload extra, false when the extra is absent.
     */
    boolean isUpload = false;  // 视频信息是否上传

    Handler handler = new VideoPreviewHandler(this);
    VideoProgressThread progressThread;

    /**
     * 设置成播放中的状态
     */
    public void setPlayingState() {
        // When the state is already 1, nothing happens, not even a login prompt.
        if (playState != 1) {

            // Without login, the user is asked to log in and the state stays 0; platformInfoOK
            // calls this method again afterwards.
            if (!BaseApplication.isLoggedIn()) {

                requestLogin();
            } else {

                playState = 1;
                statusText.setText(getResources().getString(R.string.video_status_playing));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_preview);

        titleView = (TextView) findViewById(R.id.avpa_title);
        statusText = (TextView) findViewById(R.id.avpa_status);
        progressBar = (ProgressBar) findViewById(R.id.avpa_progress);

        closeButton = (ImageView) findViewById(R.id.btn_cancel);
        closeButton.setOnClickListener(this);

        playerContainer = (FrameLayout) findViewById(R.id.avpa_preview_player);
        videoPath = getIntent().getStringExtra("videoLocalPath");
        FragmentManager fm = getSupportFragmentManager();
        MediaPlayerFragment playerFragment = new MediaPlayerFragment();
        playerFragment.setVideoUrl(videoPath);
        playerFragment.setAutoPlay(true);
        fm.beginTransaction().add(R.id.avpa_preview_player, playerFragment).commit();

        // A new progress thread is started every time onCreate runs; onDestroy stops it.
        progressThread = new VideoProgressThread(this);
        progressThread.start();

        isUpload = getIntent().getBooleanExtra("isUpload", false);
        fromSource = getIntent().getStringExtra("fromIntent");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        WindowManager wm = (WindowManager) BaseApplication.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // The height is four thirds of the screen width, computed in double and truncated; a 1080
        // px wide screen gives 1440 px. This runs on every resume.
        playerContainer.getLayoutParams().height = (int) (4.0 * width / 3.0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressThread.interrupt();
    }

    @Override
    public void platformInfoOK(UserInfoEntity userInfo) {
        // The base handling runs before setPlayingState, which then checks the login state again.
        super.platformInfoOK(userInfo);

        setPlayingState();
    }
}
