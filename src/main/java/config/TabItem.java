package config;

/**
 * One menu entry: a label on the tab bar and a card in the sheet.
 */
public final class TabItem {
    public String title;
    // An asset path; empty shows the title's first letter.
    public String icon;
    public String url;
}
