/*
 * Builds a credit registration form screen. On creation it sets up a title bar whose back button
 * returns through the app router, then adds a fixed-height RecyclerView to the flexbox container.
 * The inner adapter always shows seven rows. getItemViewType maps each position to a layout kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills labels and hints by
 * position. The model handed to the adapter holds no fields, so all row content comes from the
 * adapter's position checks.
 */
package com.quavelor.phamacist.ViewModels;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

public class CreditApplyFormViewModel extends BaseViewModel
{
    private CommonTitleBar titleBar;
    private RecyclerView recyclerView;

    /**
     * The base call runs first; the setup steps then look up the title bar in getRootView and add
     * the list to getFlexboxLayout.
     */
    @Override public void onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        setupTitleBar();
        setupRecyclerView();
    }

    private void setupTitleBar ()
    {
        this.titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("学分登记");
        this.titleBar.getLeftImageButton().setImageResource(R.drawable.common_nav_back);
        this.titleBar.getRightTextView().setText("提交");
        // Only the left-button action is acted on; every other action reported by the title bar is
        // ignored.
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener()
        {
            @Override public void onClicked (View v, int action, String extra)
            {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON)
                {
                    AppUtil.getRouter().back();
                }
            }
        });
    }

    private void setupRecyclerView ()
    {
        final CreditApplyFormModel model = new CreditApplyFormModel();

        recyclerView = new RecyclerView(this.getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The list gets the screen height less 118dp, so that the title bar area stays clear. For
        // example, if 118dp converts to 354px, a 1920px screen gives the list 1566px.
        int recyclerHeight = ScreenUtil.getScreenHeightPixels(this.getContext()) - DensityUtil.dp2px(this.getContext(), 118);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerHeight));
        this.getFlexboxLayout().addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        RecyclerViewItemSpace recyclerViewItemSpace = new RecyclerViewItemSpace();
        // Every item starts with zero offsets, and then one special offset computed from 10dp is
        // registered through addSpecialItemOffset.
        recyclerViewItemSpace.setDefaultOffset(0, 0, 0, 0);
        recyclerViewItemSpace.addSpecialItemOffset(0, DensityUtil.dp2px(this.getContext(), 10), 0, 0, 0);
        recyclerView.addItemDecoration(recyclerViewItemSpace);
        CreditApplyFormAdapter adapter = new CreditApplyFormAdapter(model);
        recyclerView.setAdapter(adapter);
    }

    public class CreditApplyFormModel
    {

    }

    public class CreditApplyFormViewHolder extends RecyclerView.ViewHolder
    {
        public CreditApplyFormViewHolder (@NonNull View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Row kinds come from getItemViewType, while row contents come from the adapter position in
     * onBindViewHolder, so the two must agree on which position holds which layout.
     */
    public class CreditApplyFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private CreditApplyFormModel items;

        public CreditApplyFormAdapter (CreditApplyFormModel items)
        {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup viewGroup, int i)
        {
            if(i == 1)
            {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_form_item_select, viewGroup, false);
                return new CreditApplyFormViewHolder(view);
            }
            else if(i == 2)
            {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_form_item_upload, viewGroup, false);
                return new CreditApplyFormViewHolder(view);
            }
            else
            {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_form_item_input, viewGroup, false);
                return new CreditApplyFormViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder (@NonNull RecyclerView.ViewHolder viewHolder, int i)
        {
            // Binding is keyed on position, not on view type. Positions 0–1 must have been
            // inflated from the select layout and positions 2–5 from the input layout, or the
            // findViewById lookups for these IDs would return nothing.
            if(i == 0 || i == 1)
            {
                TextView title = viewHolder.itemView.findViewById(R.id.com_form_item_select_tv_title);
                TextView detail = viewHolder.itemView.findViewById(R.id.com_form_item_select_tv_detail);
                if(i == 0)
                {
                    title.setText("所属年份");
                    detail.setText("请选择");
                }
                else if(i == 1)
                {
                    title.setText("省份");
                    detail.setText("请选择");
                }
            }
            else if(i >= 2 && i <= 5)
            {
                TextView title = viewHolder.itemView.findViewById(R.id.com_form_item_input_tv_title);
                EditText input = viewHolder.itemView.findViewById(R.id.com_form_item_input_et_input);
                if(i == 2)
                {
                    title.setText("培训机构");
                    input.setHint("填写机构名称(学分证明印章名)");
                }
                else if(i == 3)
                {
                    title.setText("学分");
                    input.setHint("填写分值");
                }
                else if(i == 4)
                {
                    // Position 4 hides its title, so the row shows only the input field.
                    title.setVisibility(View.GONE);
                    input.setHint("填写内容");
                }
                else if(i == 5)
                {
                    title.setText("备注");
                    // Turning off single-line mode lets the remarks text wrap over several lines.
                    input.setSingleLine(false);
                    input.setHint("填写学分查询用户、密码、联系人、电话");
                }
            }

            if(i == 6)
            {
                // Position 6 is the upload row, and its photo area gets a dashed grey border built
                // by ShapeUtil.
                viewHolder.itemView.findViewById(R.id.com_form_item_upload_photo)
                        .setBackground(ShapeUtil.DashLineBorder(0, 4, Color.parseColor("#a0a0a0"), 5, 1));
            }
        }

        @Override
        public int getItemCount ()
        {
            // The count is fixed at seven rows, positions 0–6, which is the range covered by the
            // position checks in onBindViewHolder and getItemViewType.
            return 7;
        }

        @Override
        public int getItemViewType (int position)
        {
            if(position == 0 || position == 1)
            {
                return 1;
            }
            else if(position == 6)
            {
                return 2;
            }

            return 0;
        }
    }
}
