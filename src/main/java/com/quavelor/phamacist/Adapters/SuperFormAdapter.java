/*
 * Renders a form from a list of SuperFormItemModel. Each model's own item type picks both the
 * layout and the binding logic. Input rows open a text dialog. Select rows open an option picker
 * or a date picker, or push a route. Field and title rows are read-only. Results go to the
 * EventListener, keyed by the item's code. The adapter does not write the results back into the
 * models, so the caller must update the items and call setItems to show the new values.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperFormItemField1ViewHolder;
import com.quavelor.phamacist.ViewHolders.SuperFormItemInput1ViewHolder;
import com.quavelor.phamacist.ViewHolders.SuperFormItemInput2ViewHolder;
import com.quavelor.phamacist.ViewHolders.SuperFormItemSelect1ViewHolder;
import com.quavelor.phamacist.ViewHolders.SuperFormTitle1ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SuperFormAdapter extends RecyclerView.Adapter {

    /**
     * The type values are stored in each item model and returned unchanged from getItemViewType.
     * onCreateViewHolder turns each one into a layout, and an unknown value falls back to the
     * input1 layout.
     */
    public static int ITEM_INPUT1=100001;
    public static int ITEM_SELECT1=100002;
    public static int ITEM_FIELD1=100003;
    public static int ITEM_TITLE1=100004;
    public static int ITEM_INPUT2=100005;

    private List<SuperFormItemModel> items;

    /**
     * Replaces the whole list and redraws every row. The list itself is held, not copied.
     */
    public void setItems(List<SuperFormItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==ITEM_SELECT1){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_super_form_item_select1, parent, false);
            RecyclerView.ViewHolder vh = new SuperFormItemSelect1ViewHolder(v);
            return vh;
        }else if(viewType==ITEM_INPUT2){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_super_form_item_input2, parent, false);
            RecyclerView.ViewHolder vh = new SuperFormItemInput2ViewHolder(v);
            return vh;
        }else if(viewType==ITEM_FIELD1){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_super_form_item_field1, parent, false);
            RecyclerView.ViewHolder vh = new SuperFormItemField1ViewHolder(v);
            return vh;
        }else if(viewType==ITEM_TITLE1){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_super_form_title1, parent, false);
            RecyclerView.ViewHolder vh = new SuperFormTitle1ViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_super_form_item_input1, parent, false);
            RecyclerView.ViewHolder vh = new SuperFormItemInput1ViewHolder(v);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SuperFormItemModel item=items.get(position);
        // Holders are recycled, so the old click handler is cleared first. Otherwise a disabled,
        // read-only or title row could keep a handler from the item that used this holder before.
        holder.itemView.setOnClickListener(null);
        if(item.getItemViewType()==ITEM_INPUT1){
            SuperFormItemInput1ViewHolder itemViewHolder=(SuperFormItemInput1ViewHolder)holder;
            itemViewHolder.tvTitle.setText(item.getTitle());
            // An empty detail shows the hint in gray. Otherwise the detail is shown in the normal
            // font color. getDetail() must not be null, because equals is called on it.
            itemViewHolder.tvDetail.setText(item.getDetail().equals("")?item.getHint():item.getDetail());
            itemViewHolder.tvDetail.setTextColor(
                    item.getDetail().equals("")?
                            AppUtil.getResources().getColor(R.color.colorGray):
                            AppUtil.getResources().getColor(R.color.colorFont1));
            itemViewHolder.tvRequired.setVisibility(item.isRequired()?View.VISIBLE:View.GONE);
            // A positive detail color is taken as a color resource id and overrides the
            // gray/normal choice above. Zero or less keeps that choice.
            if(item.getDetailTextColor()>0){
                itemViewHolder.tvDetail.setTextColor(AppUtil.getResources()
                        .getColor(item.getDetailTextColor()));
            }
            itemViewHolder.vUnderline.setVisibility(item.isUnderline()?View.VISIBLE:View.GONE);

            if(!item.isDisable()){
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The dialog is built only when the row is tapped. Its title is "input"
                        // followed by the item title. Pressing the positive button passes the text
                        // field's contents to onTextChanged with the item's code. The per-input
                        // callback does nothing.
                        MaterialDialog dialog=new MaterialDialog.Builder(AppUtil.getContext())
                                .title("输入"+item.getTitle())
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        eventListener.onTextChanged(item.getCode(),dialog.getInputEditText().getText().toString());
                                    }
                                }).input(item.getHint(),"",new MaterialDialog.InputCallback(){
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {

                                    }
                                }).show();
                        // The input field starts empty, so a non-empty current value is filled in
                        // after the dialog is shown.
                        if(!item.getDetail().equals("")){
                            dialog.getInputEditText().setText(item.getDetail());
                        }
                        // A multi-line item gets at least six lines, and gravity is cleared so the
                        // text is not centered in the taller field.
                        if(item.isMultline()){
                            dialog.getInputEditText().setSingleLine(false);
                            dialog.getInputEditText().setGravity(Gravity.NO_GRAVITY);
                            dialog.getInputEditText().setMinLines(6);
                        }
                    }
                });
            }
        }else if(item.getItemViewType()==ITEM_INPUT2){
            SuperFormItemInput2ViewHolder itemViewHolder=(SuperFormItemInput2ViewHolder)holder;
            itemViewHolder.tvTitle.setText(item.getTitle());
            itemViewHolder.tvDetail.setText(item.getDetail().equals("")?item.getHint():item.getDetail());
            itemViewHolder.tvDetail.setTextColor(
                    item.getDetail().equals("")?
                            AppUtil.getResources().getColor(R.color.colorGray):
                            AppUtil.getResources().getColor(R.color.colorFont1));
            if(item.getDetailTextColor()>0){
                itemViewHolder.tvDetail.setTextColor(AppUtil.getResources()
                        .getColor(item.getDetailTextColor()));
            }
            // Unlike input1, the detail text gets a drawn box with a white fill and a gray edge,
            // sized from 5dp and 1dp values. This row type has no required marker.
            itemViewHolder.tvDetail.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources()
                            .getColor(R.color.colorWhite), DensityUtil.dp2px(AppUtil.getContext(),5),
                    DensityUtil.dp2px(AppUtil.getContext(),1), AppUtil.getResources()
                            .getColor(R.color.colorGray)));
            itemViewHolder.vUnderline.setVisibility(item.isUnderline()?View.VISIBLE:View.GONE);

            // Same dialog flow as the input1 row: tapping asks for text, and confirming reports it
            // under the item's code.
            if(!item.isDisable()){
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        MaterialDialog dialog=new MaterialDialog.Builder(AppUtil.getContext())
                                .title("输入"+item.getTitle())
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        eventListener.onTextChanged(item.getCode(),dialog.getInputEditText().getText().toString());
                                    }
                                }).input(item.getHint(),"",new MaterialDialog.InputCallback(){
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {

                                    }
                                }).show();
                        if(!item.getDetail().equals("")){
                            dialog.getInputEditText().setText(item.getDetail());
                        }
                        if(item.isMultline()){
                            dialog.getInputEditText().setSingleLine(false);
                            dialog.getInputEditText().setGravity(Gravity.NO_GRAVITY);
                            dialog.getInputEditText().setMinLines(6);
                        }
                    }
                });
            }
        }else if(item.getItemViewType()==ITEM_SELECT1){
            SuperFormItemSelect1ViewHolder itemViewHolder=(SuperFormItemSelect1ViewHolder)holder;
            itemViewHolder.tvTitle.setText(item.getTitle());
            itemViewHolder.tvDetail.setText(item.getDetail().equals("")?
                    item.getHint():item.getDetail());
            // Besides an empty detail, a detail equal to the hint also shows gray, so a hint
            // stored as the value still looks unselected.
            itemViewHolder.tvDetail.setTextColor(
                    item.getDetail().equals("")||item.getDetail().equals(item.getHint())?
                            AppUtil.getResources().getColor(R.color.colorGray):
                            AppUtil.getResources().getColor(R.color.colorFont1));
            itemViewHolder.tvDetail.setGravity(item.getDetailGravity());
            itemViewHolder.tvRequired.setVisibility(item.isRequired()?View.VISIBLE:View.GONE);
            if(item.getDetailTextColor()>0){
                itemViewHolder.tvDetail.setTextColor(AppUtil.getResources()
                        .getColor(item.getDetailTextColor()));
            }
            itemViewHolder.vUnderline.setVisibility(item.isUnderline()?View.VISIBLE:View.GONE);
            // The option picker, the date picker and the route can each set the row's click
            // handler. They are applied in that order, so a later one replaces an earlier one, and
            // the route wins if several flags are on. The pickers are built during every bind, not
            // when the row is tapped.
            if(item.isOptionPicker()){
                final OptionsPickerView pvOptions = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        // A column left empty under the chosen parent gives null for its value.
                        List<String> items2 = item.getOptionPickerItems2()!=null?item.getOptionPickerItems2().get(options1):null;
                        // The three-level data is nested by parent. items2 is the second column
                        // for the chosen first option, and items3 is the third-column lists for
                        // that first option.
                        List<List<String>> items3 = item.getOptionPickerItems3()!=null?item.getOptionPickerItems3().get(options1):null;
                        // Each index is checked against its list, so a missing or shorter column
                        // gives null. For example, options1=1, option2=0, options3=2 gives
                        // items1[1], items2[1][0] and items3[1][0][2].
                        List<String> items3OfItem2 = items3!=null&&option2<items3.size()?items3.get(option2):null;
                        eventListener.onOptionPickerSelected(item.getCode(),options1,
                                item.getOptionPickerItems1()!=null?
                                        item.getOptionPickerItems1().get(options1):null,
                                option2,
                                items2!=null&&option2<items2.size()?items2.get(option2):null,
                                options3,
                                items3OfItem2!=null&&options3<items3OfItem2.size()?items3OfItem2.get(options3):null
                        );
                    }
                }).build();
                pvOptions.setPicker(item.getOptionPickerItems1(), item.getOptionPickerItems2(), item.getOptionPickerItems3());//添加数据源
                // Opens the picker on the indexes stored in the model, not on the last choice. A
                // new selection only shows after the caller updates those indexes and rebinds.
                pvOptions.setSelectOptions(item.getOptionPickerIdx1(),item.getOptionPickerIdx2(),item.getOptionPickerIdx3());
                if(!item.isDisable()){
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvOptions.show();
                        }
                    });
                }
            }
            if(item.isDatePicker()){
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months count from zero, so month 1 here is February of 1900. This
                // default lower bound and the default upper bound of now apply only when the model
                // gives no start or end date.
                startDate.set(1900, 1, 1);
                endDate.setTime(new Date());
                if(item.getStartDate()!=null){
                    startDate=item.getStartDate();
                }
                if(item.getEndDate()!=null){
                    endDate=item.getEndDate();
                }
                final TimePickerView pvTime = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The chosen date is reported both as a Date and as text in year-month-day
                        // form with padded two-digit month and day.
                        eventListener.onDatePickerSelected(item.getCode(),date,(new SimpleDateFormat("yyyy-MM-dd")).format(date));
                    }
                })
                        .setDate(item.getSelectedDate()==null?endDate:item.getSelectedDate())
                        .setRangDate(startDate,endDate)
                        .build();
                if(!item.isDisable()){
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvTime.show();
                        }
                    });
                }
            }
            // A route row pushes its route URL through the app router when tapped. Route
            // parameters are passed on first, and only when the list has at least one entry.
            if(item.isRoute()&&!item.isDisable()){
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.getRouteParams()!=null&&item.getRouteParams().size()>0){
                            AppUtil.getRouter().setRouteParams(item.getRouteParams());
                        }
                        AppUtil.getRouter().pushFragment(item.getRouteUrl());
                    }
                });
            }
        } else if(item.getItemViewType()==ITEM_FIELD1){
            SuperFormItemField1ViewHolder itemViewHolder=(SuperFormItemField1ViewHolder)holder;
            itemViewHolder.tvTitle.setText(item.getTitle());
            // A field row is read-only. Its detail is shown as-is, with no hint fallback, and its
            // click handler stays cleared.
            itemViewHolder.tvDetail.setText(item.getDetail());
            itemViewHolder.tvDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
            itemViewHolder.vUnderline.setVisibility(item.isUnderline()?View.VISIBLE:View.GONE);
        } else if(item.getItemViewType()==ITEM_TITLE1){
            SuperFormTitle1ViewHolder itemViewHolder=(SuperFormTitle1ViewHolder)holder;
            itemViewHolder.tvTitle.setText(item.getTitle());
            itemViewHolder.vUnderline.setVisibility(item.isUnderline()?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list means there are no rows, because getItemCount returns 0 then.
        if(items==null){
            return 0;
        } else {
            return items.get(position).getItemViewType();
        }
    }

    @Override
    public int getItemCount() {
        if(items==null){
            return 0;
        } else {
            return items.size();
        }
    }

    public interface EventListener{
        /**
         * code is the item's code from the model, so one listener can tell the form's fields
         * apart.
         */
        void onTextChanged(String code, String value);
        void onDatePickerSelected(String code, Date date, String value);
        void onOptionPickerSelected(String code, int options1, String item1, int option2, String
                item2, int options3, String item3);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    /**
     * Must be set before any dialog is confirmed or any picker choice is made, because those
     * callbacks call it without a check.
     */
    private EventListener eventListener;
}
