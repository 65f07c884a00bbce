/*
 * Adapts an observer callback into a call on PaymentSelectViewModel. The constructor captures the
 * view model and twelve views. Each change notification hands those views, together with the new
 * value cast to ApplySubmitAttendPriceResponseData, to the view model's layout method. The
 * observer holds no state beyond these captured references.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.Observer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponseData;

/**
 * Implements the raw Observer type, so onChanged receives an untyped Object and the cast to the
 * response type happens inside it.
 */
public final class SetupLayoutObserver implements Observer {
    /**
     * All references are final and set once in the constructor, so every notification updates the
     * same view instances.
     */
    public final PaymentSelectViewModel paymentSelectViewModel;
    public final Button button;
    public final Button button2;
    public final TextView textView;
    public final TextView annual_fee;
    public final View view;
    public final TextView code_title2;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final TextView recommended_type_title;
    public final View view2;
    public final TextView title3_right_codetitle;
    public final TextView title3_right_expiredate;

    public SetupLayoutObserver(PaymentSelectViewModel paymentSelectViewModel, Button button, Button button2, TextView textView, TextView annual_fee, View view, TextView code_title2, ImageView imageView, ImageView imageView2, TextView recommended_type_title, View view2, TextView title3_right_codetitle, TextView title3_right_expiredate) {
        this.paymentSelectViewModel = paymentSelectViewModel;
        this.button = button;
        this.button2 = button2;
        this.textView = textView;
        this.annual_fee = annual_fee;
        this.view = view;
        this.code_title2 = code_title2;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.recommended_type_title = recommended_type_title;
        this.view2 = view2;
        this.title3_right_codetitle = title3_right_codetitle;
        this.title3_right_expiredate = title3_right_expiredate;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of another type would throw ClassCastException here, while a null passes the
        // cast and reaches the view model unchanged.
        this.paymentSelectViewModel._lambda$setupLayout$1$PaymentSelectViewModel(this.button, this.button2, this.textView, this.annual_fee, this.view, this.code_title2, this.imageView, this.imageView2, this.recommended_type_title, this.view2, this.title3_right_codetitle, this.title3_right_expiredate, (ApplySubmitAttendPriceResponseData) obj);
    }
}
