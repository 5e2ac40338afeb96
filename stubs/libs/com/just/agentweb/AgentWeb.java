// Stand-in for AgentWeb (com.just.agentweb),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Puts a WebView into a parent view and loads a URL, with the builder chain the app uses:
 * <pre>
 *   AgentWeb.with(activity)
 *       .setAgentWebParent(parent, layoutParams)
 *       .useDefaultIndicator()
 *       .setWebViewClient(client) .setWebChromeClient(chromeClient) .setWebView(webView)
 *       .createAgentWeb() .ready() .go(url);
 * </pre>
 * createAgentWeb adds a frame (with the given layout params) to the parent holding the WebView
 * (a new android.webkit.WebView when none was given) and, with the default indicator, a thin
 * horizontal ProgressBar on top that follows the page's load progress and hides at 100. The
 * WebViewClient is set on the WebView as given; the WebChromeClient is wrapped so that load
 * progress also drives the indicator (the wrapper passes onProgressChanged, onReceivedTitle and
 * onReceivedIcon on to the app's client; other WebChromeClient callbacks keep their defaults).
 * go(url) hands on to WebView.loadUrl.
 */
public class AgentWeb {
    private final WebView mWebView;
    private final ProgressBar mIndicator;

    private AgentWeb(WebView webView, ProgressBar indicator) {
        mWebView = webView;
        mIndicator = indicator;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Loads url into the WebView. */
    private void load(String url) {
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** First step: where the web view goes. */
    public static final class AgentBuilder {
        private final Activity mActivity;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(mActivity, parent, layoutParams);
        }
    }

    /** Second step: the progress indicator. */
    public static final class IndicatorBuilder {
        private final CommonBuilder mCommon;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mCommon = new CommonBuilder(activity, parent, layoutParams);
        }

        /** A thin horizontal progress bar along the top edge. */
        public CommonBuilder useDefaultIndicator() {
            mCommon.mUseIndicator = true;
            return mCommon;
        }
    }

    /** Third step: clients and the WebView itself. */
    public static final class CommonBuilder {
        private final Activity mActivity;
        private final ViewGroup mParent;
        private final ViewGroup.LayoutParams mLayoutParams;
        boolean mUseIndicator;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private WebView mWebView;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mActivity = activity;
            mParent = parent;
            mLayoutParams = layoutParams;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        /** Builds the view tree inside the parent and configures the WebView. */
        public PreAgentWeb createAgentWeb() {
            WebView webView = mWebView != null ? mWebView : new WebView(mActivity);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            FrameLayout frame = new FrameLayout(mActivity);
            frame.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar indicator = null;
            if (mUseIndicator) {
                indicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                indicator.setMax(100);
                indicator.setVisibility(ProgressBar.GONE);
                int height = Math.max(1, Math.round(2 * mActivity.getResources().getDisplayMetrics().density));
                frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            if (mParent != null) {
                if (mLayoutParams != null) {
                    mParent.addView(frame, mLayoutParams);
                } else {
                    mParent.addView(frame);
                }
            }
            webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient());
            webView.setWebChromeClient(new IndicatorChromeClient(mWebChromeClient, indicator));
            return new PreAgentWeb(new AgentWeb(webView, indicator));
        }
    }

    /** Last step: ready, then go. */
    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        /** Loads url and returns the AgentWeb. */
        public AgentWeb go(String url) {
            mAgentWeb.load(url);
            return mAgentWeb;
        }
    }

    /** Drives the indicator from load progress and passes progress and title on. */
    private static final class IndicatorChromeClient extends WebChromeClient {
        private final WebChromeClient mDelegate;
        private final ProgressBar mIndicator;

        IndicatorChromeClient(WebChromeClient delegate, ProgressBar indicator) {
            mDelegate = delegate;
            mIndicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
            }
            if (mDelegate != null) {
                mDelegate.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mDelegate != null) {
                mDelegate.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mDelegate != null) {
                mDelegate.onReceivedIcon(view, icon);
            }
        }
    }
}
