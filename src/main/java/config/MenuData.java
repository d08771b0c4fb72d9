/*
 * Holds the menu's tab groups, each tied to one page url.
 */
package config;

import java.util.List;

public final class MenuData {
    public List<TabGroup> tabGroups;
}
