/*
 * Builds a shortcut menu for the current page from the configured tab groups: a rounded bar pinned
 * to the bottom of the main activity's layout, and a grid of item cards shown in a bottom sheet.
 * updateTabBar matches the page URL against each group's URL, stores the match in selectedIndex
 * and currentCategory, and fills the bar with up to three item labels and, if there are more
 * items, a more button. When the matched group changes, it empties the grid so stale cards are not
 * kept. buildGrid then lays out every item of currentCategory across columns in gridContainer and
 * shows the dialog, so it needs updateTabBar to have set currentCategory and needs gridContainer
 * and dialog to be assigned first.
 */
package app.shortcut.ui;

import actions.ActionClickListener;
import cards.CardClickListener;
import config.AppConfig;
import config.ItemClickListener;
import config.MenuData;
import config.TabGroup;
import config.TabItem;

import routing.UrlMatcher;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.web2native.MainActivity;
import com.web2native.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import web.UrlUtils;

public final class ShortcutPanel {
    public final Context context;
    /**
     * Holds the AppConfig from the first constructor and the layout inflater from the second;
     * updateTabBar casts it to AppConfig to read the menu.
     */
    public final Object appConfig;
    /**
     * Index of the tab group last matched by updateTabBar, or -1 before any match; a different
     * match index is what triggers clearing the grid.
     */
    public int selectedIndex;
    /**
     * The bar LinearLayout, created and attached on the first updateTabBar call and then reused;
     * its children are rebuilt on every call.
     */
    public Object tabBar;
    public boolean dirty;
    /**
     * The TabGroup chosen by updateTabBar; buildGrid and createLetterIcon read its items and
     * colours and fail on null.
     */
    public Object currentCategory;
    /**
     * Row LinearLayout whose children are the grid columns; while it is null, buildGrid builds no
     * views and does not show the dialog.
     */
    public Object gridContainer;
    public Object pendingView;
    /**
     * Generated view ids of the grid columns, in left-to-right order; buildGrid uses them to look
     * columns up and to deal items round-robin.
     */
    public Object columnIds;
    /**
     * Cast to BottomSheetDialog and shown by buildGrid once all cards are added.
     */
    public KeyEvent.Callback dialog;

    public ShortcutPanel(Context context, AppConfig appConfig) {
        this.selectedIndex = -1;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        this.context = context;
        this.appConfig = appConfig;
        this.columnIds = new ArrayList<>();
    }

