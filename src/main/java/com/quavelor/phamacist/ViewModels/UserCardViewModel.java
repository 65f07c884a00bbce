/*
 * Shows the membership card screen: a title bar with a back button and a UserCardComponent
 * stretched below it, filled from the activity-scoped UserStore. Each value emitted by
 * UserCardData is turned into a card info model, an expiry value and a list of fee records. These
 * replace what the component shows.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.UserCardComponent;
import com.quavelor.phamacist.Dtos.UserGetMyCardDataResponseDataFeeItem;
import com.quavelor.phamacist.Models.UserCardInfoModel;
import com.quavelor.phamacist.Models.UserCardRecordModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCardViewModel extends BaseViewModel {

    //
    // Subviews
    //

    private RecyclerView recyclerView;

    private CommonTitleBar titleBar;

    //
    // Data
    //

    private UserStore user;

    //
    // Lifecycle
    //

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.user = ViewModelProviders.of(this.getActivity()).get(UserStore.class);

        this.setupTitleBar();

        // Called after setupTitleBar because the card is constrained to the title bar's id.
        this.setupSuperList();
    }

    //
    // setup
    //

    private void setupSuperList() {
        UserCardComponent userCard = new UserCardComponent(this.getContext());
        userCard.setId(IdUtil.generateViewId());
        this.getRootView().addView(userCard.getRootView());
        ConstraintSet constraints = new ConstraintSet();
        // Cloned after addView so the constraint set covers the new card, which then fills the
        // space below the title bar.
        constraints.clone(this.getRootView());
        constraints.connect(userCard.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraints.connect(userCard.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraints.connect(userCard.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraints.connect(userCard.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraints.constrainHeight(userCard.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraints.constrainWidth(userCard.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraints.applyTo(this.getRootView());

        // Runs on each emission while the view is attached; each run rebuilds all three parts from
        // scratch from the new card value.
        observeWhileAttached(user.UserCardData, card -> {
            UserCardInfoModel info = new UserCardInfoModel();
            info.setName(card.name);
            info.setNumber(card.number);
            info.setIdnum(card.idCardNumber);
            userCard.setCardInfo(info);

            // The expiry date is passed to the component unchanged.
            userCard.setExpiredInfo(card.expireDate);

            List<UserCardRecordModel> itemModels = new ArrayList<>();
            // Builds one record per fee item in list order, keeping only timeAdd and memberYear.
            // An empty fee list yields an empty record list, while memberFeeList itself must be
            // non-null for this loop.
            for (UserGetMyCardDataResponseDataFeeItem red: card.memberFeeList) {
                UserCardRecordModel record = new UserCardRecordModel();
                record.setTime(red.timeAdd);
                record.setYear(red.memberYear);
                itemModels.add(record);
            }
            userCard.setRecordItems(itemModels);
        });

    }

    private void setupTitleBar() {
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);

        titleBar.getCenterTextView().setText("会员卡");

        // Sets the back icon explicitly; left-button clicks go back through the router and other
        // actions are ignored.
        titleBar.getLeftImageButton().setImageResource(R.drawable.common_nav_back);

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
