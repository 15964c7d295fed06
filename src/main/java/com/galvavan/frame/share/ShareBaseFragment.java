/*
 * Binds one share button to a platform chosen by the subclass. A tap only asks the optional
 * UMShareListener for content. The host then calls one of the share methods, each of which wraps
 * the image in a UMImage and posts it through the Umeng service. Code 200 is reported as success
 * and any other code as failure, together with this fragment's platform id.
 */
package com.galvavan.frame.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavan.frame.R$layout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * A platform share button. A tap asks the host for the content (UMShareListener), which it hands
 * back through shareImg or shareImgUrl; the outcome goes to the given ShareListener with this
 * platform's id.
 */
public abstract class ShareBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Called on each tap with this fragment, so the host can pick the content and call back into
     * it.
     */
    public interface UMShareListener {
        void share(ShareBaseFragment fragment);
    }

    /**
     * Both callbacks receive the fragment's platform id, not the SHARE_MEDIA.
     */
    public interface ShareListener {
        void onSuccess(int platform);

        void onFail(int platform);
    }

    final SHARE_MEDIA media;
    /**
     * Platform id reported to ShareListener; for the same SHARE_MEDIA it matches the id the login
     * fragments use.
     */
    final int platform;
    final int icon;
    final String label;

    UMShareListener umShareListener;
    /**
     * Service looked up under "com.umeng.share", a separate descriptor from the login one.
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    ShareBaseFragment(SHARE_MEDIA media, int platform, int icon, String label) {
        this.media = media;
        this.platform = platform;
        this.icon = icon;
        this.label = label;
    }

    public void setUmShareListener(UMShareListener listener) {
        umShareListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView button = (TextView) inflater.inflate(R$layout.fragment_auto_share, container, false);
        button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        button.setText(label);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing.
        if (umShareListener != null) {
            umShareListener.share(this);
        }
    }

    /** Shares the image itself. */
    public void shareImg(File image, String title, String content, String targetUrl, ShareListener listener) {
        post(new UMImage(getActivity(), image), title, content, targetUrl, listener);
    }

    /** Shares the link targetUrl with the image beside it. */
    public void shareImgUrl(File image, String title, String content, String targetUrl, ShareListener listener) {
        post(new UMImage(getActivity(), image), title, content, targetUrl, listener);
    }

    /**
     * Overload taking a drawable resource id instead of a file.
     */
    public void shareImgUrl(int image, String title, String content, String targetUrl, ShareListener listener) {
        post(new UMImage(getActivity(), image), title, content, targetUrl, listener);
    }

    /**
     * Every share method ends here; title, content and targetUrl go to postShare unchanged.
     */
    void post(UMImage image, String title, String content, String targetUrl, final ShareListener listener) {
        socialService.postShare(getActivity(), media, title, content, targetUrl, image, new SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int eCode) {
                // A null listener is allowed; the result is then dropped.
                if (listener == null) {
                    return;
                }
                // Any eCode but 200 is reported as a failure.
                if (eCode == 200) {
                    listener.onSuccess(platform);
                } else {
                    listener.onFail(platform);
                }
            }
        });
    }
}
