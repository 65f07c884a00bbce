/*
 * Shows a contact page: a title bar with a back button, above a web view that fills the rest of
 * the screen and loads the address held in the user store's contact data. onCreateView gets the
 * activity-scoped UserStore and builds the title bar first, because the web view's top edge is
 * tied to the title bar's bottom. It then adds the web view and observes ContactData while the
 * page is attached, so each new value reloads the page.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.CommonWebViewComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

// 联系我们
public class ContactInfoViewModel extends BaseViewModel {
    // region property
    private CommonTitleBar titleBar;
    /**
     * Store obtained from the activity, so it is shared with other pages hosted by the same
     * activity; its ContactData supplies the address to show.
     */
    private UserStore user;
    // endregion

    // region lifecycle
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Scoped to the activity rather than this page, so every page of that activity asking for
        // UserStore receives this same instance and the same contact data.
        this.user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // 初始化导航
        this.setupTitleBar();

        // region 网页视图模型
        CommonWebViewComponent contactInfoWebView = new CommonWebViewComponent(this.getContext());
        // ConstraintSet links views by id, so the web view needs a fresh id before it is added and
        // constrained.
        contactInfoWebView.setId(IdUtil.generateViewId());
        this.getRootView().addView(contactInfoWebView.getRootView());

        ConstraintSet contactInfoWebViewConstraints = new ConstraintSet();
        // Cloning copies the constraints already on the root layout, so applyTo below keeps the
        // title bar's layout and only adds the web view's rules.
        contactInfoWebViewConstraints.clone(this.getRootView());
        // Reads the title bar's id, so setupTitleBar must have run before this point.
        contactInfoWebViewConstraints.connect(contactInfoWebView.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        contactInfoWebViewConstraints.connect(contactInfoWebView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        contactInfoWebViewConstraints.connect(contactInfoWebView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        contactInfoWebViewConstraints.connect(contactInfoWebView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT makes the height and width fill the space between the connected edges:
        // from below the title bar to the parent's bottom, and from the parent's left edge to its
        // right edge.
        contactInfoWebViewConstraints.constrainHeight(contactInfoWebView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        contactInfoWebViewConstraints.constrainWidth(contactInfoWebView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        contactInfoWebViewConstraints.applyTo(this.getRootView());
        // endregion

        // 当加载的html地址变化时, 更新页面
        observeWhileAttached(this.user.ContactData, response -> {
            // Each value emitted by ContactData replaces the page shown with the url it carries.
            contactInfoWebView.setUrl(response.url);
        });
    }
    // endregion

    // region private function
    // 设置导航
    private void setupTitleBar() {
        // Uses the title bar variant with this id from the root layout, which is then made
        // visible.
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);

        this.titleBar.getCenterTextView().setText("联系我们");
        // Only the left-button action is handled; every other action is ignored.
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 点击返回按钮
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    // 返回上一个页面
                    AppUtil.getRouter().back();
                }
            }
        });
    }
    // endregion
}