    /**
     * Converts dp to pixels with the system display density and truncates toward zero, e.g.
     * density 2.75 turns dp(3) into 8.25, which becomes 8.
     */
    public static int dp(int i) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * i);
    }

    public void buildGrid() {
        LinearLayout grid = (LinearLayout) this.gridContainer;
        if (grid != null) {
            grid.removeAllViews();
        }
        // Cleared on each build so the ids always describe only the columns created below.
        ArrayList<Integer> columnIds = (ArrayList<Integer>) this.columnIds;
        columnIds.clear();
        TabGroup tabGroup = (TabGroup) this.currentCategory;
        if (tabGroup != null) {
            Intrinsics.checkNotNull(tabGroup.items);
            int size = tabGroup.items.size();
            int columns;
            int altColumns;
            // Landscape gets wider column counts.
            if (MainActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = 4;
                altColumns = 3;
            } else {
                altColumns = 2;
                columns = 3;
            }
            // Choose between the two column counts by how many items are left over in the last row
            int remainder = size % columns;
            if (remainder != 0) {
                int altRemainder = size % altColumns;
                if (altRemainder != 0 && altRemainder != remainder || size > altColumns * 6) {
                    if (remainder <= altRemainder) {
                        // Inside this branch remainder never exceeds altRemainder, so this always
                        // picks altColumns.
                        columns = remainder > altRemainder ? 3 : altColumns;
                    }
                } else {
                    columns = altColumns;
                }
            }
            if (grid != null) {
                for (int col = 0; col < columns; col++) {
                    LinearLayout column = new LinearLayout(this.context);
                    column.setId(View.generateViewId());
                    columnIds.add(column.getId());
                    column.setPadding(dp(1), 0, dp(1), 0);
                    column.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1.0f;
                    column.setLayoutParams(layoutParams);
                    grid.addView(column);
                }
                if (!columnIds.isEmpty()) {
                    int itemCount = tabGroup.items.size();
                    int columnIndex = 0;
                    // Items are dealt round-robin, so item i goes to column i modulo the column
                    // count; with 3 columns, items 0, 3 and 6 share the first column.
                    for (int index = 0; index < itemCount; index++) {
                        LinearLayout columnLayout = grid.findViewById(columnIds.get(columnIndex).intValue());
                        columnIndex++;
                        if (columnIds.size() == columnIndex) {
                            columnIndex = 0;
                        }
                        TabItem tabItem = tabGroup.items.get(index);
                        CardView cardView = new CardView(this.context, null);
                        cardView.setRadius(10.0f);
                        cardView.setElevation(3.0f);
                        // Card colour is the group background moved 10% toward white when it is
                        // exactly "#000000", and 10% toward black otherwise, so cards stand out
                        // from the sheet background.
                        if (Intrinsics.areEqual(tabGroup.backgroundColor, "#000000")) {
                            cardView.setCardBackgroundColor(ColorUtils.blendARGB(Color.parseColor(tabGroup.backgroundColor), Color.WHITE, 0.1f));
                        } else {
                            cardView.setCardBackgroundColor(ColorUtils.blendARGB(Color.parseColor(tabGroup.backgroundColor), Color.BLACK, 0.1f));
                        }
                        cardView.setOnClickListener(new CardClickListener(cardView, tabItem, this, 3));
                        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
                        cardParams.setMargins(dp(3), dp(3), dp(3), dp(6));
                        cardView.setLayoutParams(cardParams);
                        LinearLayout row = new LinearLayout(this.context);
                        row.setId(View.generateViewId());
                        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setPadding(dp(6), dp(3), dp(3), dp(3));
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        CardView iconCard = new CardView(this.context, null);
                        iconCard.setLayoutParams(new LinearLayout.LayoutParams(dp(29), dp(29)));
                        iconCard.setRadius(45.0f);
                        iconCard.setCardElevation(0.0f);
                        iconCard.setElevation(0.0f);
                        iconCard.setCardBackgroundColor(Color.TRANSPARENT);
                        // With no icon path, the first letter of the title is shown on a disc in
                        // the group's text colour instead of an image.
                        if (tabItem.icon == null || Intrinsics.areEqual(tabItem.icon, "")) {
                            TextView letterIcon = createLetterIcon(tabItem);
                            iconCard.setCardBackgroundColor(Color.parseColor(tabGroup.textColor));
                            iconCard.addView(letterIcon);
                        } else {
                            ImageView iconView = new ImageView(this.context);
                            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(30), dp(30));
                            iconParams.setMargins(-1, -1, 0, 0);
                            iconView.setLayoutParams(iconParams);
                            iconCard.addView(iconView);
                            // The icon is read from the app assets; if opening or decoding throws,
                            // a letter icon is added to the same card as well, so the ImageView
                            // stays in the card next to it. The stream is closed either way.
                            try (InputStream stream = this.context.getAssets().open(tabItem.icon)) {
                                Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
                                iconView.setImageDrawable(Drawable.createFromStream(stream, null));
                            } catch (Exception e) {
                                TextView fallbackIcon = createLetterIcon(tabItem);
                                iconCard.setCardBackgroundColor(Color.parseColor(tabGroup.textColor));
                                iconCard.addView(fallbackIcon);
                            }
                        }
                        row.addView(iconCard);
                        TextView label = new TextView(this.context);
                        label.setText(tabItem.title);
                        label.setTextSize(13.0f);
                        label.setMaxLines(2);
                        label.setGravity(Gravity.CENTER_VERTICAL);
                        label.setTextColor(Color.parseColor(tabGroup.textColor));
                        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        labelParams.setMargins(dp(6), 0, 0, 0);
                        labelParams.weight = 1.0f;
                        label.setLayoutParams(labelParams);
                        row.addView(label);
                        cardView.addView(row);
                        columnLayout.addView(cardView);
                    }
                    // Reached only after every item has a card, so the sheet opens on a complete
                    // grid.
                    Dialog sheet = (BottomSheetDialog) dialog;
                    Intrinsics.checkNotNull(sheet);
                    sheet.show();
                }
            }
        }
    }

    /**
     * Returns a centred bold TextView holding the first character of the title, or no text if the
     * title is null. Its text colour is the group background, which reverses the card's colours so
     * the letter reads on the text-colour disc. It needs currentCategory to be set.
     */
    public TextView createLetterIcon(TabItem tabItem) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        String title = tabItem.title;
        textView.setText(title != null ? title.substring(0, 1) : null);
        TabGroup tabGroup = (TabGroup) this.currentCategory;
        Intrinsics.checkNotNull(tabGroup);
        textView.setTextColor(Color.parseColor(tabGroup.backgroundColor));
        return textView;
    }

    /**
     * Builds or hides the bar for currentUrl. bottomOffset is added in pixels to the bar's bottom
     * margin.
     */
    public void updateTabBar(String currentUrl, int bottomOffset) {
        Intrinsics.checkNotNullParameter(currentUrl, "currentUrl");
        // The bar is created only once. It is added to the activity's parent_layout_ and
        // constrained to its bottom, left and right edges, so with width WRAP_CONTENT it sits
        // centred at the bottom.
        if (this.tabBar == null) {
            LinearLayout bar = new LinearLayout(this.context);
            bar.setPadding(dp(20), 0, dp(20), 0);
            // Starts hidden until a matching group is found.
            bar.setVisibility(View.GONE);
            bar.setGravity(Gravity.CENTER);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setId(View.generateViewId());
            this.tabBar = bar;
            ConstraintLayout.LayoutParams barParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40));
            bar.setLayoutParams(barParams);
            ConstraintLayout constraintLayout = MainActivity.instance.findViewById(R.id.parent_layout_);
            constraintLayout.addView(bar);
            // Pin the bar to the bottom, left and right of the parent layout
            ConstraintSet constraints = new ConstraintSet();
            constraints.clone(constraintLayout);
            constraints.connect(bar.getId(), ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM, 0);
            constraints.connect(bar.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT, 0);
            constraints.connect(bar.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT, 0);
            constraints.applyTo(constraintLayout);
        }
        LinearLayout barLayout = (LinearLayout) this.tabBar;
        Intrinsics.checkNotNull(barLayout);
        barLayout.removeAllViews();
        MenuData menuData = ((AppConfig) this.appConfig).menu;
        Intrinsics.checkNotNull(menuData);
        ArrayList<String> urls = new ArrayList<>();
        List<TabGroup> groups = menuData.tabGroups;
        if (groups != null) {
            Iterator<TabGroup> it = groups.iterator();
            while (it.hasNext()) {
                TabGroup tabGroup = it.next();
                // String.valueOf turns a null group or a null URL into the text "null", so the
                // list stays index-aligned with tabGroups and matchIndex can index tabGroups
                // directly.
                urls.add(String.valueOf(tabGroup != null ? tabGroup.url : null));
            }
        }
        int matchIndex = UrlMatcher.findIndex(currentUrl, urls);
        // With no groups or no matching URL, the bar was already emptied above and is simply
        // hidden.
        if (urls.size() != 0 && matchIndex != -1) {
            if (this.selectedIndex != matchIndex) {
                // Switching groups drops the old columns, ids and pendingView, so the next
                // buildGrid starts from an empty grid for the new group.
                LinearLayout grid = (LinearLayout) this.gridContainer;
                if (grid != null) {
                    this.pendingView = null;
                    grid.removeAllViews();
                    ((ArrayList<Integer>) this.columnIds).clear();
                }
                this.selectedIndex = matchIndex;
            }
            List<TabGroup> groupList = menuData.tabGroups;
            Intrinsics.checkNotNull(groupList);
            TabGroup selectedGroup = groupList.get(matchIndex);
            String bgColor = selectedGroup != null ? selectedGroup.backgroundColor : null;
            Intrinsics.checkNotNull(bgColor);
            GradientDrawable barBackground = new GradientDrawable();
            barBackground.setCornerRadius(90.0f);
            barBackground.setColor(Color.parseColor(bgColor));
            barLayout.setBackground(barBackground);
            barLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
            Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                TabGroup marginGroup = menuData.tabGroups.get(matchIndex);
                Intrinsics.checkNotNull(marginGroup);
                // bottomMargin is used as given, while the default is dp(10) in pixels. With
                // density 2, no bottomMargin, a page that has a bottom bar and a bottomOffset of
                // 0, the margin is 106 + 20 = 126 px.
                Integer margin = marginGroup.bottomMargin != null ? menuData.tabGroups.get(matchIndex).bottomMargin : dp(10);
                // The extra dp(53) lifts the bar above the page's own bottom bar when UrlUtils
                // reports one for this URL.
                if (UrlUtils.hasBottomBar(currentUrl)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    Intrinsics.checkNotNull(margin);
                    marginLayoutParams.setMargins(0, 0, 0, dp(53) + margin + bottomOffset);
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    Intrinsics.checkNotNull(margin);
                    marginLayoutParams.setMargins(0, 0, 0, margin.intValue() + bottomOffset);
                }
                barLayout.setLayoutParams(layoutParams);
            }
            Intrinsics.checkNotNull(menuData);
            Object selected = groupList.get(matchIndex);
            Intrinsics.checkNotNull(selected);
            // Set before the item loop because the separator, more-button and truncation code
            // below read colours and item counts from currentCategory.
            this.currentCategory = selected;
            TabGroup category = groupList.get(matchIndex);
            List<TabItem> tabItems = category != null ? category.items : null;
            Intrinsics.checkNotNull(tabItems);
            Iterator<TabItem> itemIterator = tabItems.iterator();
            int position = 0;
            // Items at positions 0 to 2 get labels, with a "|" separator before positions 1 and 2.
            // Reaching position 3 adds the more button and returns, so at most three labels
            // appear, and a group with three or fewer items gets no more button.
            while (itemIterator.hasNext()) {
                int nextPosition = position + 1;
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                TabItem tabItem = itemIterator.next();
                if (position > 2) {
                    ImageView moreButton = new ImageView(MainActivity.instance);
                    moreButton.setPadding(0, dp(2), 0, dp(2));
                    moreButton.setImageResource(R.drawable.more_black);
                    TabGroup menuGroup = (TabGroup) currentCategory;
                    Intrinsics.checkNotNull(menuGroup);
                    String baseColor = menuGroup.backgroundColor;
                    Intrinsics.checkNotNull(baseColor);
                    // The more button's background is the group background blended 20% toward
                    // white, turned into a hex ARGB string.
                    String hexString = Integer.toHexString(ColorUtils.blendARGB(Color.parseColor(baseColor), Color.WHITE, 0.2f));
                    Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(...)");
                    // Drop the alpha byte
                    String rgb = hexString.substring(2);
                    Intrinsics.checkNotNullExpressionValue(rgb, "substring(...)");
                    GradientDrawable moreBackground = new GradientDrawable();
                    moreBackground.setCornerRadius(45.0f);
                    moreBackground.setColor(Color.parseColor("#".concat(rgb)));
                    moreButton.setBackground(moreBackground);
                    // The more button gets an ActionClickListener with code 6 and this panel.
                    moreButton.setOnClickListener(new ActionClickListener(6, this));
                    moreButton.setLayoutParams(new LinearLayout.LayoutParams(dp(25), dp(25)));
                    moreButton.setColorFilter(Color.parseColor(menuGroup.textColor));
                    barLayout.addView(moreButton);
                    return;
                }
                if (position > 0) {
                    TextView textView = new TextView(MainActivity.instance);
                    textView.setText("|");
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setPadding(dp(2), 0, dp(2), 0);
                    TabGroup menuGroup = (TabGroup) currentCategory;
                    Intrinsics.checkNotNull(menuGroup);
                    String separatorColor = menuGroup.backgroundColor;
                    Intrinsics.checkNotNull(separatorColor);
                    // Separators use the same 20%-toward-white blend as the more button, keeping
                    // them muted against the bar.
                    textView.setTextColor(ColorUtils.blendARGB(Color.parseColor(separatorColor), Color.WHITE, 0.2f));
                    barLayout.addView(textView);
                }
                TextView label = new TextView(MainActivity.instance);
                String title = tabItem.title;
                Integer titleLength = title != null ? title.length() : null;
                Intrinsics.checkNotNull(titleLength);
                String text = tabItem.title;
                // Titles over 14 characters are cut only when the group has more than two items;
                // for example, a 16-character title becomes its first 11 characters plus "..", 13
                // in all.
                if (titleLength > 14) {
                    TabGroup menuGroup = (TabGroup) currentCategory;
                    Intrinsics.checkNotNull(menuGroup);
                    List<TabItem> menuTabs = menuGroup.items;
                    Intrinsics.checkNotNull(menuTabs);
                    if (menuTabs.size() > 2) {
                        String shortened = text.substring(0, 11);
                        Intrinsics.checkNotNullExpressionValue(shortened, "substring(...)");
                        text = shortened.concat("..");
                    }
                }
                label.setText(text);
                label.setHeight(-1);
                label.setGravity(Gravity.CENTER);
                label.setTypeface(null, Typeface.BOLD);
                label.setPadding(dp(5), dp(2), dp(5), dp(2));
                TabGroup colorGroup = menuData.tabGroups.get(matchIndex);
                String textColor = colorGroup != null ? colorGroup.textColor : null;
                label.setTextColor(Color.parseColor(textColor));
                label.setMaxLines(1);
                // Each label gets an ItemClickListener built with the label, the code 1 and its
                // TabItem.
                label.setOnClickListener(new ItemClickListener(label, 1, tabItem));
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A weight of 1 shares the bar's spare width evenly among the labels.
                labelParams.weight = 1.0f;
                label.setLayoutParams(labelParams);
                barLayout.addView(label);
                position = nextPosition;
            }
        } else {
            barLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With this constructor appConfig holds a LayoutInflater, not an AppConfig, and columnIds stays
     * null.
     */
    public ShortcutPanel(ContextThemeWrapper contextThemeWrapper) {
        // Uses the same -1 start as the main constructor, so the first matched group always counts
        // as a change.
        selectedIndex = -1;
        context = contextThemeWrapper;
        appConfig = contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
