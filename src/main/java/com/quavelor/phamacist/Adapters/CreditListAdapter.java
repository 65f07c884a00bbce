/*
 * Shows one row per CreditItemModel with year, credit type and four credit figures, plus edit and
 * advice buttons and a status label, each shown or hidden by per-item flags. The edit button, the
 * advice button and the row itself each report the bind-time position through EventListener, and
 * the owner decides what happens next. Binding also reads the router's current target url; on
 * "apply/credit" it hides the other, remaining and total credit figures and three labels.
 */
package com.quavelor.phamacist.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavelor.phamacist.Models.CreditItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.List;

public class CreditListAdapter extends RecyclerView.Adapter {
    private List<CreditItemModel> items;

    /**
     * Only replaces the reference and does not notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setItems(List<CreditItemModel> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.com_credit_list_item, parent, false);
        holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CreditItemModel item = items.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.tvYear.setText(item.getYear());
        // Numbers go through String.valueOf because setText with a bare int would treat it as a
        // string resource id.
        itemViewHolder.tvNeedCredit.setText(String.valueOf(item.getNeedCredit()));
        itemViewHolder.tvOtherCredit.setText(String.valueOf(item.getOtherCredit()));
        itemViewHolder.tvRemainCredit.setText(String.valueOf(item.getRemainCredit()));
        itemViewHolder.tvTotalCredit.setText(String.valueOf(item.getTotalCredit()));

        itemViewHolder.btnEdit.setVisibility(item.isShowEdit() ? View.VISIBLE : View.GONE);
        itemViewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check here and in the two handlers below,
                // so it must be set before rows are tapped.
                eventListener.onEditClick(v, position);
            }
        });

        itemViewHolder.btnAdvice.setVisibility(item.isShowAdvice() ? View.VISIBLE : View.GONE);
        itemViewHolder.btnAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onAdviceClick(v, position);
            }
        });

        itemViewHolder.tvStatus.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        itemViewHolder.tvStatus.setText(item.getStatus());

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onItemClick(v, position);
            }
        });

        // A null or empty credit type restores the layout's original text saved in the holder;
        // without this, a recycled row would keep the previous item's type.
        if(item.getCreditsType() != null && !item.getCreditsType().equals("")){
            itemViewHolder.tvCreditType.setText(item.getCreditsType());
        } else {
            itemViewHolder.tvCreditType.setText(itemViewHolder.defaultCreditType);
        }
        // getToUrl must not return null. Nothing here sets these views back to visible, so a row
        // bound while the route was "apply/credit" keeps them hidden after being recycled.
        if(AppUtil.getRouter().getToUrl().equals("apply/credit")){
            itemViewHolder.tvOtherCredit.setVisibility(View.GONE);
            itemViewHolder.tvRemainCredit.setVisibility(View.GONE);
            itemViewHolder.tvTotalCredit.setVisibility(View.GONE);
            itemViewHolder.itemView.findViewById(R.id.textView98).setVisibility(View.GONE);
            itemViewHolder.itemView.findViewById(R.id.textView95).setVisibility(View.GONE);
            itemViewHolder.itemView.findViewById(R.id.textView100).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    //监听
    public interface EventListener {
        public void onEditClick(View view, int position);

        public void onAdviceClick(View view, int position);

        public void onItemClick(View view, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvYear;
        TextView tvCreditType;
        /**
         * Holds the text the layout gives tvCreditType, captured at construction before any bind
         * can overwrite it.
         */
        CharSequence defaultCreditType;
        TextView tvNeedCredit;
        TextView tvOtherCredit;
        TextView tvRemainCredit;
        TextView tvTotalCredit;
        TextView tvStatus;
        Button btnEdit;
        Button btnAdvice;

        public ItemViewHolder(View view) {
            super(view);

            tvYear = view.findViewById(R.id.com_credit_list_item_tv_year);
            tvCreditType = view.findViewById(R.id.com_credit_list_item_tv_credit_type);
            defaultCreditType = tvCreditType.getText();
            tvNeedCredit = view.findViewById(R.id.com_credit_list_item_tv_need_credit);
            tvOtherCredit = view.findViewById(R.id.com_credit_list_item_tv_other_credit);
            tvRemainCredit = view.findViewById(R.id.com_credit_list_item_tv_remain_credit);
            tvTotalCredit = view.findViewById(R.id.com_credit_list_item_tv_total_credit);
            tvStatus = view.findViewById(R.id.com_credit_list_item_tv_status);
            btnEdit = view.findViewById(R.id.com_credit_list_item_btn_edit);
            btnAdvice = view.findViewById(R.id.com_credit_list_item_btn_advice);
        }
    }

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }
}
