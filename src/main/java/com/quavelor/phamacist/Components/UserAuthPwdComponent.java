/*
 * Builds the password step of user registration: a title, a password field, a repeat field, an
 * agreement checkbox with its label, and a next button, stacked in a column. Text watchers copy
 * each field into password and confirm on every edit, and the checkbox writes agree. The next
 * button forwards those three values to the listener exactly as entered. Nothing here compares the
 * two entries or requires agreement; those checks are left to whoever implements onRegister. The
 * mobile field is held only through its accessors and is not passed to onRegister.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

// 用户注册 ~ 密码设置
public class UserAuthPwdComponent extends BaseComponent<FlexboxLayout>
{
    /**
     * Set only through setMobile; render() neither reads nor writes it.
     */
    private String mobile;
    /**
     * Current password text, null until the first edit.
     */
    private String password;
    /**
     * Current repeat-password text, updated the same way as password; it may differ from password.
     */
    private String confirm;
    /**
     * Mirrors the checkbox; false by default and until the box is ticked.
     */
    private boolean agree;

    /**
     * Used by the next button without a null check, so it must be set before the user taps.
     */
    private EventListener eventListener;

    public UserAuthPwdComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        final FlexboxLayout layout = new FlexboxLayout(getContext());
        layout.setFlexDirection(FlexDirection.COLUMN);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("用户注册");
        tvTitle.setTextColor(AppUtil.getResources().getColor(R.color.colorBlack));
        tvTitle.setTextSize(dp2px((float) 10));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp2px((float) 32), dp2px((float) 32), 0, dp2px((float) 32));
        tvTitle.setLayoutParams(params);

        final EditText etPassword = new EditText(getContext());
        etPassword.setHint("请输入密码");
        etPassword.setInputType(129);
        etPassword.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        etPassword.setPadding(0, 0, 0, dp2px((float) 8));
        // Shows the selected underline while focused and the unselected one otherwise, matching
        // the other fields.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) etPassword.setBackgroundResource(R.drawable.shape_et_underline_selected);
                else etPassword.setBackgroundResource(R.drawable.shape_et_underline_unselected);
            }
        });
        FrameLayout.LayoutParams paramsPassword = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsPassword.setMargins(dp2px((float) 32), dp2px((float) 16), dp2px((float) 32), 0);
        etPassword.setLayoutParams(paramsPassword);
        // s is the full text after the change, so password always equals the field's content.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { setPassword(s.toString()); }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Second entry, wired like the first but feeding confirm.
        final EditText etRetry = new EditText(getContext());
        etRetry.setHint("请再次输入密码");
        etRetry.setInputType(129);
        etRetry.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        etRetry.setPadding(0, 0, 0, dp2px((float) 8));
        etRetry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) etRetry.setBackgroundResource(R.drawable.shape_et_underline_selected);
                else etRetry.setBackgroundResource(R.drawable.shape_et_underline_unselected);
            }
        });
        FrameLayout.LayoutParams paramsRetry = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Same shape as the password params but with a 32 top margin, so the two fields stand
        // further apart.
        paramsRetry.setMargins(dp2px((float) 32), dp2px((float) 32), dp2px((float) 32), 0);
        etRetry.setLayoutParams(paramsRetry);
        etRetry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { setConfirm(s.toString()); }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Row that centres the checkbox and its label vertically.
        final FlexboxLayout layoutAgree = new FlexboxLayout(getContext());
        layoutAgree.setAlignItems(AlignItems.CENTER);

        final CheckBox box = new CheckBox(getContext());
        // A custom drawable replaces the default check mark, so the checked and unchecked look
        // comes from that resource.
        box.setButtonDrawable(AppUtil.getResources().getDrawable(R.drawable.shape_checkbox_style));
        // Nothing in this class sets the box, so agree changes here only when the user taps it.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { agree = isChecked; }
        });

        TextView tvAgreement = new TextView(getContext());
        tvAgreement.setText("我已阅读并同意《示例平台注册协议》*");
        FrameLayout.LayoutParams paramsAgreement = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsAgreement.setMargins(dp2px((float) 16), 0, 0, 0);
        tvAgreement.setLayoutParams(paramsAgreement);
        tvAgreement.setTextSize(dp2px((float) 6));

        // Side padding of 32 lines the row up with the fields' 32 side margins.
        layoutAgree.setPadding(dp2px((float) 32), dp2px((float) 16), dp2px((float) 32), 0);
        layoutAgree.addView(box);
        layoutAgree.addView(tvAgreement);

        final Button btnNext = new Button(getContext());
        btnNext.setText("下一步");
        btnNext.setBackground(ShapeUtil.SolidLineBorder(
                AppUtil.getResources().getColor(R.color.colorPrimary),
                dp2px((float) 5),
                dp2px((float) 0.1),
                AppUtil.getResources().getColor(R.color.colorPrimary)));
        FrameLayout.LayoutParams paramsNext = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dp2px((float) 40));
        paramsNext.setMargins(dp2px((float) 32), dp2px((float) 16), dp2px((float) 32), dp2px((float) 32));
        btnNext.setLayoutParams(paramsNext);
        btnNext.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
        // Forwards password, confirm and agree as they stand; an untouched form sends null, null,
        // false.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { eventListener.onRegister(v, password, confirm, agree); }
        });

        layout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        layout.addView(tvTitle);
        layout.addView(etPassword);
        layout.addView(etRetry);
        layout.addView(layoutAgree);
        layout.addView(btnNext);

        // The root view exists only after this call.
        setRootView(layout);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public boolean isAgree() {
        return agree;
    }

    /**
     * Changes the field only; the checkbox keeps its state, and the next tap on it overwrites
     * agree.
     */
    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Single callback for the next button, carrying the raw entries and the agreement flag.
     */
    public interface EventListener
    {
        void onRegister(View view, String password, String confirm, boolean agree);
    }
}
