/*
 * Builds a single form screen for phone-based auth flows, picked by the router's current target
 * URL: user/auth/reg/mobile, user/auth/forget/mobile, user/auth/bind/mobile or user/auth/check/id.
 * onCreateView gets the shared UserStore, sets up the title bar, then adds a list component below
 * it that holds one form row. The row's binder shows or hides inputs for the route, copies each
 * input's text into this class's fields as the user types, and ties a 60-second resend timer to
 * the SMS button. The next-step button validates those fields, comparing the code with the store's
 * AuthCodeData, then calls the store or writes to MobileData and MMKV before pushing the next
 * route.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.Utils.StringUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

public class UserAuthMobileViewModel extends BaseViewModel {

    /**
     * Obtained at activity scope, so MobileData written here and the AuthCodeData checked here
     * live in an instance shared with the activity's other screens.
     */
    private UserStore user;
    private CommonTitleBar titleBar;
    /**
     * Latest text of the matching inputs, written by the text watchers. Each stays null until its
     * input first changes, and validation treats null as missing.
     */
    private String mobile;
    private String code;
    private String name;
    private String idCard;
    /**
     * One timer is kept per bind. isCountDown is set by the timer's ticks and cleared on finish,
     * and the send button and attach listener read it to decide whether to block sending or
     * restart counting.
     */
    private CountDownTimer countDownTimer;
    private boolean isCountDown;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        // Scoped to getActivity() rather than the fragment, so every screen of that activity gets
        // the same UserStore instance.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        // Order matters: setupSuperList constrains the list to titleBar.getId(), so titleBar must
        // already be assigned.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        SuperListComponent superList = new SuperListComponent(getContext());
        // ConstraintSet refers to views by id, so the list needs an id before the constraints
        // below are built.
        superList.setId(IdUtil.generateViewId());
        getRootView().addView(superList.getRootView());
        ConstraintSet set = new ConstraintSet();
        // Copies the root's existing constraints, so applyTo keeps the title bar's layout and only
        // adds the list's constraints.
        set.clone(getRootView());
        set.connect(superList.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match-constraint, so the list fills the space from the title bar's
        // bottom to the parent's left, right and bottom edges.
        set.constrainHeight(superList.getId(), 0);
        set.constrainWidth(superList.getId(), 0);
        set.applyTo(getRootView());
        superList.setDelegate(new SuperListDelegate() {
            // No spacing is added between items.
            @Override
            public void addItemSpace(RecyclerView root, RecyclerViewItemSpace itemSpace) {
            }

            @Override
            public int getItemCount() {
                // The whole form is one row, so the adapter always shows exactly one item of type
                // 0.
                return 1;
            }

            @Override
            public int getItemViewType(int i) {
                return 0;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_auth_mobile, viewGroup, false);
                return new SuperListItemViewHolder(view);
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                TextView tvTitle = viewHolder.itemView.findViewById(R.id.com_auth_pwd_tv_title);
                EditText etName = viewHolder.itemView.findViewById(R.id.com_auth_pwd_et_name);
                EditText etIdCard = viewHolder.itemView.findViewById(R.id.com_auth_pwd_et_idcard);
                EditText etMobile = viewHolder.itemView.findViewById(R.id.com_auth_pwd_et_mobile);
                EditText etCode = viewHolder.itemView.findViewById(R.id.com_auth_pwd_et_retry);
                final Button btnSend = viewHolder.itemView.findViewById(R.id.com_auth_mobile_btn_send);
                Button btnNextStep = viewHolder.itemView.findViewById(R.id.com_auth_mobile_btn_next);
                // Name and ID inputs start hidden, and only the reg and check/id branches show
                // them again.
                etName.setVisibility(View.GONE);
                etIdCard.setVisibility(View.GONE);
                // The route is read from the router each time the row is bound. A URL matching
                // none of the four branches keeps the layout's default title and button text, with
                // name and ID hidden.
                if (AppUtil.getRouter().getToUrl().equals("user/auth/reg/mobile")) {
                    tvTitle.setText("注册用户");
                    etName.setVisibility(View.VISIBLE);
                    etIdCard.setVisibility(View.VISIBLE);
                } else if (AppUtil.getRouter().getToUrl().equals("user/auth/forget/mobile")) {
                    tvTitle.setText("密码找回");
                } else if (AppUtil.getRouter().getToUrl().equals("user/auth/bind/mobile")){
                    tvTitle.setText("绑定手机号");
                    btnNextStep.setText("确认绑定");
                } else if (AppUtil.getRouter().getToUrl().equals("user/auth/check/id")) {
                    tvTitle.setText("实名验证");
                    etName.setVisibility(View.VISIBLE);
                    etIdCard.setVisibility(View.VISIBLE);
                    // check/id needs no phone or SMS code, so those inputs and the send button are
                    // hidden. The next-step handler also returns before their checks for this
                    // route.
                    etMobile.setVisibility(View.GONE);
                    etCode.setVisibility(View.GONE);
                    btnSend.setVisibility(View.GONE);
                }
                // Every input follows the same pattern: an unselected underline at first, swapped
                // for the selected one while it has focus, plus a watcher that mirrors its text
                // into a field.
                etName.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            etName.setBackgroundResource(R.drawable.shape_et_underline_selected);
                        } else {
                            etName.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                        }
                    }
                });
                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Takes the whole current text, not just the changed span, so the field
                        // always holds the full entry.
                        name = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                etIdCard.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                etIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            etIdCard.setBackgroundResource(R.drawable.shape_et_underline_selected);
                        } else {
                            etIdCard.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                        }
                    }
                });
                etIdCard.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        idCard = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                etMobile.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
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
                        // Mobile and code are captured after the edit and name and ID during it;
                        // both give the full text once the change is applied.
                        mobile = s.toString();
                    }
                });
                etCode.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            etCode.setBackgroundResource(R.drawable.shape_et_underline_selected);
                        } else {
                            etCode.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                        }
                    }
                });
                etCode.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        code = s.toString();
                    }
                });
                // Cancels the timer from an earlier bind before replacing it, so an old timer does
                // not keep updating a stale button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs 60 s in total with 1 s ticks. For example, a tick at 42300 ms remaining
                // gives 42300 / 1000 = 42 by integer division, so the label counts down in whole
                // seconds until onFinish restores it.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int second = (int) (millisUntilFinished / 1000);
                        btnSend.setText(second + " 秒后重试");
                        btnSend.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                        // Set on each tick rather than at start(), so the flag becomes true only
                        // once the timer has actually ticked.
                        isCountDown = true;
                    }

                    @Override
                    public void onFinish() {
                        btnSend.setText("获取验证码");
                        btnSend.setTextColor(AppUtil.getResources().getColor(R.color.colorBlack));
                        isCountDown = false;
                    }
                };
                // On a rebind during a countdown, the timer restarts here only if the button is
                // already in a window; otherwise the attach listener below restarts it.
                if (isCountDown && btnSend.getWindowToken() != null) {
                    countDownTimer.start();
                }
                btnSend.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Restarts from the full 60 s, not from the time that was left, because
                        // the detach handler cancelled the timer.
                        if (isCountDown) {
                            countDownTimer.cancel();
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Stops ticks while the button is off screen. isCountDown keeps its value,
                        // so attaching again resumes counting.
                        countDownTimer.cancel();
                    }
                });
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps during the countdown are ignored, which allows at most one SMS
                        // request per 60 s run.
                        if (isCountDown) {
                            return;
                        } else {
                            showLoading("正在发送");
                            // mobile is passed as typed; the 11-character rule is enforced only on
                            // next step.
                            user.sendSms(mobile, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    hideLoading();
                                    // The countdown begins only after the store reports success.
                                    // On error or failure, the button stays usable for another
                                    // try.
                                    countDownTimer.start();
                                }

                                @Override
                                public void onError(String errMsg) {
                                    showError(errMsg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("发送失败, 请重试");
                                }
                            });
                        }
                    }
                });
                // Background built in code from the primary and white colors, with dp2px(5) and
                // dp2px(0) passed to ShapeUtil.SolidLineBorder.
                btnNextStep.setBackground(ShapeUtil.SolidLineBorder(
                                                    AppUtil.getResources().getColor(R.color.colorPrimary),
                                                    dp2px(5),
                                                    dp2px(0),
                                                    AppUtil.getResources().getColor(R.color.colorWhite)
                ));
                btnNextStep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // check/id is handled first and returns, so it never reaches the phone and
                        // code checks that follow.
                        if (AppUtil.getRouter().getToUrl().equals("user/auth/check/id")) {
                            if (StringUtil.isNullOrEmpty(name)) {
                                showError("请输入姓名");
                                return;
                            }

                            if (StringUtil.isNullOrEmpty(idCard)) {
                                showError("请输入身份证号");
                                return;
                            }

                            showLoading("正在提交");
                            // Sends name and ID to the store; the route changes only on success.
                            user.checkid(name, idCard, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    hideLoading();
                                    // A passed identity check continues on the
                                    // user/auth/forget/mobile route.
                                    AppUtil.getRouter().pushFragment("user/auth/forget/mobile");
                                }

                                @Override
                                public void onError(String errMsg) {
                                    showError(errMsg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("提交失败, 请重试");
                                }
                            });
                            return;
                        }

                        // Only length is checked. The entry must be exactly 11 characters, so a
                        // 10- or 12-character entry is rejected; whether they are digits is not
                        // checked here.
                        if (mobile == null || mobile.length() != 11) {
                            showError("请输入11位手机号");
                            return;
                        }


                        // A null or empty AuthCodeData means the store holds no code yet, so the
                        // user is asked to request one before anything is compared.
                        if (user.AuthCodeData.getValue() == null || user.AuthCodeData.getValue().equals("")) {
                            showError("请获取验证码");
                            return;
                        }

                        // Exact string match between the typed code and AuthCodeData. A null code
                        // fails the same way as a wrong one.
                        if (code == null
                                || !code.equals(user.AuthCodeData.getValue())) {
                            showError("验证码不正确");
                            return;
                        }

                        // A route outside these three branches passes every check above and then
                        // does nothing.
                        if (AppUtil.getRouter().getToUrl().equals("user/auth/reg/mobile")) {
                            if (StringUtil.isNullOrEmpty(name)) {
                                showError("请输入姓名");
                                return;
                            }

                            if (StringUtil.isNullOrEmpty(idCard)) {
                                showError("请输入身份证号");
                                return;
                            }

                            // Name and ID go under temporary MMKV keys and the mobile into
                            // MobileData, written only after all checks pass and just before
                            // moving to user/auth/reg/pwd.
                            MMKVUtil.setString(MMKVUtil.KEYS.TEMP_NAME, name);
                            MMKVUtil.setString(MMKVUtil.KEYS.TEMP_IDNUM, idCard);

                            user.MobileData.setValue(mobile);

                            AppUtil.getRouter().pushFragment("user/auth/reg/pwd");
                        } else if (AppUtil.getRouter().getToUrl().equals("user/auth/forget/mobile")){
                            // Recovery stores only the checked mobile in the shared store before
                            // moving to user/auth/forget/pwd.
                            user.MobileData.setValue(mobile);

                            AppUtil.getRouter().pushFragment("user/auth/forget/pwd");
                        } else if (AppUtil.getRouter().getToUrl().equals("user/auth/bind/mobile")) {
                            // Binding sends the user id stored in MMKV together with the checked
                            // mobile.
                            String userDBId = MMKVUtil.getString(MMKVUtil.KEYS.USER_DB_ID);
                            showLoading("正在提交");
                            user.bind(userDBId,
                                      mobile,
                                      new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    hideLoading();
                                    // After a successful bind, it logs in with the new mobile and
                                    // the password stored in MMKV, and goes to home only if that
                                    // login succeeds.
                                    String pwd = MMKVUtil.getString(MMKVUtil.KEYS.USER_PWD);
                                    user.login(mobile,
                                               pwd,
                                               new BaseStore.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            AppUtil.getRouter().pushFragment("home");
                                        }

                                        @Override
                                        public void onError(String errMsg) {
                                            showError(errMsg);
                                        }

                                        @Override
                                        public void onFailed() {
                                            showError("登录失败");
                                        }
                                    }, null);
                                }

                                @Override
                                public void onError(String errMsg) {
                                    showError(errMsg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("绑定失败, 请重试");
                                }
                            });
                        }

                    }
                });

            }
        });
    }

    private void setupTitleBar() {
        // Uses the title bar already in the root layout, which must contain that id for the cast
        // and the calls below to work.
        titleBar = (CommonTitleBar) getRootView()
                .findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        // Center text is cleared; the form row shows its own title instead.
        titleBar.getCenterTextView().setText("");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button reacts, sending the router back; other actions are ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
