/*
 * Screen that loads one web page into a DWebView managed by AgentWeb and placed in the
 * R.id.webView container. The page URL arrives in the key_url extra. start launches the screen.
 * initData reads the URL, and initWebView passes it to AgentWeb, so initData must have run before
 * initViews. Links that do not start with http are handed to the system as ACTION_VIEW intents;
 * web links load in the same view. The title and status bar are set through BaseActivity hooks,
 * and the DWebView is destroyed in onDestroy.
 */
package com.yz.baselib.ui.activity;

import app.log.Logger;

import ad.StringUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.yz.baselib.R;
import com.yz.baselib.base.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;

import wendu.dsbridge.DWebView;

public class H5PayInAppActivity extends BaseActivity {

    /**
     * Filled by H5PayInAppActivity_ViewBinding and given to ImmersionBar as the status bar view.
     */
    @BindView(R.id.view_status)
    public View viewStatus;

    public DWebView webView;
    public AgentWeb agentWeb;
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_pay_in_app;
    }

    /**
     * Any exception from building or starting the intent is printed and swallowed, so the caller
     * gets no signal of failure.
     */
    public static void start(Context context, String url) {
        try {
            Intent intent = new Intent(context, H5PayInAppActivity.class);
            intent.putExtra("key_url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getToolbarColor() {
        return R.color.white;
    }

    @Override
    public int getNavigationIconRes() {
        return R.mipmap.nav_back_dark;
    }

    @Override
    public String getTitleText() {
        return "正在" + StringUtils.convert(getString(R.string.zhifu)) + "...";
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Skips ImmersionBar when the view was not bound or the activity is already finishing.
        if (viewStatus == null || isFinishing()) {
            return;
        }
        ImmersionBar.with(this)
                .statusBarView(viewStatus)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Null if the activity was started without key_url; initWebView passes the value to go()
        // unchanged.
        url = intent.getStringExtra("key_url");
    }

    @Override
    public void initViews() {
        initWebView();
    }

    private void initWebView() {
        // This instance is handed to AgentWeb through setWebView, so the settings change below and
        // the destroy call in onDestroy act on the view that shows the page.
        webView = new DWebView(this);

        // The parent is R.id.webView; the page fills it in width and height.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.webView),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Logger.d("ccc0725", "page finished");
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // 证书校验失败时不继续加载
                        handler.cancel();
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Any url starting with http, https ones included, loads in this view;
                        // other schemes, such as tel:, go to an ACTION_VIEW intent.
                        if(!url.startsWith("http") && !url.startsWith("https")) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception exce) {
                                // run time异常例如找不到应用等，捕捉异常避免APP报错
                            }
                            // Returning true in both branches tells the WebView that this method
                            // has handled the load itself.
                            return true;
                        }
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                })
                .setWebChromeClient(new WebChromeClient())
                .setWebView(webView)
                .createAgentWeb()
                .ready()
                .go(url);

        // The setter is called only from API 17 up; page media may then start playing without a
        // tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        Logger.d("ccc0724", "url = " + url);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initViews never ran; the view is destroyed after the activity's own teardown.
        if (webView != null) {
            webView.destroy();
        }
    }
}
