/*
 * Shows a help screen: a title bar that goes back on any click, and a WebView beneath it that
 * renders a fixed inline HTML page. setupFlexboxLayout fetches the activity-scoped RouterStore
 * before setting up the title bar, whose handler uses it, and then adds the web view to the
 * flexbox layout.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.RouterStore;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class HelpInfoViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;

    private WebView webView;

    private RouterStore router;

    @Override
    public void setupFlexboxLayout() {
        super.setupFlexboxLayout();

        router = ViewModelProviders.of(getActivity()).get(RouterStore.class);

        setupTitleBar();

        //初始化WebView

        setupWebView();

    }

    private void setupWebView() {
        webView = new WebView(getContext());
        // Height is set to the full screen height in pixels, not to the space left under the title
        // bar.
        int screenHeight = ScreenUtil.getScreenHeightPixels(getContext());
        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, screenHeight);
        webView.setLayoutParams(wlp);
        webView.setWebViewClient(new WebViewClient(){
            //重写父类方法，让新打开的网页在当前的WebView中显示
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                view.loadUrl(request);
                return true;
            }
        });

        String data = "<html><head><title> 欢迎您 </title></head>"
                + "<body style='background:#ffffff;'><h2>使用webview显示 html代码</h2></body></html>";

        // Inline HTML with a null base URL, rendered as text/html in UTF-8.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        getFlexboxLayout().addView(webView);
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);

        titleBar.getCenterTextView().setText("使用帮助");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {

                // Every action the title bar reports, not just the left button, navigates back.
                router.back();
            }
        });
    }

}
