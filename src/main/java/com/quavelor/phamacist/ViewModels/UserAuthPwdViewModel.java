/*
 * Builds the password step shared by registration and password reset. The screen has a title bar
 * with a back action, then a one-row list whose single row holds two password fields, an agreement
 * checkbox and a submit button. The router's target URL picks the mode, both when the row is bound
 * and again when the button is pressed. Typed values and the checkbox state are copied into the
 * pwd, retry and agree fields. The click handler validates those fields before calling register or
 * resetPwd on the activity-scoped UserStore with its stored mobile number.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

public class UserAuthPwdViewModel extends BaseViewModel {

    //
    // Data
    //

    private UserStore user;

    /**
     * Last text of the first password field, written by its TextWatcher; it is null until the user
     * first types, and the click check treats null the same as empty.
     */
    private String pwd;

    /**
     * Last text of the confirmation field; it must equal pwd exactly, with no trimming, for
     * submission to go ahead.
     */
    private String retry;

    /**
     * Agreement flag; false by default, then set from the checkbox, and forced to true in reset
     * mode where the checkbox is hidden.
     */
    private boolean agree;

    //
    // View
    //

    private CommonTitleBar titleBar;

    //
    // Lifecycle
    //

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Scoped to the activity, so this is the same UserStore instance the activity's other
        // screens use, which is how the MobileData entered on an earlier step is available here.
        this.user = ViewModelProviders.of(this.getActivity()).get(UserStore.class);

        // Must run before setupSuperList, which constrains the list to titleBar's id; reversing
        // the two calls would dereference a null titleBar.
        this.setupTitleBar();

        this.setupSuperList();
    }

    //
    // Setup
    //

    private void setupSuperList() {
        SuperListComponent<Void> superList = new SuperListComponent<>(this.getContext());
        superList.setId(IdUtil.generateViewId());
        this.getRootView().addView(superList.getRootView());
        ConstraintSet constraints = new ConstraintSet();
        // Cloned only after addView so the set includes the new list; the four connections pin it
        // below the title bar and to the parent's other edges, and MATCH_CONSTRAINT_SPREAD makes
        // both dimensions stretch between those anchors.
        constraints.clone(this.getRootView());
        constraints.connect(superList.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraints.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraints.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraints.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraints.constrainHeight(superList.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraints.constrainWidth(superList.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraints.applyTo(this.getRootView());

        superList.setDelegate(new SuperListDelegate() {

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public int getItemCount() {
                // One row of one view type: the list only serves as a scrolling host for the
                // single form layout.
                return 1;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int view) {
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_auth_pwd, parent, false);
                return new SuperListItemViewHolder(contentView);
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                TextView title = viewHolder.itemView.findViewById(R.id.com_auth_pwd_tv_title);
                EditText pwdEdit = viewHolder.itemView.findViewById(R.id.com_auth_pwd_et_idcard);
                EditText retryEdit = viewHolder.itemView.findViewById(R.id.com_auth_pwd_et_retry);
                CheckBox checkbox = viewHolder.itemView.findViewById(R.id.com_auth_pwd_cb_agree);
                Button nextBtn = viewHolder.itemView.findViewById(R.id.com_auth_pwd_btn_next);

                // Mode switch on the target URL. Registration only changes the title; reset also
                // relabels the button, hides the checkbox and sets agree so the agreement check
                // cannot block it. For any other URL neither branch runs and the layout's own
                // texts stay.
                if (AppUtil.getRouter().getToUrl().equals("user/auth/reg/pwd")) {
				    title.setText("设置密码");
                } else if (AppUtil.getRouter().getToUrl().equals("user/auth/forget/pwd")) {
                    title.setText("重置密码");
                    nextBtn.setText("确认修改");
                    checkbox.setVisibility(View.GONE);
                    agree = true;
                }

                // Starts unselected; the focus listener then swaps between the selected and
                // unselected underline drawables as focus enters and leaves the field.
                pwdEdit.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if(hasFocus) {
                            pwdEdit.setBackgroundResource(R.drawable.shape_et_underline_selected);
                        } else {
                            pwdEdit.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                        }
                    }
                });
                pwdEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable e) {
                        // Only afterTextChanged does work: on every edit the whole current text
                        // replaces pwd, so pwd mirrors the field.
                        pwd  = e.toString();
                    }
                });

                // Same focus-driven underline swap as the first field.
                retryEdit.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                retryEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if(hasFocus) {
                            retryEdit.setBackgroundResource(R.drawable.shape_et_underline_selected);
                        } else {
                            retryEdit.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                        }
                    }
                });
                retryEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable e) {
                        retry = e.toString();
                    }
                });

                checkbox.setButtonDrawable(AppUtil.getResources().getDrawable(R.drawable.shape_checkbox_style));
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        agree = isChecked;
                    }
                });

			    nextBtn.setBackground(ShapeUtil.SolidLineBorder(
                        AppUtil.getResources().getColor(R.color.colorPrimary),dp2px(5),dp2px(0), AppUtil.getResources().getColor(R.color.colorWhite)));
                nextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in a fixed order and stop at the first failure: missing
                        // password, then missing or different confirmation, then agreement.
                        // Example: pwd "abc1" and retry "abc2" pass the first check and fail the
                        // second. Input made only of spaces is not rejected here because nothing
                        // is trimmed.
                        if (pwd == null || pwd.equals("")) {
                            showError("请输入密码");
                            return;
                        }

                        if (retry == null || retry.equals("") || !retry.equals(pwd)) {
                            showError("两次输入的密码不一致");
                            return;
                        }

                        if (!agree) {
                            showError("请阅读并同意注册协议");
                            return;
                        }

                        // The URL is read again at click time; if it matches neither mode, nothing
                        // is sent even though validation passed. Both store calls use the mobile
                        // number held in user.MobileData.
                        if (AppUtil.getRouter().getToUrl().equals("user/auth/reg/pwd")) {
                            showLoading("正在注册");
                            user.register(user.MobileData.getValue(), pwd, new BaseStore.CallBack(){

                                @Override
                                public void onSuccess() {
                                    // On success the loading indicator is hidden and the router
                                    // goes back to the login route; the two error callbacks only
                                    // call showError.
                                    hideLoading();
                                    AppUtil.getRouter().back("user/auth/login");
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
                        } else if (AppUtil.getRouter().getToUrl().equals("user/auth/forget/pwd")) {

                            showLoading("正在重置密码");

                            user.resetPwd(user.MobileData.getValue(), pwd, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    hideLoading();
                                    AppUtil.getRouter().back("user/auth/login");
                                }

                                @Override
                                public void onError(String message) {
                                    showError(message);
                                }

                                @Override
                                public void onFailed() {
                                    showError("重置密码失败, 请重试");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace space) {

            }
        });
    }

    private void setupTitleBar() {
        // Reuses the image title bar from the root layout, clears its centre text and maps only
        // the left button to a router back step; other actions are ignored.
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
