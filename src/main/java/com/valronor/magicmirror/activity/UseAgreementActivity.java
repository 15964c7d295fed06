/*
 * Shows the usage agreement from an HTML page bundled in the app's assets, in a web view with
 * JavaScript enabled. The cancel button closes the screen.
 */
package com.valronor.magicmirror.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_use_agreement)
public class UseAgreementActivity extends BaseActivity {

    @ViewInject(R.id.uaau_webview)
    WebView webView;

    /**
     * An asset URL, so the page is read from inside the app package rather than from the network.
     */
    String agreementUrl = "file:///android_asset/html/useAgreement.html";

    @OnClick(R.id.btn_cancel)
    public void cancel(View view) {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the annotated web view and click handler through xUtils. The web view must be
        // bound before its settings are read below.
        ViewUtils.inject(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(agreementUrl);
    }
}
