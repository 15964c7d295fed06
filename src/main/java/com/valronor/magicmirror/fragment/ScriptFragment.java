/*
 * Hosts two ScriptListViewFragment children, one for all scripts and one for collected scripts,
 * and plays a script's audio when its row is tapped. Each row has a status: a tap on 0 plays a
 * cached file or starts ScriptDownloader, a tap on 2 stops playback and sets 0, and a tap on 1
 * does nothing. flushPendingLists moves any staged contents of pendingInstalled and
 * pendingCollected into the displayed lists and redraws both adapters, and every status or
 * collection change ends with it. ScriptLoadThread reloads the data on resume, when the fragment
 * is shown again and after a successful pull-down, and playback stops on pause.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.entity.ScriptEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.CollectStateListener;
import com.valronor.magicmirror.adapter.ScriptSelectListener;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.download.MediaPathUtils;
import com.valronor.magicmirror.download.ScriptDownloader;
import com.valronor.magicmirror.utils.AudioPlayer;
import com.valronor.magicmirror.utils.OnPlayCompleteListener;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ScriptFragment extends BaseFragment implements
		ScriptSelectListener, CollectStateListener, OnPlayCompleteListener, BaseHttp.HttpCallback {

	/**
	 * Kept across onCreateView calls, so the children are created and added only once.
	 */
	View rootView;

	ScriptListViewFragment allScriptsFragment;
	ScriptListViewFragment collectedScriptsFragment;

	FragmentManager fragmentManager;

	/** 0为全部台词，1为收藏台词 */
	int selectedTab = 0;

	/**
	 * Id of the script last passed to playScript; 0 means none, which resetScriptStatus treats as
	 * nothing to reset.
	 */
	int currentScriptId;
	
	/** 播放台词音频的工具 */
	AudioPlayer audioPlayer;

	/**
	 * Passed to the child fragments through setScripts and only changed in place here (clear,
	 * addAll, add, remove).
	 */
	List<ScriptEntity> installedScripts = new ArrayList<ScriptEntity>();
	/**
	 * Staging lists: a non-empty one replaces its displayed list on the next flush, and an empty
	 * one leaves the displayed list as it is.
	 */
	List<ScriptEntity> pendingInstalled = new ArrayList<ScriptEntity>();
	
	List<ScriptEntity> collectedScripts = new ArrayList<ScriptEntity>();
	List<ScriptEntity> pendingCollected = new ArrayList<ScriptEntity>();
	
	Handler refreshHandler = new ScriptHandler(this);
	Handler statusHandler = new ScriptStatusHandler(this);

	/**
	 * 隐藏所有碎片
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks let this run before onCreateView has created the children.
		if (allScriptsFragment != null) {
			transaction.hide(allScriptsFragment);
		}
		if (collectedScriptsFragment != null) {
			transaction.hide(collectedScriptsFragment);
		}
	}

	/**
	 * 更新剧本状态
	 */
	final void updateScriptStatus(ScriptEntity updateScript, int status) {
		// 把列表数据更新一下
		for (ScriptEntity script : installedScripts) {
			// Matches by script id, not by object, so a script reached through either list updates
			// its entry in each; only the first match in each list changes.
			if (updateScript.getScriptId() == script.getScriptId()) {
				script.setScriptStatus(status);
				break;
			}
		}
		for (ScriptEntity script : collectedScripts) {
			if (updateScript.getScriptId() == script.getScriptId()) {
				script.setScriptStatus(status);
				break;
			}
		}
		// The status lands in the displayed lists first; if a pending list is non-empty, the flush
		// then replaces that list with the staged one, which carries its own statuses.
		flushPendingLists();
	}

	/**
	 * 重新渲染列表
	 */
	final void refreshScripts() {
		flushPendingLists();
	}

	/**
	 * 重置台词状态
	 */
	private void resetScriptStatus(int scriptId) {
		// 0 is the no-script value of currentScriptId, so nothing is reset when no script has
		// played before.
		if (scriptId == 0) {
			return;
		}
		for (ScriptEntity script : installedScripts) {
			if (scriptId == script.getScriptId()) {
				script.setScriptStatus(0);
				break;
			}
		}
		for (ScriptEntity script : collectedScripts) {
			if (scriptId == script.getScriptId()) {
				script.setScriptStatus(0);
				break;
			}
		}
		flushPendingLists();
	}

	/**
	 * 刷新台词列表和收藏列表
	 */
	private void flushPendingLists() {
		// 刷新全部台词列表
		if (allScriptsFragment != null) {
			// Either way the adapter redraws; the swap only happens when something was staged.
			if ((pendingInstalled != null) && (pendingInstalled.size() != 0)) {
				installedScripts.clear();
				installedScripts.addAll(pendingInstalled);
				pendingInstalled.clear();
				allScriptsFragment.getScriptAdapter().notifyDataSetChanged();
			} else {
				allScriptsFragment.getScriptAdapter().notifyDataSetChanged();
			}
		}
		// 刷新收藏列表
		if (collectedScriptsFragment != null) {
			if ((pendingCollected != null) && (pendingCollected.size() != 0)) {
				collectedScripts.clear();
				collectedScripts.addAll(pendingCollected);
				pendingCollected.clear();
				collectedScriptsFragment.getScriptAdapter().notifyDataSetChanged();
			} else {
				collectedScriptsFragment.getScriptAdapter().notifyDataSetChanged();
			}
		}
	}

	protected void loadScripts() {
		new ScriptLoadThread(this).start();
	}

	/**
	 * 收藏功能实现
	 */
	@Override
	public void onCollect(int position) {
		// The installed entry itself is added by position, so both lists then hold the same object
		// and a status set on it shows in both.
		collectedScripts.add(installedScripts.get(position));
		flushPendingLists();
	}

	/**
	 * 点击台词：未播放则开始播放，正在播放则停止
	 */
	@Override
	public void onItemSelected(ScriptEntity script) {
		if (script.getScriptStatus() == 0) {
			startDownload(script);
		} else if (script.getScriptStatus() == 2) {
			audioPlayer.stop();
			updateScriptStatus(script, 0);
		} else if (script.getScriptStatus() == 1) {
		}
	}
	
	/**
	 * 启动台词下载
	 */
	void startDownload(ScriptEntity script) {
		// A cached file plays at once with status 2; otherwise the downloader gets a
		// ScriptStatusListener built on this fragment, and this method leaves the row's status
		// unchanged.
		if (MediaPathUtils.isMediaCached(script.getScriptId())) {
			updateScriptStatus(script, 2);
			playScript(script.getScriptId());
		} else {
			ScriptDownloader.startScriptDownload(getActivity(), script,
					new ScriptStatusListener(this));
		}
	}

	/**
	 * 播放剧本
	 */
	private void playScript(int scriptId) {
		if (audioPlayer == null) {
			audioPlayer = new AudioPlayer();
			audioPlayer.setListener(this);
		}
		// The previous script's row goes back to 0 before currentScriptId moves to the new script,
		// so the reset targets the old one; the same script played again (after a stop) keeps its 2.
		if (currentScriptId != scriptId) {
			resetScriptStatus(currentScriptId);
		}
		currentScriptId = scriptId;
		String filePath = MediaPathUtils.getMediaPath(0, scriptId);
		audioPlayer.play(filePath);
	}

	/**
	 * 更新列表并播放
	 */
	private void retryDownload(ScriptEntity script) {
		// Re-applies the row's current status only to flush and redraw the lists, then plays the
		// script.
		updateScriptStatus(script, script.getScriptStatus());
		playScript(script.getScriptId());
	}

	/**
	 * 切换显示的标签页，只有全部台词和我的收藏两个选项
	 */
	public void switchTab(String label) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		// Only the scriptTab3 title shows the collected scripts; any other label, null included,
		// shows all scripts.
		if ((getResources().getString(R.string.scriptTab3))
				.equals(label)) {
			transaction.show(collectedScriptsFragment);
			selectedTab = 1;
		} else {
			transaction.show(allScriptsFragment);
			selectedTab = 0;
		}
		// commit only schedules the transaction, so the change appears a little later, while
		// selectedTab is already set.
		transaction.commit();
	}

	/**
	 * 播放完成，重置状态
	 */
	@Override
	public void onComplete() {
		// Sets the finished row back to 0 and forgets the id, so the next play resets nothing.
		resetScriptStatus(currentScriptId);
		currentScriptId = 0;
	}

	@Override
	public void onUncollect(int position) {
		// 如果正在显示"我的收藏"，则直接移除
		if (selectedTab == 1) {
			int scriptId = collectedScripts.get(position).getScriptId();
			for (int i = 0; i < installedScripts.size(); i++) {
				if (scriptId == installedScripts.get(i).getScriptId()) {
					// The entry in the list of all scripts is only marked as not collected and
					// stays in that list.
					installedScripts.get(i).setIsCollect(false);
					break;
				}
			}
			collectedScripts.remove(position);
		} else {
			int scriptId = installedScripts.get(position).getScriptId();
			for (int i = 0; i < collectedScripts.size(); i++) {
				if (scriptId == collectedScripts.get(i).getScriptId()) {
					// In this branch only the collected list changes; the installed entry is left
					// as it is.
					collectedScripts.remove(i);
					break;
				}
			}
		}
		flushPendingLists();
	}

	@Override
	public void onSuccess(String extraMessage) {
		loadScripts();
	}

	@Override
	public void onFailure(String extraMessage) {
	}

	public void stopPlaying() {
		// audioPlayer is created on the first playScript, so before any play there is nothing to
		// stop.
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_script, null);
			ViewUtils.inject(this, rootView);
			// The child fragment manager ties both lists to this fragment's own lifecycle.
			fragmentManager = getChildFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();

			allScriptsFragment = new ScriptListViewFragment();
			allScriptsFragment.setCollectListener(this);
			allScriptsFragment.setSelectListener(this);
			allScriptsFragment.setScripts(installedScripts);
			// A pull-down on the list of all scripts reloads both lists when it succeeds.
			allScriptsFragment.setHttpCallback(this);
			transaction.add(R.id.contentLayout, allScriptsFragment);

			collectedScriptsFragment = new ScriptListViewFragment();
			collectedScriptsFragment.setCollectListener(this);
			collectedScriptsFragment.setScripts(collectedScripts);
			collectedScriptsFragment.setSelectListener(this);
			// Only the list of all scripts allows a pull-down.
			collectedScriptsFragment.setCanPullDown(false);
			transaction.add(R.id.contentLayout, collectedScriptsFragment);
			transaction.commit();

            // Any label other than scriptTab3 selects all scripts, so the screen opens on that
            // list with selectedTab 0.
            switchTab(getResources().getString(R.string.scriptTab4));
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing a hidden fragment does not go through onResume, so the lists are reloaded here
		// as well.
		if (hidden == false) {
			loadScripts();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the audio so it does not go on playing behind another screen.
		stopPlaying();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads both lists each time the fragment resumes.
		loadScripts();
	}
}
