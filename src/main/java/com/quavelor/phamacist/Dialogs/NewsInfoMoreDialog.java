/*
 * Shows a small pop-up menu over the news screen with two entries, messages and help, and each can
 * be reached by tapping its icon or its label. onStart fetches the activity-wide RouterStore,
 * sizes the window to the screen, styles the menu box and wires the click handlers. A tap on an
 * entry pushes that entry's route and closes the dialog, and a tap on the mask area closes it
 * without navigating.
 */
package com.quavelor.phamacist.Dialogs;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.RouterStore;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

public class NewsInfoMoreDialog extends DialogFragment {
    /**
     * Taken from the activity's ViewModelProviders, so it is the same RouterStore instance that
     * other fragments of that activity use.
     */
    private RouterStore router;

    public NewsInfoMoreDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, which is why this happens
        // while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_news_info_more, container, false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times while the dialog lives; each run gets the same store
        // instance and sets the listeners again, and setOnClickListener replaces the old listener
        // rather than adding one, so a tap is handled once.
        router = ViewModelProviders.of(getActivity()).get(RouterStore.class);
        // self lets the anonymous listeners below call dismiss on the dialog.
        final NewsInfoMoreDialog self = this;
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        // y is a raw pixel offset of 200, not converted from dp, so the gap from the top differs
        // with screen density.
        wlp.y = 200;
        wlp.dimAmount=0f;
        wlp.width  = ScreenUtil.getScreenWidthPixels(getContext());
        wlp.height = ScreenUtil.getScreenHeightPixels(getContext());
        // Changes to wlp take effect only when written back here; the menu box then gets a
        // background built by ShapeUtil from white colours and 3dp and 0.5dp sizes converted to
        // pixels.
        window.setAttributes(wlp);

        (getView().findViewById(R.id.dialog_news_info_more_v_wrapper)).setBackground(
                ShapeUtil.SolidLineBorder(
                        getResources().getColor(R.color.colorWhite),
                        DensityUtil.dp2px(getContext(),3),
                        DensityUtil.dp2px(getContext(),0.5f),
                        getResources().getColor(R.color.colorWhite)
                ));
        (getView().findViewById(R.id.dialog_news_info_more_v_mask)).setOnClickListener(
                new View.OnClickListener() {
                    // The mask is the area around the menu box, and tapping it only dismisses the
                    // dialog.
                    @Override
                    public void onClick(View v) {
                        self.dismiss();
                    }
                }
        );

        // getView() is non-null here because onCreateView has already returned the inflated view
        // before onStart runs.
        ImageView msgIv =  getView().findViewById(R.id.dialog_news_info_more_iv_msg);
        TextView msgTv = getView().findViewById(R.id.dialog_news_info_more_tv_msg);
        msgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the label share the same action: the message list route is pushed
                // first, then the dialog is dismissed.
                router.pushFragment("message/list");
                self.dismiss();
            }
        });
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.pushFragment("message/list");
                self.dismiss();
            }
        });

        ImageView helpIv =  getView().findViewById(R.id.dialog_news_info_more_iv_help);
        TextView helpTv = getView().findViewById(R.id.dialog_news_info_more_tv_help);
        helpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help entry works the same way with the help/info route.
                router.pushFragment("help/info");
                self.dismiss();
            }
        });
        helpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.pushFragment("help/info");
                self.dismiss();
            }
        });



    }
}
