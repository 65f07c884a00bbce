/*
 * Wraps a WebView in a FrameLayout and loads either a URL or an HTML fragment into it. The WebView
 * is created in render(), so setUrl, setHtml and setLayoutParams need render() to have run first.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class CommonWebViewComponent extends BaseComponent<FrameLayout> {

    private WebView webView;

    public CommonWebViewComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {

        FrameLayout rootView = new FrameLayout(getContext());

        webView = new WebView(getContext());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        rootView.addView(webView);

        setRootView(rootView);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * The params go to the inner WebView, not to the FrameLayout root.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        webView.setLayoutParams(layoutParams);
    }


    /**
     * The fragment is placed inside a full page with a white body, and loaded with a null base URL
     * and UTF-8 encoding.
     */
    public void setHtml(String html) {
        webView.loadDataWithBaseURL(null, "<html><head><title> 欢迎您 </title></head>" + "<body style='background:#ffffff;'>" + html + "</body></html>", "text/html", "utf-8", null);
    }
}
