/*
 * Hosts three authentication steps in one screen class and picks which one to show from the
 * router's target URL: login, mobile-number entry with an SMS code, or password entry for
 * registration. Building happens in setupFlexboxLayout rather than onCreateView. It gets the
 * activity-scoped UserStore, configures the title bar for the route, then adds the matching
 * component to the flexbox layout. It also wires the component's events to UserStore calls and
 * router navigation. Input is validated here before any store call, and values held in the shared
 * store carry data from one step to the next.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.UserAuthLoginComponent;
import com.quavelor.phamacist.Components.UserAuthMobileComponent;
import com.quavelor.phamacist.Components.UserAuthPwdComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class UserAuthViewModel extends BaseViewModel {


    //
    // Data
    //

    private UserStore user;

    private CountDownTimer countDownTimer;

    //
    // View
    //

    private CommonTitleBar titleBar;

    //
    // Lifecycle
    //

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only defers to the base class; all views are built in setupFlexboxLayout.
        super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFlexboxLayout() {
        super.setupFlexboxLayout();
        // Fetched after super.setupFlexboxLayout and before any component is wired, since the
        // listeners below read or call this store.
        this.user = ViewModelProviders.of(this.getActivity()).get(UserStore.class);
        this.setupTitleBar();
        // Literal-first equals keeps these three route checks from throwing on a null URL. The
        // checks are separate ifs, but the three URLs differ, so at most one component is added.
        if("user/auth/login".equals(AppUtil.getRouter().getToUrl())){
            UserAuthLoginComponent userAuthLoginComponent = new UserAuthLoginComponent(this.getContext());
            userAuthLoginComponent.setId(IdUtil.generateViewId());
            userAuthLoginComponent.setEventListener(new UserAuthLoginComponent.EventListener() {
                @Override
                public void onLogin(View v, String mobile, String pwd) {
                    showLoading("登录中");
                    user.login(mobile,pwd,new BaseStore.CallBack(){
                        @Override
                        public void onSuccess() {
                            // Pushes the home fragment before hiding the loading indicator; the
                            // trailing null argument is passed through to login unchanged.
                            AppUtil.getRouter().pushFragment("home");
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("登录失败, 请重试");
                        }
                    },null);

                }

                @Override
                public void onRegister(View v) {
                    AppUtil.getRouter().pushFragment("user/auth/reg/mobile");
                }

                @Override
                public void onForget(View v) {

                }
            });
            this.getFlexboxLayout().addView(userAuthLoginComponent.getRootView());
        }
        if("user/auth/reg/mobile".equals(AppUtil.getRouter().getToUrl()) ){
            // Declared final so the send callback can reach the component to start its countdown.
            final UserAuthMobileComponent authMobile = new UserAuthMobileComponent(this.getContext());
            authMobile.setId(IdUtil.generateViewId());
            authMobile.setEventListener(new UserAuthMobileComponent.EventListener() {
                @Override
                public void onSend(View v, String mobile) {
                    showLoading("发送中");
                    user.sendSms(mobile,new BaseStore.CallBack(){
                        @Override
                        public void onSuccess() {
                            // The countdown starts only after the store reports success, not when
                            // the send button is tapped.
                            authMobile.getCountDownTimer().start();
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("发送失败, 请重试");
                        }
                    });
                }

                @Override
                public void onNext(View v, String mobile, String code) {
                    // The code is compared locally with the value held in AuthCodeData, and that
                    // check comes first. With a matching code and mobile "1380013800" (10 digits),
                    // the length check fails. With a null stored code, every entry is rejected.
                    if (user.AuthCodeData.getValue() == null || !user.AuthCodeData.getValue().equals(code)) {
                        showError("验证码不正确");
                        return;
                    }

                    // Length is measured on the untrimmed string, so an 11-character value that
                    // includes spaces passes this check.
                    if(mobile == null || mobile.trim().isEmpty() || mobile.length() != 11) {
                        showError("请输入11位手机号");
                        return;
                    }
                    AppUtil.getRouter().pushFragment("user/auth/reg/pwd");
                }
            });
            this.getFlexboxLayout().addView(authMobile.getRootView());
        }
        if("user/auth/reg/pwd".equals(AppUtil.getRouter().getToUrl()) ){
            UserAuthPwdComponent userAuthPwdComponent = new UserAuthPwdComponent(this.getContext());
            userAuthPwdComponent.setEventListener(new UserAuthPwdComponent.EventListener() {
                @Override
                public void onRegister(View v, String pwd, String retry, boolean agree) {
                    // Unlike the checks in the dedicated password screen, the text is trimmed
                    // first, so a password of only spaces is rejected; the comparison with retry
                    // is still exact.
                    if (pwd == null || pwd.trim().isEmpty()) {
                        showError("请输入密码");
                        return;
                    }
                    if (retry == null || retry.trim().isEmpty() || !retry.equals(pwd)) {
                        showError("两次输入的密码不一致");
                        return;
                    }
                    if(!agree) {
                        showError("请点击同意注册协议");
                        return;
                    }
                    // Uses the number stored earlier in the shared store rather than one typed on
                    // this step; on success the router goes back to user/info.
                    String mobile = user.MobileData.getValue();
                    showLoading("正在注册");
                    user.register(mobile,pwd,new BaseStore.CallBack(){
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().back("user/info");
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("注册失败, 请重试");
                        }
                    });
                }
            });
            this.getFlexboxLayout().addView(userAuthPwdComponent.getRootView());
        }
    }

    //
    // Setup
    //

    private void setupTitleBar() {
        // The login route gets a bar with centre text and no listener, so it has no back action;
        // every other route gets the image bar whose left button goes back.
        if(AppUtil.getRouter().getToUrl().equals("user/auth/login")){
            this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_none_text_none);
            titleBar.setVisibility(View.VISIBLE);

            titleBar.getCenterTextView().setText("登录");
        } else {
            this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
            titleBar.setVisibility(View.VISIBLE);

            titleBar.getCenterTextView().setText("");

            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        AppUtil.getRouter().back();
                    }
                }
            });
        }

    }


}
