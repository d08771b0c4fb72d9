package web;

import com.web2native.MainActivity;

import routing.UrlMatcher;

public final class UrlUtils {
    /** Whether url is one of the config's pages with a bottom bar. */
    public static boolean hasBottomBar(String url) {
        // Reads the config through MainActivity.instance, so onCreate must have run first.
        return UrlMatcher.findIndex(url, MainActivity.instance.appConfig.bottomBarPages) != -1;
    }
}
