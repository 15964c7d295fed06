/*
 * Builds the settings screen. It shows the cache size, clears the cache, opens the app store page,
 * logs out and opens a share dialog. The cache size is recomputed on a CacheSizeThread each time
 * the fragment resumes or is shown again. Clearing runs on a ClearCacheThread. deleteRecursive is
 * the shared helper for removing files and reporting each deleted file's size. The view is
 * inflated once and cached, and the child fragment manager for the share dialog is taken at that
 * time.
 */
package com.valronor.magicmirror.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {

    FragmentManager fragmentManager;

    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;

    @ViewInject(R.id.cacheTextView)
    TextView cacheText;

    @ViewInject(R.id.logoutLayout)
    LinearLayout logoutLayout;

    /**
     * Created on first share tap and reused after that, so only one dialog instance exists per
     * settings fragment.
     */
    ShareDialogFragment shareDialog;
    CompletionListener logoutListener;

    /**
     * Each fragment instance gets its own handler, built with a reference to this fragment.
     */
    Handler handler = new CacheSizeHandler(this);

    View rootView;

    public SettingFragment(){

    }

    private void refreshCacheSize() {
        new CacheSizeThread(this).start();
    }

    private void updateUi(){
    }

    public void setLogoutListener(CompletionListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_setting, null);

            // Set together with the first view, so share() relies on the view having been created
            // first.
            fragmentManager = getChildFragmentManager();
            ViewUtils.inject(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged only fires on show or hide transactions, while onResume covers lifecycle
        // resumes, so both paths refresh the cache size.
        if (!hidden) {
            updateUi();
            refreshCacheSize();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
        refreshCacheSize();
    }

    @OnClick(R.id.pingjiaImageView)
    public void rateApp(View view) {
        // A market: URI with this app's own package name opens its store listing in whichever app
        // handles that scheme.
        Uri uri = Uri.parse("market://details?id=" + BaseApplication.context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // New-task flag so the store app opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app store on the device: the tap does nothing.
        }
    }


    /**
     * Walks the tree depth-first: children go first, then the entry itself when deleteSelf is
     * true. Nested calls always pass true, so deleteSelf=false keeps only the top path. Example: a
     * directory holding a 10-byte file and a subfolder with a 5-byte file reports 10 and 5 (in
     * listFiles order) and removes the subfolder, while the top directory is kept. An empty or
     * null path returns at once.
     */
    public void deleteRecursive(String path, boolean deleteSelf, DeleteProgressListener listener){
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Each call has its own try, so an exception ends only that call and the parent's loop
        // goes on with the next sibling.
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();

                for(int i = 0; i < files.length; i ++){
                    deleteRecursive(files[i].getAbsolutePath(), true, listener);
                }
            }

            if(deleteSelf){
                if(!file.isDirectory()){
                    if (listener != null) {
                        // The size is read before deleting, because the length of a deleted file
                        // can no longer be read.
                        listener.onProgress(file.length());
                    }
                    file.delete();
                } else if(file.listFiles().length == 0){
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.clearTextView)
    public void clear(View view){
        new ClearCacheThread(this).start();
    }

    @OnClick(R.id.logoutLayout)
    public void logout(View view){
        // The UI is updated and stored user info is cleared before logoutListener runs, so the
        // listener sees the logged-out state.
        Toast.makeText(getActivity(),"注销成功",Toast.LENGTH_LONG).show();
        logoutLayout.setVisibility(View.GONE);
        BaseApplication.clearUserInfo();
        if(logoutListener != null) {
            logoutListener.onCompleted();
        }
    }

    @OnClick(R.id.shareImageView)
    public void share(View view){
        if(shareDialog == null){
            shareDialog = new ShareDialogFragment();
        }
        // Shown through this fragment's child manager, with the class's simple name as the tag.
        shareDialog.show(fragmentManager, ShareDialogFragment.class.getSimpleName());
    }
}
