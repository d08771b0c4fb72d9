package routing;

import java.util.List;

public final class UrlMatcher {
    /** The index of the first entry equal to url, else -1. */
    public static int findIndex(String url, List<String> urls) {
        // Exact match by equals, so a trailing slash or query gives -1.
        return urls.indexOf(url);
    }
}
