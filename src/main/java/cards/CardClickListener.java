package cards;

import android.app.Dialog;
import android.view.View;

import app.shortcut.ui.ShortcutPanel;
import config.TabItem;

import com.web2native.MainActivity;

/** A card's tap in the bottom sheet: opens the item's url and closes the sheet. */
public final class CardClickListener implements View.OnClickListener {
    public final TabItem tabItem;
    public final ShortcutPanel panel;

    // view and action are what the grid passes; this listener has one action.
    public CardClickListener(View view, TabItem tabItem, ShortcutPanel panel, int action) {
        this.tabItem = tabItem;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The page loads before the sheet closes; panel.dialog must already be set, which the more
        // button's first tap does.
        MainActivity.instance.webView.loadUrl(tabItem.url);
        ((Dialog) panel.dialog).dismiss();
    }
}
