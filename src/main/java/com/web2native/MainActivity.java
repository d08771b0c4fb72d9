/*
 * Reads the asset config.json into an AppConfig with Gson and builds the ShortcutPanel from it. It
 * then loads the configured start url in the WebView. After every page load finishes, the finished
 * url goes to the panel so the tab bar can follow navigation. The static instance is set first,
 * because the click listeners and UrlUtils reach webView and appConfig only through it.
 */
package com.web2native;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.shortcut.ui.ShortcutPanel;
import config.AppConfig;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** The web page with the shortcut tab bar over it. */
public class MainActivity extends Activity {
    // ShortcutPanel and the listeners reach the activity through this.
    public static MainActivity instance;
    public AppConfig appConfig;
    public ShortcutPanel shortcutPanel;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so the field always points at the most recently created
        // activity.
        instance = this;
        setContentView(R.layout.activity_main);
        try (Reader reader = new InputStreamReader(getAssets().open("config.json"), StandardCharsets.UTF_8)) {
            appConfig = new Gson().fromJson(reader, AppConfig.class);
        } catch (IOException e) {
            // A missing or unreadable config stops startup here, since every later step reads
            // appConfig.
            throw new IllegalStateException("config.json can't be read", e);
        }
        shortcutPanel = new ShortcutPanel(this, appConfig);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This also fires after label and card taps load a url, so the bar follows every
                // navigation.
                shortcutPanel.updateTabBar(url, 0);
            }
        });
        webView.loadUrl(appConfig.startUrl);
    }
}
