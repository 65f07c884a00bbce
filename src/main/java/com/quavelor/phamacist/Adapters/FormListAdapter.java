/*
 * Renders a form as a RecyclerView of mixed rows (text inputs, select rows, read-only fields and
 * titles), chosen per row by FormItemModel.getType(). getItemViewType passes that type straight
 * through as the view type. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder casts the holder back and fills it, so a model's type must not change between
 * the two calls. Text typed into input rows is stored in the adapter's identity map, not in the
 * models, and is put back into the EditText each time an input row is bound.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavelor.phamacist.Models.FormItemModel;
import com.quavelor.phamacist.R;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FormListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FormItemModel> items;
    /**
     * Keyed by object identity, not equals(), so two models with the same content keep separate
     * text. A row's text is lost if its model object is replaced by a new instance. Entries are
     * not removed here, so typed text survives a row scrolling out of view and back.
     */
    private final Map<FormItemModel, String> inputTexts = new IdentityHashMap<FormItemModel, String>();

    /**
     * Keeps the caller's list reference; the adapter reads it on every count and bind.
     */
    public FormListAdapter(List<FormItemModel> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 0 input, 1 select, 3 field, anything else title
        if (viewType == 3) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.component_form_field, parent, false);
            FieldItemViewHolder viewHolder = new FieldItemViewHolder(view);
            return viewHolder;
        }
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_form_item_input, parent, false);
            InputItemViewHolder viewHolder = new InputItemViewHolder(view);
            return viewHolder;
        }
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_form_item_select, parent, false);
            SelectItemViewHolder viewHolder = new SelectItemViewHolder(view);
            return viewHolder;
        }


        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.com_form_item_title, parent, false);
        TitleItemViewHolder viewHolder = new TitleItemViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FormItemModel itemModel = items.get(position);

        if (itemModel.getType() == 0) {
            InputItemViewHolder itemHolder = (InputItemViewHolder) holder;

            itemHolder.tvTitle.setText(itemModel.getTitle());
            // INVISIBLE rather than GONE keeps the title's space, so input boxes stay aligned
            // whether or not a row shows a title.
            itemHolder.tvTitle.setVisibility(itemModel.isShowTitle() ? View.VISIBLE : View.INVISIBLE);
            // Only the hint comes from the model. The text typed into the EditText is kept by the
            // adapter per model row and restored on bind.
            itemHolder.etInput.setHint(itemModel.getPlaceHolder());
            // A recycled holder still carries the watcher bound to its previous model, and it must
            // be detached before the setText below. Otherwise restoring this row's text would fire
            // it and overwrite the previous row's entry. Example: a holder showed row A with "abc"
            // and is rebound to row B, which has no entry; without the removal, setText("") would
            // store "" for A.
            if (itemHolder.watcher != null) {
                itemHolder.etInput.removeTextChangedListener(itemHolder.watcher);
            }
            final FormItemModel boundModel = itemModel;
            String typed = inputTexts.get(boundModel);
            // A row with nothing typed yet has no map entry, so it shows an empty box with the
            // hint.
            itemHolder.etInput.setText(typed == null ? "" : typed);
            // A new watcher on each bind captures this row's model, so every edit is recorded
            // under the model the box currently shows.
            itemHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    inputTexts.put(boundModel, s.toString());
                }
            };
            // Added after setText so that restoring the text does not itself trigger a store.
            itemHolder.etInput.addTextChangedListener(itemHolder.watcher);
            itemHolder.vUnderline.setVisibility(itemModel.isShowUnderLine() ? View.VISIBLE : View.INVISIBLE);
        } else if (itemModel.getType() == 1) {
            SelectItemViewHolder itemHolder = (SelectItemViewHolder) holder;
            itemHolder.tvTitle.setText(itemModel.getTitle());
            itemHolder.tvTitle.setVisibility(itemModel.isShowTitle() ? View.VISIBLE : View.INVISIBLE);
            // The placeholder stands in for a null or empty detail; for example, a detail of ""
            // with the placeholder "Choose" shows "Choose".
            itemHolder.tvDetail.setText((itemModel.getDetail() == null || itemModel.getDetail().isEmpty()) ?
                    itemModel.getPlaceHolder() :
                    itemModel.getDetail());
            itemHolder.vUnderline.setVisibility(itemModel.isShowUnderLine() ? View.VISIBLE : View.INVISIBLE);
        } else if (itemModel.getType() == 3) {
            FieldItemViewHolder itemHolder = (FieldItemViewHolder) holder;
            itemHolder.tvTitle.setText(itemModel.getTitle());
            itemHolder.tvTitle.setVisibility(itemModel.isShowTitle() ? View.VISIBLE : View.INVISIBLE);
            // Unlike the select row, a field row shows its detail as given, with no placeholder
            // fallback.
            itemHolder.tvDetail.setText(itemModel.getDetail());
            itemHolder.vUnderline.setVisibility(itemModel.isShowUnderLine() ? View.VISIBLE : View.INVISIBLE);
        } else if (itemModel.getType() == 4) {
            TitleItemViewHolder itemHolder = (TitleItemViewHolder) holder;
            itemHolder.tvTitle.setText(itemModel.getTitle());
            itemHolder.tvTitle.setVisibility(itemModel.isShowTitle() ? View.VISIBLE : View.INVISIBLE);
            itemHolder.vUnderline.setVisibility(itemModel.isShowUnderLine() ? View.VISIBLE : View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    static class InputItemViewHolder extends RecyclerView.ViewHolder {
        EditText etInput;
        /**
         * The watcher currently attached to etInput, kept so the next bind can remove it.
         */
        TextWatcher watcher;
        TextView tvTitle;
        View vUnderline;

        public InputItemViewHolder(View view) {
            super(view);
            etInput = (EditText) view.findViewById(R.id.com_form_item_input_et_input);
            tvTitle = (TextView) view.findViewById(R.id.com_form_item_input_tv_title);
            vUnderline = (View) view.findViewById(R.id.com_form_item_input_v_underline);
        }
    }

    static class SelectItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        View vUnderline;

        public SelectItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.com_form_item_select_tv_title);
            tvDetail = (TextView) view.findViewById(R.id.com_form_item_select_tv_detail);
            vUnderline = (View) view.findViewById(R.id.com_form_item_select_v_underline);
        }
    }

    static class FieldItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        View vUnderline;

        public FieldItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.component_form_field_tv_title);
            tvDetail = (TextView) view.findViewById(R.id.component_form_field_tv_detail);
            vUnderline = (View) view.findViewById(R.id.component_form_field_v_underline);
        }
    }

    static class TitleItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View vUnderline;

        public TitleItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.com_form_item_title_tv_title);
            vUnderline = (View) view.findViewById(R.id.com_form_item_title_v_divider);
        }
    }
}
