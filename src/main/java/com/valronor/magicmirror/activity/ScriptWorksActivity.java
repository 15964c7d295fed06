/*
 * Plays a script's audio with scrolling lyrics and lets the user collect the script. onCreate
 * takes a ScriptEntity from the intent, fills the cover, length and title, and styles the LrcView.
 * It then shows the lyrics at once when the media is cached, or starts ScriptDownloader with a
 * listener. showLrc loads the lyrics, starts the AudioPlayer and a 20 ms timer; stopAll resets the
 * lyrics and stops both, and runs on completion, on destroy and before a login request. Collecting
 * while logged out asks for a login, after which platformInfoOK toggles the collect flag and
 * restarts playback.
 */
package com.valronor.magicmirror.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.download.MediaPathUtils;
import com.valronor.magicmirror.download.ScriptDownloader;
import com.valronor.magicmirror.utils.AudioPlayer;
import com.valronor.magicmirror.utils.LrcFileReader;
import com.valronor.magicmirror.utils.OnPlayCompleteListener;
import com.valronor.magicmirror.widget.CircleImageView;
import com.valronor.magicmirror.widget.lrc.LrcView;
import com.galvavan.frame.entity.UserInfoEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.Timer;

@ContentView(R.layout.activity_sound_preview)
public class ScriptWorksActivity extends BaseActivity implements OnPlayCompleteListener {
	
	@ViewInject(R.id.lrc_view)
	LrcView lrcView;
	
	@ViewInject(R.id.header_image)
	CircleImageView coverImage;
	
	@ViewInject(R.id.progress_bar)
	ProgressBar progressBar;
	
	@ViewInject(R.id.duration_view)
	TextView durationText;

	@ViewInject(R.id.title_bar)
	TextView titleText;
	
	ScriptEntity script;
	
	Timer progressTimer;
	Date startTime;
	AudioPlayer audioPlayer;
	
	Handler handler = new ScriptWorksHandler(this);
	
	/**
	 * The player is created on first use and gets this activity as its completion listener; the
	 * path comes from MediaPathUtils.getMediaPath with type 0 and the script id.
	 */
	private void playFrom(int scriptId) {
		if (audioPlayer == null) {
			audioPlayer = new AudioPlayer();
			audioPlayer.setListener(this);
		}
		String mediaPath = MediaPathUtils.getMediaPath(0, scriptId);
		audioPlayer.play(mediaPath);
	}

	/**
	 * A cached script plays at once. Otherwise ScriptDownloader fetches it with a
	 * ScriptWorksListener, and progressBar stays visible until showLrc hides it.
	 */
	private void prepareScript(ScriptEntity script) {
		if (MediaPathUtils.isMediaCached(script.getScriptId())) {
			showLrc();
		} else {
			ScriptDownloader.startScriptDownload(this, script, new ScriptWorksListener(this));
		}
	}
	
	/**
	 * Takes milliseconds, e.g. 83000 gives minute 1 and second 23, shown as "01:23"; 65000 gives
	 * "01:05"; 605000 gives "10:05".
	 */
	private String formatDuration(int duration) {
		int minute = duration / 60 / 1000;
		int second = duration / 1000 % 60;
		return (minute > 9 ? "" : "0") + minute + ":" + (second > 9 ? second : "0" + second);
	}

	/**
	 * Lyrics are loaded and the progress bar hidden before the audio starts; startTime is then set
	 * in startTimer, right after play is called.
	 */
	final void showLrc() {
		lrcView.setLrcRows(LrcFileReader.loadLyrics(script.getScriptId()));		
		progressBar.setVisibility(View.GONE);
		playFrom(script.getScriptId());
		startTimer();
	}
	
	private void stopAll() {
		lrcView.reset();
		stopAudio();
		stopTimer();
	}
	
	/**
	 * Any running timer is cancelled before a new one is made, so repeated calls never leave two
	 * timers; the new task runs at once and then every 20 ms.
	 */
	private void startTimer() {
		startTime = new Date();
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		progressTimer = new Timer();
		progressTimer.schedule(new ScriptWorksTimerTask(this), 0, 20);			
	}
	
	private void stopTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}
	
	/**
	 * Does nothing when no player has been created yet.
	 */
	public void stopAudio() {
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
	}

	
	/**
	 * The collect update runs on a new ScriptCollectThread, away from the calling thread.
	 */
	public void updateCollect(Activity activity) {
		new ScriptCollectThread(this, activity).start();
	}
	
	@Override
	public void onComplete() {
		stopAll();
	}
	
	@OnClick(R.id.script_back_button)
	public void back(View v) {
		finish();
	}
	
	@OnClick(R.id.collect_button) 
	public void collectOnClick(View v) {
		// Logged out, audio and timer stop before login is requested, and platformInfoOK does the
		// toggle later. Logged in, the flag flips on the script first and updateCollect runs
		// after.
		if (!BaseApplication.isLoggedIn()) {
			stopAll();
			requestLogin();
		} else {
			script.setIsCollect(!script.isCollect());
			updateCollect(this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The script must arrive in the "intent_script" extra; every line below reads from it.
		script = (ScriptEntity) getIntent().getSerializableExtra("intent_script");
        ImageLoader.getInstance().displayImage(script.getImgPath(), coverImage);
        durationText.setText(formatDuration(script.getSoundLength()));
        
        lrcView.setHighLightLrcTextColor(getResources().getColor(R.color.themeColor));
        lrcView.setHighLightLrcTextSize(40);
        lrcView.setOtherLrcTextSize(30);
        
        titleText.setText(script.getName());
        
        prepareScript(script);	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopAll also cancels the timer, so no timer task keeps running after the screen is gone.
		stopAll();
	}

	@Override
	public void platformInfoOK(UserInfoEntity userInfo) {
		super.platformInfoOK(userInfo);
		
		// Does the collect toggle held back in collectOnClick, then calls showLrc to restart the
		// playback that was stopped before login.
		script.setIsCollect(!script.isCollect());
		
		updateCollect(this);
			
		showLrc();
	}	
	
}
