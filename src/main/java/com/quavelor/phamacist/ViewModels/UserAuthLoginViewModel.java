/*
 * Shows the login form as the single row of a SuperListComponent placed below a title bar. Text
 * watchers copy the phone and password fields into `mobile` and `pwd`, and the login button reads
 * these when clicked. It checks them, then calls the user store's login. Each outcome either leads
 * to another route or reports an error. Register and forgot-password buttons push their own
 * routes.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.Utils.StringUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;

public class UserAuthLoginViewModel extends BaseViewModel {

  private CommonTitleBar titleBar;
  /**
   * Kept up to date by the text watchers on every edit; both are null until the user types, which
   * the login check treats like empty.
   */
  private String mobile;
  private String pwd;
  private UserStore user;

  @Override
  public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    user = ViewModelProviders.of(getActivity()).get(UserStore.class);


    // The title bar must be set up first because setupSuperList constrains the list below
    // titleBar's id.
    setupTitleBar();
    setupSuperList();
  }

  /**
   * Adds the list, constrains it to fill the area below the title bar, and supplies a delegate
   * that inflates and wires the login row.
   */
  private void setupSuperList() {
    SuperListComponent<String> component = new SuperListComponent<>(getContext());
    component.setId(IdUtil.generateViewId());
    getRootView().addView(component.getRootView());

    ConstraintSet set = new ConstraintSet();
    set.clone(getRootView());
    set.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
    set.connect(component.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
    set.connect(component.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
    set.connect(component.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0);
    // Height and width of 0 are match-constraint, so with all four sides connected the list fills
    // the space under the title bar.
    set.constrainHeight(component.getId(), 0);
    set.constrainWidth(component.getId(), 0);
    set.applyTo(getRootView());

    // The delegate, not the item list, drives the row: it reports one item of view type 0 and
    // binds all controls in bindViewHolder.
    component.setDelegate(new SuperListDelegate() {
      @Override
      public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EditText etMobile = viewHolder.itemView.findViewById(R.id.com_auth_login_et_mobile);
        EditText etPwd = viewHolder.itemView.findViewById(R.id.com_auth_login_et_pwd);
        Button btnLogin = viewHolder.itemView.findViewById(R.id.com_auth_login_btn_login);
        Button btnRegister = viewHolder.itemView.findViewById(R.id.com_auth_login_btn_register);
        Button btnForget = viewHolder.itemView.findViewById(R.id.com_auth_login_btn_forget);

        // Each field shows the selected underline while focused and the unselected one otherwise.
        etMobile.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            // Observe changes in focus
            if (hasFocus) {
              etMobile.setBackgroundResource(R.drawable.shape_et_underline_selected);
            } else {
              etMobile.setBackgroundResource(R.drawable.shape_et_underline_unselected);
            }
          }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            // Only afterTextChanged does work; the other two callbacks are required by TextWatcher
            // and left empty.
            mobile = s.toString();
          }
        });

        etPwd.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            // Observe changes in focus
            if (hasFocus) {
              etPwd.setBackgroundResource(R.drawable.shape_et_underline_selected);
            } else {
              etPwd.setBackgroundResource(R.drawable.shape_et_underline_unselected);
            }
          }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            pwd = s.toString();
          }
        });

        // login
        btnLogin.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorPrimary), dp2px(5f), dp2px(0f), AppUtil.getResources().getColor(R.color.colorWhite)));
        // Phone is checked before password, so only the first empty field's error is shown and no
        // request is sent.
        btnLogin.setOnClickListener(l -> {
          if (StringUtil.isNullOrEmpty(mobile)) {
            showError("手机号不能为空");
            return;
          } else if (StringUtil.isNullOrEmpty(pwd)) {
            showError("密码不能为空");
            return;
          }

          showLoading("正在登录");
          // Loading stays visible until one callback hides it.
          user.login(mobile, pwd, new BaseStore.CallBack() {
            @Override
            public void onSuccess() {
              // On success the app moves to "home".
              AppUtil.getRouter().pushFragment("home");
              hideLoading();
            }

            @Override
            public void onError(String message) {
              hideLoading();
              showError(message);
            }

            @Override
            public void onFailed() {
              hideLoading();
              showError("登录失败, 请重试");
            }
          }, new UserStore.OnNeedMobileListener() {
            @Override
            public void needMobile() {
              // When the store says a phone binding is needed, the password is saved under
              // USER_PWD before moving to the bind-mobile route.
              MMKVUtil.setString(MMKVUtil.KEYS.USER_PWD, pwd);
              AppUtil.getRouter().pushFragment("user/auth/bind/mobile");
              hideLoading();
            }
          });

        });

        // register
        btnRegister.setOnClickListener(l -> {
          // Register and forgot-password just push their routes, with no validation.
          AppUtil.getRouter().pushFragment("user/auth/reg/mobile");
        });

        // forget
        btnForget.setOnClickListener(l -> {
          AppUtil.getRouter().pushFragment("user/auth/check/id");
        });

      }

      @Override
      public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_auth_login, parent, false);
        return new SuperListItemViewHolder(view);
      }

      @Override
      public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {

      }

      @Override
      public int getItemCount() {
        return 1;
      }

      @Override
      public int getItemViewType(int position) {
        return 0;
      }
    });

    // The item list is empty because the delegate's getItemCount of 1 supplies the single row.
    component.setItems(new ArrayList<String>());
  }

  private void setupTitleBar() {
    // This title bar has no side actions, only the centered "用户登录" text.
    titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_none_text_none);
    titleBar.setVisibility(View.VISIBLE);
    titleBar.getCenterTextView().setText("用户登录");
  }
}
