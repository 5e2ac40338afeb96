// Stand-in for DSBridge (wendu.dsbridge),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app uses DWebView only as a WebView (loadUrl, getSettings, destroy, and as the view
 * AgentWeb loads into); no JavaScript bridge is built here. JavaScript and DOM storage are turned
 * on, as pages written for a bridge expect.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
