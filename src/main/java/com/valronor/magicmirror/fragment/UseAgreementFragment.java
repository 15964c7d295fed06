/*
 * Shows the usage agreement, a bundled HTML page from the app's assets, in a WebView with
 * JavaScript enabled. The view is inflated and the page is loaded only once, and the cached
 * rootView is returned on later calls.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UseAgreementFragment extends BaseFragment {

    View rootView;

    @ViewInject(R.id.webView)
    WebView webView;

    String agreementUrl = "file:///android_asset/html/useAgreement.html";

    public UseAgreementFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(rootView == null){
            rootView = inflater.inflate(R.layout.layout_use_agreement, null);

            ViewUtils.inject(this, rootView);

            // Settings are changed before loadUrl so they apply to this page load.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(agreementUrl);
        }

        return rootView;
    }
}
