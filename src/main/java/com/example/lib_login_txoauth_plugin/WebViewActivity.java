/*
 * Shows one web page full-screen. launch passes the URL as an Intent extra, onCreate loads it with
 * JavaScript enabled, and the page can close the activity by navigating to an appback URL.
 */
package com.example.lib_login_txoauth_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

public class WebViewActivity extends Activity {
    WebView webView;
    static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Required because the plugin passes its application context, and starting an activity
        // from a non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        webView = findViewById(R.id.webView);
        String url = getIntent().getStringExtra("url");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient());
        webView.loadUrl(url);
    }


    private class WebViewUrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // the page signals "go back" by navigating to an appback URL
            if (url.startsWith("appback")) {
                finish();
                return true;
            }
            // Returning false lets the WebView load every other URL itself, while true above
            // swallows the appback navigation after finish.
            return false;
        }
    }
}
