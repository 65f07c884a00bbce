/*
 * Builds a payment form as a RecyclerView from a mixed list of PaymentListItemModel entries. Each
 * entry's getViewType picks both the layout in onCreateViewHolder and the branch in
 * onBindViewHolder, so the two must stay in step. The row kinds are plain fields (1), selectable
 * rows that open a picker or report a select URL (2), payment choices with a checkbox (6) and a
 * balance deduction switch with an amount dialog (7). User actions go to EventListener keyed by
 * the item's code. Apart from flipping the deduction switch image, the adapter never changes the
 * models: the caller updates them and calls setItems to show new state.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.quavelor.phamacist.Models.PaymentListItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.List;

public class PaymentListAdapter extends RecyclerView.Adapter {
    private List<PaymentListItemModel> items;
    private EventListener eventListener;

    /**
     * 设置数据集
     */
    public void setItems(List<PaymentListItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 获取数据集
     */
    public List<PaymentListItemModel> getItems() {
        // Returns the same list reference that setItems stored, not a copy made here.
        return items;
    }

    /**
     * 构建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType values are the model's own getViewType codes. Types 6 and 7 share
        // SuperListItemViewHolder and are bound through findViewById, and any other code, such as
        // 4, gets the method layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_payment_list_item1, parent, false);
            return new FieldItemViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_payment_list_item2, parent, false);
            return new SelectItemViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_payment_list_item3, parent, false);
            return new RadioItemViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_payment_list_item6, parent, false);
            return new SuperListItemViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_payment_list_item7, parent, false);
            return new SuperListItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_payment_list_item4, parent, false);
            return new MethodItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PaymentListItemModel item = items.get(position);

        // Uses the same value that getItemViewType returned for this position, so each cast
        // matches the holder that onCreateViewHolder made for it.
        switch (item.getViewType()) {
            case 1:
                FieldItemViewHolder fieldHolder = (FieldItemViewHolder) holder;
                fieldHolder.tvTitle.setText(item.getTitle());
                // Colors are resource ids. A value of 0 or below gives the layout's own color.
                if (item.getTitleColor() > 0) {
                    fieldHolder.tvTitle.setTextColor(AppUtil.getResources().getColor(item.getTitleColor()));
                } else {
                    fieldHolder.tvTitle.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
                }
                fieldHolder.tvDetail.setText(item.getDetail());
                if (item.getDetailColor() > 0) {
                    fieldHolder.tvDetail.setTextColor(AppUtil.getResources().getColor(item.getDetailColor()));
                } else {
                    fieldHolder.tvDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
                }
                fieldHolder.vUnderline.setVisibility(item.isUnderline() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                final SelectItemViewHolder selectHolder = (SelectItemViewHolder) holder;
                selectHolder.tvTitle.setText(item.getTitle());
                selectHolder.tvDetail.setText(item.getDetail());
                // Clears any handler left by a recycled holder before installing a new one. If an
                // item is both a picker and a select, the select handler set later replaces the
                // picker one.
                selectHolder.itemView.setOnClickListener(null);

                if (item.isPicker()) {
                    // A new picker is built on every bind and is opened from
                    // AppUtil.getActivity().
                    final OptionsPickerView picker = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // Reports the chosen index and its text; the cast requires the option
                            // list to hold Strings.
                            eventListener.onPickerSelected(item.getCode(), options1, (String) item.getPickerOption1Items().get(options1));
                        }
                    }).build();
                    picker.setPicker(item.getPickerOption1Items(), null, null);
                    // Preselects the option at index getPickerOption1.
                    picker.setSelectOptions(item.getPickerOption1());

                    selectHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            picker.show();
                        }
                    });
                }
                if (item.isSelect()) {
                    selectHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eventListener.onSelectClick(item.getCode(), item.getSelectUrl());
                        }
                    });
                }
                break;
            case 4:
                MethodItemViewHolder methodHolder = (MethodItemViewHolder) holder;
                break;
            case 6:
                ImageView ivIcon = holder.itemView.findViewById(R.id.com_payment_list_item6_iv_icon);
                TextView tvTitle = holder.itemView.findViewById(R.id.com_payment_list_item6_tv_title);
                ImageView ivCheck = holder.itemView.findViewById(R.id.com_payment_list_item6_iv_check);
                View vDivider = holder.itemView.findViewById(R.id.com_payment_list_item6_v_divider);
                ivIcon.setImageDrawable(item.getImageDrawable());
                tvTitle.setText(item.getTitle());

                // The checkbox image reflects isChecked; tapping the row only reports the choice
                // and does not change the image here.
                if (!item.isChecked()) {
                    ivCheck.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_off));
                } else {
                    ivCheck.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.apply_img_checkbox_on));
                }
                if (!item.isUnderline()) {
                    vDivider.setVisibility(View.GONE);
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the item's code and detail so the listener can mark the chosen
                        // method and rebind.
                        eventListener.onPaymentSelect(item.getCode(), item.getDetail());
                    }
                });
                break;
            case 7:
                TextView tvTotal = holder.itemView.findViewById(R.id.com_payment_list_item7_tv_total);
                final TextView tvUse = holder.itemView.findViewById(R.id.com_payment_list_item7_tv_use);
                final ImageView ivUse = holder.itemView.findViewById(R.id.com_payment_list_item7_iv_use);

                // The switch shows as on whenever a positive deduction amount is in use.
                if (item.getDeductUse() > 0) {
                    ivUse.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.microfreepwd_switch_on));
                } else {
                    ivUse.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.microfreepwd_switch_off));
                }
                // A total of 50 is shown as "￥50".
                tvTotal.setText("￥" + String.valueOf(item.getDeductTotal()));
                tvUse.setText("￥" + String.valueOf(item.getDeductUse()));

                ivUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Turning the switch off flips the image at once and reports 0; turning it
                        // on goes through the amount dialog instead.
                        if (item.getDeductUse() > 0) {
                            ivUse.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.microfreepwd_switch_off));
                            eventListener.onDeductUse(item.getCode(), 0);
                        } else {
                            new MaterialDialog.Builder(AppUtil.getContext())
                                    .title("输入要使用余额")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // An empty field counts as 0, and values are clamped
                                            // to getDeductMax. With a max of 30, an input of 45
                                            // reports 30 and an input of 20 reports 20.
                                            int inputValue = !dialog.getInputEditText().getText().toString().equals("") ? Integer.parseInt(dialog.getInputEditText().getText().toString()) : 0;

                                            if (inputValue >= item.getDeductMax()) {
                                                eventListener.onDeductUse(item.getCode(), item.getDeductMax());
                                            } else {
                                                eventListener.onDeductUse(item.getCode(), inputValue);
                                            }
                                        }

                                    })
                                    .inputType(InputType.TYPE_CLASS_NUMBER)
                                    .input("", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            int inputValue;
                                            try {
                                                inputValue = !dialog.getInputEditText().getText().toString().equals("") ? Integer.parseInt(dialog.getInputEditText().getText().toString()) : 0;
                                            } catch (NumberFormatException e) {
                                                // A number too long for an int is treated as the
                                                // largest int, so it is above any smaller max and
                                                // the confirm button is disabled.
                                                inputValue = Integer.MAX_VALUE;
                                            }

                                            // With a max of 30, typing 31 shows the error and
                                            // disables confirm, while 30 keeps it enabled, so the
                                            // max itself is allowed.
                                            if (inputValue > item.getDeductMax()) {
                                                dialog.getInputEditText().setError("最大可使用余额" + item.getDeductMax() + "元");
                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                            } else {
                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                            }
                                        }
                                    })
                                    .negativeText("取消")
                                    .alwaysCallInputCallback()
                                    .show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 根据数据个数判断item个数
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Guard for an empty or null list; with getItemCount at 0 the RecyclerView does not ask
        // for positions in that case.
        if (items == null || items.size() <= 0) {
            return 1;
        }
        return items.get(position).getViewType();
    }

    public static class FieldItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        View vUnderline;

        public FieldItemViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.com_payment_list_item1_tv_title);
            tvDetail = view.findViewById(R.id.com_payment_list_item1_tv_detail);
            vUnderline = view.findViewById(R.id.com_payment_list_item1_v_underline);
        }
    }

    public static class SelectItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;

        public SelectItemViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.com_payment_list_item2_tv_title);
            tvDetail = view.findViewById(R.id.com_payment_list_item2_tv_detail);
        }
    }

    /**
     * Keeps no view fields; onBindViewHolder has no branch for type 3, so the layout is shown as
     * inflated.
     */
    public static class RadioItemViewHolder extends RecyclerView.ViewHolder {

        public RadioItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Keeps no view fields, and the type 4 branch of onBindViewHolder sets nothing, so the layout
     * is shown as inflated.
     */
    public static class MethodItemViewHolder extends RecyclerView.ViewHolder {

        public MethodItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 事件回调接口
     */
    public interface EventListener {
        /**
         * Each method gets the item's code as itemKey, so the listener can find which model to
         * update.
         */
        void onPickerSelected(String itemKey, int selectIndex, String selectResult);
        void onSelectClick(String itemKey, String itemSelectUrl);
        void onPaymentSelect(String itemKey, String itemDetail);
        void onDeductUse(String itemKey, int amount);
    }

    /**
     * 获取EventListener
     */
    public EventListener getEventListener() {
        return eventListener;
    }

    /**
     * 设置EventListener
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
