/*
 * Builds a Flexbox selectable row of fixed 40dp height: a 120dp grey title, a detail text that
 * grows to fill the middle and a 40dp-wide arrow icon at the end, nested in an outer full-width
 * Flexbox. render sets the default texts and adds the views, and only then adjusts their Flexbox
 * layout params. The getters return null until render has run.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

public class FormItemSelect2Component extends BaseComponent<FlexboxLayout> {
    private TextView titleTextView;
    private TextView detailTextView;
    private ImageView arrowImageView;

    public FormItemSelect2Component(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout rootLayout = new FlexboxLayout(getContext());
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FlexboxLayout innerLayout = new FlexboxLayout(getContext());
        innerLayout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        innerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Centring on the cross axis keeps the title, the detail and the arrow vertically aligned
        // within the 40dp row.
        innerLayout.setAlignItems(AlignItems.CENTER);

        titleTextView = new TextView(getContext());
        titleTextView.setText("字段");
        titleTextView.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        titleTextView.setPadding(dp2px(16), 0, 0, 0);
        innerLayout.addView(titleTextView);

        detailTextView = new TextView(getContext());
        detailTextView.setText("属性");
        innerLayout.addView(detailTextView);

        arrowImageView = new ImageView(getContext());
        arrowImageView.setImageResource(R.drawable.apply_btn_next);
        innerLayout.addView(arrowImageView);

        rootLayout.addView(innerLayout);

        setRootView(rootLayout);

        // Adding innerLayout to the Flexbox root converted its FrameLayout params into
        // FlexboxLayout params, which is why this cast holds. Setting the height fixes the row at
        // 40dp.
        FlexboxLayout.LayoutParams numberLp = (FlexboxLayout.LayoutParams) innerLayout.getLayoutParams();
        numberLp.height = dp2px(40);

        FlexboxLayout.LayoutParams titleLp = (FlexboxLayout.LayoutParams) titleTextView.getLayoutParams();
        titleLp.width = dp2px(120);

        FlexboxLayout.LayoutParams detailLp = (FlexboxLayout.LayoutParams) detailTextView.getLayoutParams();
        // A grow factor of 1 gives the detail everything left after the 120dp title and the 40dp
        // arrow. For example, a 360dp-wide row leaves it 200dp.
        detailLp.setFlexGrow(1);

        FlexboxLayout.LayoutParams arrowLp = (FlexboxLayout.LayoutParams) arrowImageView.getLayoutParams();
        // Fixes the arrow's slot at 40dp wide, whatever the image's own width.
        arrowLp.width = dp2px(40);

        setRootView(rootLayout);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }

    public void setDetailTextView(TextView detailTextView) {
        this.detailTextView = detailTextView;
    }

    public ImageView getArrowImageView() {
        return arrowImageView;
    }

    public void setArrowImageView(ImageView arrowImageView) {
        this.arrowImageView = arrowImageView;
    }
}
