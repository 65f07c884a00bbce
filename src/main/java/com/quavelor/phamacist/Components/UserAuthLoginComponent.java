/*
 * Builds a login form in code as a vertical FlexboxLayout: a header with title and image, mobile
 * and password fields, a login button and a footer with register and forgot-password links. Text
 * watchers copy each field into the mobile and password fields on every change, and the button
 * sends those stored values to the EventListener rather than reading the EditTexts. All three
 * callbacks use the listener without a null check, so it must be set before the user taps
 * anything; render must run for any views to exist.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

public class UserAuthLoginComponent extends BaseComponent<FlexboxLayout> {

    /**
     * Latest text of the mobile field, set by its watcher; null until the first edit or a
     * setMobile call, so onLogin can receive null.
     */
    private String mobile;
    /**
     * Latest password text, kept the same way as mobile and equally null before any input.
     */
    private String password;
    private EventListener eventListener;


    public UserAuthLoginComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout rootView = new FlexboxLayout(getContext());
        rootView.setFlexDirection(FlexDirection.COLUMN);
        rootView.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        TextView tvTitle = new TextView(getContext());
        tvTitle.setId(IdUtil.generateViewId());
        tvTitle.setText("登录");
        tvTitle.setTextSize(dp2px(10.0f));
        tvTitle.setTextColor(AppUtil.getResources().getColor(R.color.colorBlack));

        ImageView ivIcon = new ImageView(getContext());
        ivIcon.setId(IdUtil.generateViewId());
        ivIcon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_headpt_default));
        ivIcon.setLayoutParams(new FrameLayout.LayoutParams(dp2px(60.0f), dp2px(60.0f)));

        FlexboxLayout flHeader = new FlexboxLayout(getContext());

        // SPACE_BETWEEN with two children pushes the title to the left and the image to the right,
        // both centered vertically, inside 32 dp side padding that lines up with the 32 dp margins
        // of the fields below.
        flHeader.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        flHeader.setAlignItems(AlignItems.CENTER);
        flHeader.setPadding(dp2px(32.0f), dp2px(24.0f), dp2px(32.0f), dp2px(24.0f));

        flHeader.addView(tvTitle);
        flHeader.addView(ivIcon);
        rootView.addView(flHeader);

        EditText etMobile = new EditText(getContext());
        etMobile.setId(IdUtil.generateViewId());
        etMobile.setHint("手机号");
        etMobile.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        etMobile.setPadding(0, 0, 0, dp2px(8.0f));
        etMobile.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        // Padding is applied again after the background because setting a background drawable can
        // replace the view's padding with the drawable's own.
        etMobile.setPadding(0, 0, 0, dp2px(8.0f));
        // Swaps between the selected and unselected underline drawables as the field gains or
        // loses focus.
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etMobile.setBackgroundResource(R.drawable.shape_et_underline_selected);
                } else {
                    etMobile.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                }
            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Do Nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the full current text on each change, deletions included, so mobile
                // tracks the field after the first edit unless setMobile is called from outside.
                setMobile(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Do Nothing
            }
        });
        FrameLayout.LayoutParams etMobileParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 32 dp side margins match the header padding; the 16 dp top margin spaces the field from
        // the header.
        etMobileParams.setMargins(dp2px(32.0f), dp2px(16.0f), dp2px(32.0f), 0);
        etMobile.setLayoutParams(etMobileParams);
        rootView.addView(etMobile);


        EditText etPassword = new EditText(getContext());
        etPassword.setId(IdUtil.generateViewId());
        etPassword.setPadding(0, 0, 0, dp2px(8.0f));
        // Combining TYPE_CLASS_TEXT with the password variation masks the typed characters.
        etPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setHint("密码");
        etPassword.setBackgroundResource(R.drawable.shape_et_underline_unselected);
        // Reapplied for the same reason as the mobile field's padding.
        etPassword.setPadding(0, 0, 0, dp2px(8.0f));
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etPassword.setBackgroundResource(R.drawable.shape_et_underline_selected);
                } else {
                    etPassword.setBackgroundResource(R.drawable.shape_et_underline_unselected);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Do Nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps password in step with the field, as the mobile watcher does.
                setPassword(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Do Nothing
            }
        });

        FrameLayout.LayoutParams etPasswordParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 32 dp all round separates the password field from the mobile field and from the login
        // button.
        etPasswordParams.setMargins(dp2px(32.0f), dp2px(32.0f), dp2px(32.0f), dp2px(32.0f));
        etPassword.setLayoutParams(etPasswordParams);
        rootView.addView(etPassword);

        Button btLogin = new Button(getContext());
        btLogin.setId(IdUtil.generateViewId());
        btLogin.setText("登录药师网");
        btLogin.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
        FrameLayout.LayoutParams btLoginParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, dp2px(40.0f));
        btLoginParams.setMargins(dp2px(32.0f), dp2px(32.0f), dp2px(32.0f), 0);
        btLogin.setLayoutParams(btLoginParams);
        // Background shape built by ShapeUtil from the primary color, passed twice, and two sizes,
        // 5 dp and 0.1 dp, converted to pixels.
        btLogin.setBackground(ShapeUtil.SolidLineBorder(
            AppUtil.getResources().getColor(R.color.colorPrimary),
            dp2px(5.0f),
            dp2px(0.1f),
            AppUtil.getResources().getColor(R.color.colorPrimary)
        ));
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the stored values, not fresh reads of the fields; either may be null if
                // that field was never edited.
                eventListener.onLogin(view, mobile, password);
            }
        });

        rootView.addView(btLogin);

        // Footer spreads the register link to the left and the forgot-password link to the right,
        // with the same 32 dp side padding as the header.
        FlexboxLayout flFotter = new FlexboxLayout(getContext());
        flFotter.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        flFotter.setPadding(dp2px(32.0f), dp2px(16.0f), dp2px(32.0f), dp2px(16.0f));

        TextView tvRegister = new TextView(getContext());
        tvRegister.setId(IdUtil.generateViewId());
        tvRegister.setText("注册账号");
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only notifies the listener; the component itself does no navigation.
                eventListener.onRegister(view);
            }
        });

        TextView tvForget = new TextView(getContext());
        tvForget.setText("忘记密码");
        tvForget.setId(IdUtil.generateViewId());
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onForget(view);
            }
        });

        flFotter.addView(tvRegister);
        flFotter.addView(tvForget);

        rootView.addView(flFotter);

        setRootView(rootView);
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Also called by the mobile watcher; setting it here does not change the EditText's text.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onLogin(View view, String mobile, String password);
        void onRegister(View view);
        void onForget(View view);
    }
}
