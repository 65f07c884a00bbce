/*
 * Builds the mobile-verification step of user registration as one column: a title, a phone-number
 * field, a row with the code field beside a send button, and a next button. Every edit in the two
 * fields is copied into mobile and authCode, so the listener receives whatever the fields hold at
 * click time. The send button only passes the number to the listener. The 20-second retry lock
 * lives in countDownTimer, which render() builds but does not start, so whoever handles onSend
 * starts it through getCountDownTimer(). A listener must be set before either button is tapped.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

// 用户注册 ~ 手机验证
public class UserAuthMobileComponent extends BaseComponent<FlexboxLayout>
{
    /**
     * Latest phone-number text, refreshed on every edit; it is null until the user first types, so
     * onSend can receive null.
     */
    private String mobile;
    /**
     * Latest verification-code text, kept in step with its field the same way as mobile.
     */
    private String authCode;
    /**
     * Created fresh on each render(); null before render() runs.
     */
    private CountDownTimer countDownTimer;

    /**
     * Receives both button clicks; the click handlers call it without a null check.
     */
    private EventListener eventListener;

    public UserAuthMobileComponent(Context context) {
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

        // The focus listener swaps the underline drawable, so only the focused field shows the
        // selected style.
        final EditText etMobile = new EditText(getContext());
        etMobile.setHint("手机号");
        etMobile.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        etMobile.setPadding(0, 0, 0, dp2px((float) 8));
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) etMobile.setBackgroundResource(R.drawable.shape_et_underline_selected);
                else etMobile.setBackgroundResource(R.drawable.shape_et_underline_unselected);
            }
        });
        FrameLayout.LayoutParams paramsMobile = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsMobile.setMargins(dp2px((float) 32), dp2px((float) 16), dp2px((float) 32), 0);
        etMobile.setLayoutParams(paramsMobile);
        // Only onTextChanged acts: s is the whole current text, not just the change, so mobile
        // always equals the field's content.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { setMobile(s.toString()); }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        final EditText etAuthCode = new EditText(getContext());
        etAuthCode.setHint("验证码");
        etAuthCode.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        etAuthCode.setPadding(0, 0, 0, dp2px((float) 8));
        etAuthCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) etAuthCode.setBackgroundResource(R.drawable.shape_et_underline_selected);
                else etAuthCode.setBackgroundResource(R.drawable.shape_et_underline_unselected);
            }
        });
        // Flex grow 8 against the send button's 1 splits the row's spare width about eight to one
        // in favour of the code field.
        FlexboxLayout.LayoutParams paramsAuthCode = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.MATCH_PARENT);
        paramsAuthCode.setFlexGrow((float) 8);
        etAuthCode.setLayoutParams(paramsAuthCode);
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { setAuthCode(s.toString()); }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        final Button btnSend = new Button(getContext());
        FlexboxLayout.LayoutParams paramsSend = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                dp2px((float) 35));
        paramsSend.setFlexGrow((float) 1);
        btnSend.setTextSize(dp2px((float) 5));
        btnSend.setLayoutParams(paramsSend);
        btnSend.setText("获取验证码");

        // Both backgrounds are built once here and reused, so each tick only swaps which one the
        // button shows.
        final GradientDrawable btnSendEnable =
                ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorPrimary),
                        dp2px((float) 5),
                        dp2px((float) 0.5),
                        AppUtil.getResources().getColor(R.color.colorPrimary));
        final GradientDrawable btnSendDisable =
                ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorGray),
                        dp2px((float) 5),
                        dp2px((float) 0.5),
                        AppUtil.getResources().getColor(R.color.colorGray));
        btnSend.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
        btnSend.setBackground(btnSendEnable);
        // The tag is "enable" here and in onFinish and "disable" on each tick, so it records
        // whether a countdown is running.
        btnSend.setTag("enable");

        // 验证码重试限制
        countDownTimer = new CountDownTimer(20 * 1000, 1000) {
            // A total of 20 000 ms with a 1000 ms interval gives about one tick per second; onTick
            // greys the button and shows the seconds left, and onFinish restores the label,
            // background and tag.
            @Override
            public void onTick(long millisUntilFinished) {
                btnSend.setBackground(btnSendDisable);
                // Integer division truncates: with 19 500 ms left this gives 19, so the label
                // reads 19 followed by the retry text.
                int seconds = (int)(millisUntilFinished / 1000);
                btnSend.setText(String.valueOf(seconds) + "秒后重试");
                btnSend.setTag("disable");
            }
            @Override
            public void onFinish() {
                btnSend.setText("获取验证码");
                btnSend.setBackground(btnSendEnable);
                btnSend.setTag("enable");
            }
        };
        // The click only forwards the current number; greying and tagging do not disable the
        // button, so it still fires onSend during a countdown.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { eventListener.onSend(v, mobile); }
        });

        // Inner flexbox in the default row direction, so the code field and send button sit side
        // by side.
        FlexboxLayout layoutCode = new FlexboxLayout(getContext());
        layoutCode.setPadding(dp2px((float) 32), dp2px((float) 32), dp2px((float) 32), dp2px((float) 32));
        layoutCode.addView(etAuthCode);
        layoutCode.addView(btnSend);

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
        paramsNext.setMargins(dp2px((float) 32), dp2px((float) 32), dp2px((float) 32), dp2px((float) 32));
        btnNext.setLayoutParams(paramsNext);
        btnNext.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
        // Passes both captured values as they stand; no emptiness or format check happens here.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { eventListener.onNext(v, mobile, authCode); }
        });

        layout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        layout.addView(tvTitle);
        layout.addView(etMobile);
        layout.addView(layoutCode);
        layout.addView(btnNext);

        // Hands the finished tree to the base class; the component has no root view until this
        // call.
        setRootView(layout);
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Also the sink for the phone field's watcher, so a value set directly is replaced on the next
     * keystroke and never shown in the field.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Replacing the timer does not cancel the one render() made, and a later render() overwrites
     * this one.
     */
    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Callbacks for the two buttons: onSend gets the number, onNext gets the number and the code.
     */
    public interface EventListener
    {
        void onSend(View view, String mobile);
        void onNext(View view, String mobile, String authCode);
    }
}
