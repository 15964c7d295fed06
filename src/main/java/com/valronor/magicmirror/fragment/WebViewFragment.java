/*
 * Shows a web page in a WebView with JavaScript on and the cache bypassed; the page is loaded
 * once, when the view is created.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WebViewFragment extends BaseFragment {

    @ViewInject(R.id.web_view)
    WebView webView;

    /**
     * Must be set before the view is created, since onCreateView loads it straight away.
     */
    String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, null);
        // Injection must come before any use, because webView stays null until it runs.
        ViewUtils.inject(this, view);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);

        return view;
    }
}
