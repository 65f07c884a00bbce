/*
 * Shows the user's credit status page in a web view. The activity-scoped UserStore supplies a URL
 * through its UserCreditFileData value, and each new value is loaded into a CommonWebViewComponent
 * placed in the flexbox container. The title bar offers only a back button, which returns through
 * the app router.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.CommonWebViewComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class CreditDetailViewModel extends BaseViewModel
{
    private CommonTitleBar titleBar;
    private RecyclerView recyclerView;
    private UserStore user;

    @Override public void onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoping the store to the activity means this screen reads the same UserStore instance as
        // the other screens hosted by that activity, including whatever URL they have already
        // loaded into it.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        setupTitleBar();
        CommonWebViewComponent webViewComponent = new CommonWebViewComponent(this.getContext());
        // Observed while this view is in the window. Each new value reapplies wide viewport and
        // overview mode, which scale the page to the screen width, and then loads the URL.
        observeWhileAttached(user.UserCreditFileData, response ->
        {
            webViewComponent.getWebView().getSettings().setUseWideViewPort(true);
            webViewComponent.getWebView().getSettings().setLoadWithOverviewMode(true);

            webViewComponent.setUrl(response.data);
        });
        this.getFlexboxLayout().addView(webViewComponent.getRootView());
        // The web view fills the width and takes the screen height less 68dp. For example, if 68dp
        // converts to 204px, a 1920px screen gives 1716px.
        int recyclerHeight = ScreenUtil.getScreenHeightPixels(this.getContext()) - dp2px(68);
        webViewComponent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerHeight));
    }

    private void setupTitleBar ()
    {
        this.titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("学分情况");
        this.titleBar.getLeftImageButton().setImageResource(R.drawable.common_nav_back);
        // Only the left-button action is handled; it goes back through the router, and every other
        // action does nothing.
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener()
        {
            @Override public void onClicked (View v, int action, String extra)
            {
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON)
                {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
