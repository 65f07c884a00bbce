// Stand-in for com.wuhenzhizao.titlebar.widget.CommonTitleBar (wuhenzhizao/android-titleBar); parts come from android:tag "left_center_right".
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_SEARCH_DELETE = 8;

    private ImageButton leftImageButton;
    private TextView centerTextView;
    private EditText centerSearchEditText;
    private TextView rightTextView;
    private ImageButton rightImageButton;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which sets up each part from its leftType, centerType and rightType
        // attributes, this stub ignores those attributes and reads the tag instead. With no tag,
        // only a centre text shows. A tag with fewer than three parts separated by underscores
        // throws.
        String[] parts = (getTag() == null ? "none_text_none" : getTag().toString()).split("_");
        // The library takes its bar height from the titleBarHeight attribute, but this stub
        // ignores it and uses a fixed 44 dp.
        setMinimumHeight(dp(44));

        leftImageButton = new ImageButton(context);
        leftImageButton.setId(View.generateViewId());
        leftImageButton.setBackground(null);
        // The icons here are fixed platform drawables, because this stub ignores the library's
        // leftImageResource and rightImageResource attributes.
        leftImageButton.setImageResource(android.R.drawable.ic_menu_revert);
        leftImageButton.setPadding(dp(12), 0, dp(12), 0);
        leftImageButton.setOnClickListener(v -> onClicked(v, ACTION_LEFT_BUTTON, null));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        // In this stub, any left part other than "img" shows nothing, whereas the library can also
        // show a left text.
        leftImageButton.setVisibility(parts[0].equals("img") ? VISIBLE : GONE);
        addView(leftImageButton, leftParams);

        rightTextView = new TextView(context);
        rightTextView.setId(View.generateViewId());
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setPadding(dp(12), 0, dp(12), 0);
        rightTextView.setOnClickListener(v -> onClicked(v, ACTION_RIGHT_TEXT, null));
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        rightTextView.setVisibility(parts[2].equals("text") || parts[2].equals("txt") ? VISIBLE : GONE);
        addView(rightTextView, rightTextParams);

        rightImageButton = new ImageButton(context);
        rightImageButton.setId(View.generateViewId());
        rightImageButton.setBackground(null);
        rightImageButton.setImageResource(android.R.drawable.ic_menu_more);
        rightImageButton.setPadding(dp(12), 0, dp(12), 0);
        rightImageButton.setOnClickListener(v -> onClicked(v, ACTION_RIGHT_BUTTON, null));
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        rightImageButton.setVisibility(parts[2].equals("img") ? VISIBLE : GONE);
        addView(rightImageButton, rightImageParams);

        centerTextView = new TextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(2 * 88));
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        // Texts set in the layout through the library's centerText or rightText attributes are
        // ignored here, so these views stay empty until code sets their text.
        centerTextView.setVisibility(parts[1].equals("text") ? VISIBLE : GONE);
        addView(centerTextView, centerParams);

        LinearLayout searchBox = new LinearLayout(context);
        searchBox.setOrientation(LinearLayout.HORIZONTAL);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        centerSearchEditText = new EditText(context);
        centerSearchEditText.setSingleLine(true);
        centerSearchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        centerSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        centerSearchEditText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        centerSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onClicked(v, ACTION_SEARCH_SUBMIT, getSearchKey());
                return true;
            }
            return false;
        });
        searchBox.addView(centerSearchEditText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final ImageView deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteView.setVisibility(GONE);
        deleteView.setOnClickListener(v -> {
            centerSearchEditText.setText("");
            onClicked(v, ACTION_SEARCH_DELETE, null);
        });
        searchBox.addView(deleteView, new LinearLayout.LayoutParams(dp(32), dp(32)));
        centerSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchParams.addRule(RIGHT_OF, leftImageButton.getId());
        searchParams.addRule(LEFT_OF, parts[2].equals("img") ? rightImageButton.getId() : rightTextView.getId());
        searchParams.addRule(CENTER_VERTICAL);
        searchParams.alignWithParent = true;
        searchParams.leftMargin = dp(8);
        searchParams.rightMargin = dp(8);
        searchBox.setVisibility(parts[1].equals("search") ? VISIBLE : GONE);
        addView(searchBox, searchParams);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void onClicked(View v, int action, String extra) {
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public String getSearchKey() {
        return centerSearchEditText.getText().toString();
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
