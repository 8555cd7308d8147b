/*
 * Sends the system back action into the Capacitor bridge's WebView history, and closes the
 * activity when that history is empty or no WebView exists.
 */
package ir.drarotix.apk;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    /**
     * Set from the bridge on each back press rather than in onCreate, so it stays null until the
     * first press.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Override the back button behavior
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Either null case falls through to finish(), so a back press never dereferences a
                // missing WebView.
                if (bridge != null && bridge.getWebView() != null) {
                    webView = bridge.getWebView();
                    // The callback is registered enabled, so it takes every back press and this
                    // branch alone decides between stepping back and closing.
                    if (webView.canGoBack()) {
                        Log.d("BACK_BUTTON", "WebView can go back. Navigating back...");
                        webView.goBack();
                    } else {
                        Log.d("BACK_BUTTON", "No more history. Exiting app...");
                        // Close the app
                        finish();
                    }
                } else {
                    Log.d("BACK_BUTTON", "Bridge or WebView is null. Exiting app...");
                    // Close the app
                    finish();
                }
            }
        });
    }
}
