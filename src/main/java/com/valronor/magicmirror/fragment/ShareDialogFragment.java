/*
 * Shows a bottom-anchored share sheet that hosts six share-target child fragments, each placed
 * into its own container. Each target is registered with this dialog as its listener. When the
 * user picks a target, that fragment calls share(), which chooses the image, title, summary and
 * target link, hands them to that fragment and closes the dialog. The content depends on the paths
 * held here: imagePath is used when shareFilePath is empty, and otherwise a link is derived from
 * the share file's name together with shareImagePath.
 */
package com.valronor.magicmirror.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvavan.frame.share.QQShareFragment;
import com.galvavan.frame.share.QQZoneShareFragment;
import com.galvavan.frame.share.ShareBaseFragment;
import com.galvavan.frame.share.SinaShareFragment;
import com.galvavan.frame.share.TencentWBShareFragment;
import com.galvavan.frame.share.WechatCircleShareFragment;
import com.galvavan.frame.share.WechatShareFragment;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.ImageFileNames;

import java.io.File;

/**
 * 分享
 */
public class ShareDialogFragment extends DialogFragment implements ShareBaseFragment.UMShareListener {

    WechatShareFragment wechatShareFragment;
    WechatCircleShareFragment wechatCircleShareFragment;
    QQShareFragment qqShareFragment;
    QQZoneShareFragment qqZoneShareFragment;
    SinaShareFragment sinaShareFragment;
    TencentWBShareFragment tencentWbShareFragment;

    /**
     * The child manager of this dialog, taken in onCreateView; addShareFragments depends on it
     * being set first.
     */
    FragmentManager fragmentManager;

    String shareFilePath;
    String shareImagePath;

    String imagePath;

    /**
     * Each target is created and registered only once, then replaced into its container every time
     * the view is built. Reopening the dialog therefore puts the same instances into the new
     * layout. All six changes go in one transaction, so they appear together.
     */
    private void addShareFragments(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(qqShareFragment == null){
            qqShareFragment = new QQShareFragment();
            qqShareFragment.setUmShareListener(this);
        }
        transaction.replace(R.id.qqLayout, qqShareFragment);

        if(qqZoneShareFragment == null){
            qqZoneShareFragment = new QQZoneShareFragment();
            qqZoneShareFragment.setUmShareListener(this);
        }
        transaction.replace(R.id.qqZoneLayout, qqZoneShareFragment);

        if(wechatShareFragment == null){
            wechatShareFragment = new WechatShareFragment();
            wechatShareFragment.setUmShareListener(this);
        }
        transaction.replace(R.id.wechatLayout, wechatShareFragment);

        if(wechatCircleShareFragment == null){
            wechatCircleShareFragment = new WechatCircleShareFragment();
            wechatCircleShareFragment.setUmShareListener(this);
        }
        transaction.replace(R.id.wechatCircleLayout, wechatCircleShareFragment);

        if(sinaShareFragment == null){
            sinaShareFragment = new SinaShareFragment();
            sinaShareFragment.setUmShareListener(this);
        }
        transaction.replace(R.id.sinaLayout, sinaShareFragment);

        if(tencentWbShareFragment == null){
            tencentWbShareFragment = new TencentWBShareFragment();
            tencentWbShareFragment.setUmShareListener(this);
        }
        transaction.replace(R.id.qqWeiboLayout, tencentWbShareFragment);

        transaction.commit();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the share style, which the window settings in onCreateView then
        // adjust.
        return new Dialog(getActivity(),R.style.ShareDialogFragment);
    }


    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_share, null);
        fragmentManager = getChildFragmentManager();


        // This works because DialogFragment sets the dialog's content only after onCreateView
        // returns, and a window feature must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Anchored to the bottom edge at full width, with a slide-in animation; touching outside
        // the dialog cancels it.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().setCanceledOnTouchOutside(true);
        win.setWindowAnimations(R.style.dialog_from_bottom_anim);
        win.setAttributes(params);

        addShareFragments();

        return view;
    }

    @Override
    public void share(ShareBaseFragment fragment) {

            // Title and summary come from string resources and are the same for every target.
            String title = getResources().getString(R.string.share_title);
            String summary = getResources().getString(R.string.share_summary);
            // An empty or null shareFilePath selects the general promotion link. The image is the
            // file at imagePath when one is set, and otherwise the launcher drawable.
            if(TextUtils.isEmpty(shareFilePath)) {
                if (TextUtils.isEmpty(imagePath)) {
                    fragment.shareImgUrl(R.drawable.launcher, title, summary, "http://promo.example/", null);
                } else {
                    fragment.shareImg(new File(imagePath), title, summary, "http://promo.example/", null);
                }
            }else{
                // Only the name after the last separator is passed on. For example,
                // "/v/123_clip.mp4" gives "123_clip.mp4"; with no separator, lastIndexOf returns
                // -1, so the whole string is used.
                String targetUrl ="http://share.example/Share/Index/"+ ImageFileNames.getPrefixNumber(shareFilePath.substring(shareFilePath.lastIndexOf(File.separator) + 1));
                if(TextUtils.isEmpty(shareImagePath)){
                    fragment.shareImgUrl(R.drawable.launcher, title, summary, targetUrl, null);
                }else{
                    fragment.shareImg(new File(shareImagePath), title, summary, targetUrl, null);
                }
            }
            // Dismisses right after handing the content to the target, whether or not the share
            // later succeeds.
            dismiss();


    }
}
