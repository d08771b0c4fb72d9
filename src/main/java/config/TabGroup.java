package config;

import java.util.List;

/** The menu shown on one page: its url, colours such as "#1E88E5" and its items. */
public final class TabGroup {
    /**
     * The page this group's menu is shown on.
     */
    public String url;
    public String backgroundColor;
    public String textColor;
    // In pixels; null falls back to dp(10).
    public Integer bottomMargin;
    public List<TabItem> items;
}
