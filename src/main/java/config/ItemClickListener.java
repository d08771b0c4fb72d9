package config;

import android.view.View;

import com.web2native.MainActivity;

/** A tab label's tap: opens the item's url in the web view. */
public final class ItemClickListener implements View.OnClickListener {
    public final TabItem tabItem;

    // view and action are what the tab bar passes; this listener has one action.
    public ItemClickListener(View view, int action, TabItem tabItem) {
        this.tabItem = tabItem;
    }

    @Override
    public void onClick(View view) {
        // Only loads the page; the tab bar changes later, when onPageFinished reports it.
        MainActivity.instance.webView.loadUrl(tabItem.url);
    }
}
