/*
 * Robolectric tests that launch MainActivity through its lifecycle and check, via its bridge's
 * shadowed web view, the loaded start URL and how back presses move through history, finish the
 * activity, or finish it when no bridge exists.
 */
package ir.drarotix.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void startsTwiceAndLoadsTheWebApp() {
        // The first instance is discarded, so the assertion covers a second launch in the same
        // test.
        start();
        assertEquals("http://localhost", shadowOf(start().getBridge().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughHistoryThenFinishes() {
        MainActivity activity = start();
        ShadowWebView webView = shadowOf(activity.getBridge().getWebView());
        webView.pushEntryToHistory("http://localhost/a");
        webView.pushEntryToHistory("http://localhost/b");
        // With two history entries, the first press should go back once instead of finishing.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The second press is expected to find no page to return to, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutBridgeFinishes() {
        MainActivity activity = start();
        // Clears the private bridge field by reflection.
        ReflectionHelpers.setField(activity, "bridge", null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
