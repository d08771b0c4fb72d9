/*
 * Drives MainActivity under Robolectric with the shipped config. finish fakes a page load, and the
 * tests then check the tab bar, the more sheet's card grid and the urls that taps load. The
 * helpers find views by position: the bar is the second child of parent_layout_, the more button
 * is the bar's last child, and the grid's children are columns of cards. Each test gets a fresh
 * activity from the field initialiser.
 */
package com.web2native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.shortcut.ui.ShortcutPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String HOME = "https://shop.example.com/home";
    static final String ACCOUNT = "https://shop.example.com/account";

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Plays the WebView's part: url loads and reports itself finished. */
    void finish(String url) {
        // Robolectric's WebView loads nothing, so this makes the next loadUrl run the client
        // callbacks and reach onPageFinished.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl(url);
        // Runs the posted callbacks and layout before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    LinearLayout bar() {
        ViewGroup parent = activity.findViewById(R.id.parent_layout_);
        return (LinearLayout) parent.getChildAt(1);
    }

    String text(View view) {
        return ((TextView) view).getText().toString();
    }

    LinearLayout grid() {
        return (LinearLayout) activity.shortcutPanel.gridContainer;
    }

    ViewGroup card(int column, int index) {
        return (ViewGroup) ((ViewGroup) grid().getChildAt(column)).getChildAt(index);
    }

    void tapMore() {
        LinearLayout bar = bar();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    int[] columnSizes() {
        int[] sizes = new int[grid().getChildCount()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = ((ViewGroup) grid().getChildAt(i)).getChildCount();
        }
        return sizes;
    }

    @Test
    public void finishedGroupPageShowsTabBarAtBottomCentre() {
        finish(HOME);
        LinearLayout bar = bar();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Color.parseColor("#1E88E5"), ((GradientDrawable) bar.getBackground()).getColor().getDefaultColor());
        // Three labels with a "|" between each pair, then the more icon at index 5; a long title
        // shows cut short and ends in "..".
        assertEquals(6, bar.getChildCount());
        assertEquals("Deals", text(bar.getChildAt(0)));
        assertEquals("|", text(bar.getChildAt(1)));
        assertEquals(Color.WHITE, ((TextView) bar.getChildAt(2)).getCurrentTextColor());
        assertEquals("Recommendat..", text(bar.getChildAt(4)));
        assertTrue(bar.getChildAt(5) instanceof ImageView);
        ViewGroup parent = (ViewGroup) bar.getParent();
        // HOME is no bottom-bar page, so the bar sits dp(10) above the parent's bottom.
        assertEquals(parent.getHeight() - ShortcutPanel.dp(10), bar.getBottom());
        // Left and right gaps are equal, within a pixel of rounding.
        assertTrue(Math.abs(parent.getWidth() - bar.getLeft() - bar.getRight()) <= 1);
    }

    @Test
    public void bottomBarPageLiftsTabBarAndPageOfNoGroupHidesIt() {
        finish(ACCOUNT);
        LinearLayout bar = bar();
        assertEquals("Profile", text(bar.getChildAt(0)));
        // ACCOUNT is a bottom-bar page, so the bar is lifted to dp(53) + 24 instead of dp(10).
        assertEquals(ShortcutPanel.dp(53) + 24, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin);
        finish("https://shop.example.com/deals");
        // A url that matches no group hides the bar.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void labelTapLoadsItsUrl() {
        finish(HOME);
        bar().getChildAt(2).performClick();
        assertEquals("https://shop.example.com/orders", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void moreTapShowsCardsRoundRobinWithIconsOrLetters() {
        finish(HOME);
        // This changes after the page finished, so only the grid built on the more tap sees the
        // missing icon.
        activity.appConfig.menu.tabGroups.get(0).items.get(2).icon = "icons/missing.png";
        tapMore();
        assertTrue(((Dialog) activity.shortcutPanel.dialog).isShowing());
        // Five items are dealt round robin over three columns: items 0 and 3 go to column 0, items
        // 1 and 4 to column 1, and item 2 to column 2.
        assertEquals("[2, 2, 1]", java.util.Arrays.toString(columnSizes()));
        ViewGroup deals = (ViewGroup) card(0, 0).getChildAt(0);
        assertEquals("Deals", text(deals.getChildAt(1)));
        ViewGroup icon = (ViewGroup) deals.getChildAt(0);
        // Deals has an icon, so its holder holds just the image.
        assertEquals(1, icon.getChildCount());
        assertNotNull(((ImageView) icon.getChildAt(0)).getDrawable());
        ViewGroup orders = (ViewGroup) ((ViewGroup) card(1, 0).getChildAt(0)).getChildAt(0);
        // Orders has an empty icon, so its letter is the holder's only child.
        assertEquals("O", text(orders.getChildAt(0)));
        ViewGroup missing = (ViewGroup) ((ViewGroup) card(2, 0).getChildAt(0)).getChildAt(0);
        // A missing icon file still leaves a first child in the holder, with the letter at index
        // 1.
        assertEquals("R", text(missing.getChildAt(1)));
    }

    @Test
    public void cardTapLoadsItsUrlAndClosesSheet() {
        finish(HOME);
        tapMore();
        // Column 1, index 1 is item 4 under the round robin.
        card(1, 1).performClick();
        assertEquals("https://shop.example.com/help", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(((Dialog) activity.shortcutPanel.dialog).isShowing());
    }

    @Test
    public void otherGroupsPageReplacesOldGrid() {
        finish(HOME);
        tapMore();
        ((Dialog) activity.shortcutPanel.dialog).dismiss();
        finish(ACCOUNT);
        // Finishing another group's page empties the grid until the next more tap refills it.
        assertEquals(0, grid().getChildCount());
        tapMore();
        // In portrait, ACCOUNT's four cards fill two columns of two.
        assertEquals("[2, 2]", java.util.Arrays.toString(columnSizes()));
        assertEquals("Profile", text(((ViewGroup) card(0, 0).getChildAt(0)).getChildAt(1)));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTakesFourOrThreeColumns() {
        finish(HOME);
        tapMore();
        // In landscape, the five-item group takes three columns and the four-item group takes
        // four.
        assertEquals(3, grid().getChildCount());
        finish(ACCOUNT);
        tapMore();
        assertEquals(4, grid().getChildCount());
    }
}
