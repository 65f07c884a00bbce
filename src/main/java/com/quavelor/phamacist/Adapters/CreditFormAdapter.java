/*
 * Builds a mixed form from CreditFormItemModel rows, choosing a layout by each model's viewType: 1
 * picker row, 2 text-input row, 3 image-upload grid, 4 read-only field, 5 tip text, 6 text that
 * can route to another screen. getItemViewType reports the model's viewType, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder switches on the same value to fill it. The
 * adapter never edits the models. Picker choices, typed text and uploaded photo URIs all go out
 * through EventListener, keyed by the item's code, so the display changes only after the owner
 * updates the models and refreshes, for instance through setItems.
 */
package com.quavelor.phamacist.Adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Loaders.GlideImageLoader;
import com.quavelor.phamacist.Models.CreditFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

import java.util.List;

public class CreditFormAdapter extends RecyclerView.Adapter {
    private List<CreditFormItemModel> items;

    //设置列表集合
    public void setItems(List<CreditFormItemModel> items) {
        // Replacing the list also redraws every row; null is accepted and shows nothing, because
        // getItemCount treats it as zero.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type 3 and any unrecognised type fall through to the final else, which inflates the
        // upload layout with an InputItemViewHolder; the case 3 binding reads its views straight
        // from itemView rather than from that holder.
        if (viewType == 1) {
            //渲染布局
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_credit_form_item1, parent, false);
            holder = new SelectItemViewHolder(view);
        } else if (viewType == 2) {
            //渲染布局
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_credit_form_item2, parent, false);
            holder = new InputItemViewHolder(view);
        } else if (viewType == 4) {
            //渲染布局
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_credit_form_item4, parent, false);
            holder = new FieldItemViewHolder(view);
        } else if (viewType == 5) {
            //渲染布局
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_credit_form_item5, parent, false);
            holder = new TipItemViewHolder(view);
        } else if (viewType == 6) {
            //渲染布局
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_credit_form_item6, parent, false);
            holder = new ButtonItemViewHolder(view);
        } else {
            //渲染布局
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.com_credit_form_item3, parent, false);
            holder = new InputItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For types 1 and 2, getDetail must not return null, because it is compared with equals
        // and trimmed directly.
        final CreditFormItemModel item = items.get(position);
        int viewType = item.getViewType();

        switch (viewType) {
            case 1:
                SelectItemViewHolder selectItemViewHolder = (SelectItemViewHolder) holder;

                //标题和文本信息
                selectItemViewHolder.tvTitile.setText(item.getTitle());
                // A non-empty detail is shown as is; an empty detail shows the hint, or 请选择 when
                // the hint is null or empty. E.g. detail "" with hint null displays 请选择.
                selectItemViewHolder.tvDetail.setText(item.getDetail().equals("") ? ((item.getHint() == null || item.getHint().equals("")) ? "请选择" : item.getHint()) : item.getDetail());
                // The color test trims the detail, so a detail of only spaces is drawn gray like a
                // placeholder even though its spaces are what gets displayed.
                if (item.getDetail().trim().equals("")) {
                    selectItemViewHolder.tvDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                } else {
                    selectItemViewHolder.tvDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
                }


                //下划线
                selectItemViewHolder.vUnderline.setVisibility(item.isUnderline() ? View.VISIBLE : View.GONE);

                //弹出框
                if (item.isPicker()) {
                    // A new picker is built on every bind and captured by this row's click
                    // handler, so it reflects the item bound last. Choosing entry options1 reports
                    // the code, the index and the text at that index, e.g. index 2 of [A, B, C]
                    // sends (code, 2, "C"); the option items must therefore be Strings.
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            eventListener.onPickerSelected(item.getCode(), options1, (String) item.getPickerOption1Items().get(options1));
                        }
                    }).build();
                    // Only the first column is used, and pickerOption1 preselects the current
                    // index when the picker opens.
                    pvOptions.setPicker(item.getPickerOption1Items(), null, null);
                    pvOptions.setSelectOptions(item.getPickerOption1());


                    //显示弹出框
                    selectItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            pvOptions.show();
                        }
                    });
                } else {
                    // Rows without a picker drop any handler left from a previous bind of this
                    // recycled row.
                    selectItemViewHolder.itemView.setOnClickListener(null);
                }
                break;
            case 2:
                InputItemViewHolder inputItemViewHolder = (InputItemViewHolder) holder;

                //标题和文本信息
                inputItemViewHolder.tvTitile.setText(item.getTitle());
                // Unlike type 1 there is no default text: a blank detail shows the hint as it is,
                // even when the hint is null.
                inputItemViewHolder.tvDetail.setText(item.getDetail().trim().equals("") ? item.getHint() : item.getDetail());
                if (!item.getDetail().trim().equals("")) {
                    inputItemViewHolder.tvDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
                } else {
                    inputItemViewHolder.tvDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                }

                //下划线
                inputItemViewHolder.vUnderline.setVisibility(item.isUnderline() ? View.VISIBLE : View.GONE);

                //显示弹出框
                inputItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input callback is left empty; the typed text is instead read from
                        // the input field when the positive button is pressed and sent with the
                        // item code. The EditText is taken after show() so the current detail and
                        // input type can be applied to the visible field.
                        EditText editText = new MaterialDialog.Builder(AppUtil.getContext())
                                .title("输入" + item.getTitle())
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        eventListener.onTextChanged(item.getCode(), dialog.getInputEditText().getText().toString());
                                    }
                                })
                                .input(item.getHint(), "", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        //nothing
                                    }
                                })
                                .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                .widgetColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                .show()
                                .getInputEditText();
                        // Prefills only a non-blank detail; otherwise the empty prefill passed to
                        // input() stays and the hint shows.
                        if (!item.getDetail().trim().equals(""))
                            editText.setText(item.getDetail());

                        // An inputType of 0 or below keeps the dialog's default. A positive value
                        // is applied, and HideReturnsTransformationMethod makes the characters
                        // show as typed instead of masked.
                        if (item.getInputType() > 0) {
                            EditText inputMobile = editText;
                            inputMobile.setInputType(item.getInputType());
                            inputMobile.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                    }
                });
                break;
            case 3:
                // Looked up before removeAllViews below, so the reference survives the upload tile
                // being detached and can be added back.
                View viewUpload = holder.itemView.findViewById(R.id.com_credit_form_item3_upload);
                viewUpload.setBackground(ShapeUtil.DashLineBorder(0, 4, Color.parseColor("#a0a0a0"), 5, 1));
                //告知外层，图片上传成功
                viewUpload.setOnClickListener(new View.OnClickListener() {
                    //点击上传事件
                    @Override
                    public void onClick(View v) {

                        //点击事件
                        AppUtil.getMainActivity().setEventListener(new MainActivity.EventListener() {
                            @Override
                            public void onTakePhotoSuccess(Uri uri, Bitmap bitmap) {
                                eventListener.onUploadImage(item.getCode(), uri);
                            }

                            @Override
                            public void onPaymentSuccess() {

                            }
                        });

                        //弹出下方菜单
                        AppUtil.getMainActivity().openUpload(AppUtil.getMainActivity());
                    }
                });

                //清除之前的图片
                FlexboxLayout flexboxLayout = holder.itemView.findViewById(R.id.com_credit_form_item3_fbl_list);
                // Clears thumbnails from a previous bind of this recycled row; this also detaches
                // the upload tile, which is appended again after the loop so it stays last.
                flexboxLayout.removeAllViews();
                //图片列表
                for (Uri uri : item.getImgUris()) {
                    //图片
                    ImageView imgTmp = new ImageView(AppUtil.getContext());
                    // Each thumbnail is a fresh ImageView with a generated id, filled through
                    // GlideImageLoader from the URI.
                    imgTmp.setId(IdUtil.generateViewId());
                    GlideImageLoader glideImageLoader = new GlideImageLoader();
                    glideImageLoader.displayImage(AppUtil.getContext(), uri, imgTmp);
                    flexboxLayout.addView(imgTmp);
                    //间隔
                    FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) imgTmp.getLayoutParams();
                    layoutParams.setMargins(0, 0, DensityUtil.dp2px(AppUtil.getContext(), 10), DensityUtil.dp2px(AppUtil.getContext(), 10));
                }
                //在显示出一个上传
                flexboxLayout.addView(viewUpload);
                //间隔
                FlexboxLayout.LayoutParams viewUploadlayoutParams = (FlexboxLayout.LayoutParams) viewUpload.getLayoutParams();
                viewUploadlayoutParams.setMargins(0, 0, DensityUtil.dp2px(AppUtil.getContext(), 10), DensityUtil.dp2px(AppUtil.getContext(), 10));
                break;
            case 4:
                FieldItemViewHolder fieldItemViewHolder = (FieldItemViewHolder) holder;

                //标题和文本信息
                fieldItemViewHolder.tvTitile.setText(item.getTitle());
                // Type 4 shows the detail with no hint fallback and has no click handling.
                fieldItemViewHolder.tvDetail.setText(item.getDetail());


                //下划线
                fieldItemViewHolder.vUnderline.setVisibility(item.isUnderline() ? View.VISIBLE : View.GONE);
                break;
            case 5:
                TipItemViewHolder tipItemViewHolder = (TipItemViewHolder) holder;
                tipItemViewHolder.tvDetail.setText(item.getDetail());
                break;
            case 6:
                ButtonItemViewHolder buttonItemViewHolder = (ButtonItemViewHolder) holder;
                buttonItemViewHolder.tvDetail.setText(item.getDetail());

                //在线路由
                buttonItemViewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the text routes only when the item is flagged as a route and its
                        // url is non-null and non-empty; otherwise the tap does nothing.
                        if (item.isRoute() && item.getRouteUrl() != null && !item.getRouteUrl().equals("")) {
                            AppUtil.getRouter().pushFragment(item.getRouteUrl());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Types 1, 2 and 4 hold the same three views (title, detail, underline), each looked up with
     * its own layout's ids.
     */
    public class SelectItemViewHolder extends RecyclerView.ViewHolder {
        //标题，详情，下划线
        TextView tvTitile;
        TextView tvDetail;
        View vUnderline;

        public SelectItemViewHolder(View view) {
            super(view);

            tvTitile = view.findViewById(R.id.com_credit_form_item1_tv_title);
            tvDetail = view.findViewById(R.id.com_credit_form_item1_tv_detail);
            vUnderline = view.findViewById(R.id.com_credit_form_item1_v_underline);
        }
    }

    public class InputItemViewHolder extends RecyclerView.ViewHolder {
        //标题，详情，下划线
        TextView tvTitile;
        TextView tvDetail;
        View vUnderline;

        public InputItemViewHolder(View view) {
            super(view);

            tvTitile = view.findViewById(R.id.com_credit_form_item2_tv_title);
            tvDetail = view.findViewById(R.id.com_credit_form_item2_tv_detail);
            vUnderline = view.findViewById(R.id.com_credit_form_item2_v_underline);
        }
    }

    public class FieldItemViewHolder extends RecyclerView.ViewHolder {
        //标题，详情，下划线
        TextView tvTitile;
        TextView tvDetail;
        View vUnderline;

        public FieldItemViewHolder(View view) {
            super(view);

            tvTitile = view.findViewById(R.id.com_credit_form_item4_tv_title);
            tvDetail = view.findViewById(R.id.com_credit_form_item4_tv_detail);
            vUnderline = view.findViewById(R.id.com_credit_form_item4_v_underline);
        }
    }

    public class TipItemViewHolder extends RecyclerView.ViewHolder {
        //详情
        TextView tvDetail;

        public TipItemViewHolder(View view) {
            super(view);

            tvDetail = view.findViewById(R.id.com_credit_form_item5_tv_detail);
        }
    }

    public class ButtonItemViewHolder extends RecyclerView.ViewHolder {
        //详情，按钮
        TextView tvDetail;
        ImageButton button;

        public ButtonItemViewHolder(View view) {
            super(view);

            button = view.findViewById(R.id.com_credit_form_item6_btn);
            tvDetail = view.findViewById(R.id.com_credit_form_item6_tv_detail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model's own viewType, which must be 1 to 6 for a layout and a binding to
        // match; the fallback of 1 covers only a null or empty list, when getItemCount already
        // reports zero rows.
        return items != null && items.size() > 0 ? items.get(position).getViewType() : 1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    //声明监听器
    public interface EventListener {
        /**
         * Every callback is keyed by the item's code: the picker sends the chosen index and text,
         * the input dialog the typed text, and the upload row the photo URI.
         */
        public void onPickerSelected(String code, int index, String text);

        public void onTextChanged(String code, String text);

        public void onUploadImage(String code, Uri uri);
    }

    //实体监听器
    private EventListener eventListener;

    //设置监听器
    public void setEventListener(EventListener eventListener) {
        // Picker, input and upload handlers call the listener without a null check, so it must be
        // set before users touch those rows.
        this.eventListener = eventListener;
    }
}
