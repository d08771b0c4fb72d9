package config;

import java.util.List;

/** The app's config, read by MainActivity from the asset config.json. */
public final class AppConfig {
    /**
     * The page MainActivity loads first.
     */
    public String startUrl;
    // Pages that carry the larger program's bottom bar, which the tab bar keeps clear of.
    public List<String> bottomBarPages;
    /**
     * Holds the tab groups, one per page.
     */
    public MenuData menu;
}
