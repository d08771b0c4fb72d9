package com.web2native;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric with the shipped config and prints what its tab bar shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's WebView loads nothing: the start page is loaded again, reported finished.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl(activity.appConfig.startUrl);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the parent layout is the tab bar.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.parent_layout_)).getChildAt(1);
        StringBuilder shown = new StringBuilder(activity.appConfig.startUrl + " tab bar:");
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // Any child that isn't a TextView, such as the more button's image, prints as [more].
            shown.append(' ').append(child instanceof TextView ? ((TextView) child).getText() : "[more]");
        }
        // Printed, not asserted, so this passes whatever the shipped config holds.
        System.out.println(shown);
    }
}
