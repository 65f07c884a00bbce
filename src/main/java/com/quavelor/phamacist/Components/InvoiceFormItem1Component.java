/*
 * Inflates the selector row of the invoice form: two category checkboxes of which one is on at a
 * time, plus a separate default checkbox, each an image paired with a text view. setCategory and
 * setDefault store the value and swap the image backgrounds between on and off drawables. Because
 * they touch views, they work only after render. A tap anywhere on the category pair flips the
 * category and then reports it through EventListener, which must be set before the first tap.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

public class InvoiceFormItem1Component extends BaseComponent<ConstraintLayout> {

    public InvoiceFormItem1Component(Context context) {
        super(context);
    }

    /**
     * These backgrounds show the checked state; the text view beside each image shares its click
     * handler.
     */
    private ImageView ivCorp, ivUser, ivDefault;

    /**
     * Holds 0 until render calls setCategory(CATEGORY_CORP); after that it normally holds
     * CATEGORY_CORP (1) or CATEGORY_USER (2).
     */
    private int category;
    public static int CATEGORY_CORP = 1;
    public static int CATEGORY_USER = 2;

    /**
     * Starts false, but render does not call setDefault, so ivDefault shows the layout's own
     * background until setDefault first runs.
     */
    private boolean isDefault;

    public interface EventListener {
        void onCategoryChanged(int category);
    }

    private EventListener eventListener;

    @Override
    public void render() {
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.com_invoice_form_item1, null);

        this.ivCorp = rootView.findViewById(R.id.com_invoice_form_item1_iv_corp);
        TextView tvCorp = rootView.findViewById(R.id.com_invoice_form_item1_tv_corp);

        this.ivUser = rootView.findViewById(R.id.com_invoice_form_item1_iv_user);
        TextView tvUser = rootView.findViewById(R.id.com_invoice_form_item1_tv_user);

        this.ivDefault = rootView.findViewById(R.id.com_invoice_form_item1_iv_default);
        TextView tvDefault = rootView.findViewById(R.id.com_invoice_form_item1_tv_default);

        // This handler toggles rather than selects: tapping the company image while company is
        // already chosen switches to CATEGORY_USER. The state changes before the listener is told,
        // so getCategory already returns the new value inside the callback. Any other stored value
        // is left as it is and nothing is reported.
        View.OnClickListener categoryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (category == CATEGORY_CORP) {
                    setCategory(CATEGORY_USER);
                    eventListener.onCategoryChanged(CATEGORY_USER);
                } else if (category == CATEGORY_USER) {
                    setCategory(CATEGORY_CORP);
                    eventListener.onCategoryChanged(CATEGORY_CORP);
                }
            }
        };

        View.OnClickListener defaultClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on every tap; no listener is told, so the form learns the value
                // only through isDefault.
                setDefault(!isDefault);
            }
        };

        this.ivCorp.setOnClickListener(categoryClickListener);
        tvCorp.setOnClickListener(categoryClickListener);
        this.ivUser.setOnClickListener(categoryClickListener);
        tvUser.setOnClickListener(categoryClickListener);

        this.ivDefault.setOnClickListener(defaultClickListener);
        tvDefault.setOnClickListener(defaultClickListener);

        // The initial category is company; setCategory does not notify the listener.
        this.setCategory(CATEGORY_CORP);

        this.setRootView(rootView);
    }

    // getter and setter
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;

        // A value other than the two constants is stored but changes no image.
        if (category == CATEGORY_CORP) {
            this.ivCorp.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
            this.ivUser.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));

        } else if (category == CATEGORY_USER) {
            this.ivCorp.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
            this.ivUser.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
        }

    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        this.isDefault = aDefault;

        if (this.isDefault) {
            this.ivDefault.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_btn_checkbox_on));
        } else {
            this.ivDefault.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_btn_checkbox_off));
        }

    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
