package actions;

import android.view.View;
import android.widget.LinearLayout;

import app.shortcut.ui.ShortcutPanel;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The more button's tap: opens the bottom sheet with the current group's cards. */
public final class ActionClickListener implements View.OnClickListener {
    public final ShortcutPanel panel;

    // action is the number the tab bar passes; this listener has one action.
    public ActionClickListener(int action, ShortcutPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The sheet and its grid are made once; buildGrid refills the columns and shows it.
        if (panel.dialog == null) {
            LinearLayout grid = new LinearLayout(panel.context);
            grid.setOrientation(LinearLayout.HORIZONTAL);
            // Even padding of dp(6) on every side keeps the card columns off the sheet's edges.
            grid.setPadding(ShortcutPanel.dp(6), ShortcutPanel.dp(6), ShortcutPanel.dp(6), ShortcutPanel.dp(6));
            BottomSheetDialog sheet = new BottomSheetDialog(panel.context);
            sheet.setContentView(grid);
            // Stored on the panel so later taps reuse this sheet and grid instead of building new
            // ones.
            panel.gridContainer = grid;
            panel.dialog = sheet;
        }
        // Runs on every tap, the first one included, once the sheet exists.
        panel.buildGrid();
    }
}
