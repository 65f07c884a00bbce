/*
 * Shows a hidden panel of selectable filter buttons with cancel and confirm buttons, and reports
 * the chosen filter's code and name to an EventListener. render() inflates the layout and wires
 * the two action buttons. Callers then fill filterList through AddFilterItem or setFilterList and
 * call SetupFilterList() to draw one button per FilterItem. Tapping a filter button makes it the
 * only selected item and redraws the whole list, and confirm reads that selection back from
 * filterList. The listener must be set before either action button is tapped, because both click
 * handlers call it directly.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonFilterParamComponent extends BaseComponent<ConstraintLayout> {

    /**
     * Shared by the confirm handler and SetupFilterList(). The selection lives in the FilterItem
     * objects, not in the buttons.
     */
    private List<FilterItem> filterList = new ArrayList<>();
    private EventListener eventListener;
    private Button btnCancel;
    private Button btnConfirm;

    public CommonFilterParamComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_common_filter_param, null);
        btnCancel = rootView.findViewById(R.id.com_common_filter_param_btn_cancel);
        btnConfirm = rootView.findViewById(R.id.com_common_filter_param_btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onCancel(v);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings are passed on when no item is selected. If several are selected,
                // the loop keeps the last one in list order.
                String typeCode = "";
                String typeName = "";
                for (CommonFilterParamComponent.FilterItem it : filterList) {
                    if (it.isSelected()) {
                        typeCode = it.getCode();
                        typeName = it.getName();
                    }
                }
                eventListener.onConfirm(v, typeCode, typeName);
            }
        });
        // The root gets a generated view id and starts as GONE, so the host has to make it
        // visible.
        rootView.setId(IdUtil.generateViewId());
        rootView.setVisibility(View.GONE);
        setRootView(rootView);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public Button getBtnCancel() {
        return btnCancel;
    }

    public void setBtnCancel(Button btnCancel) {
        this.btnCancel = btnCancel;
    }

    public Button getBtnConfirm() {
        return btnConfirm;
    }

    public void setBtnConfirm(Button btnConfirm) {
        this.btnConfirm = btnConfirm;
    }

    public List<FilterItem> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<FilterItem> filterList) {
        this.filterList = filterList;
    }

    public void AddFilterItem(FilterItem item){
        filterList.add(item);
    }
    public void ClearFilterList(){
        filterList.clear();
    }
    /**
     * Requires render() first, because the FlexboxLayout is looked up in the root view.
     */
    public void SetupFilterList(){
        FlexboxLayout flexboxLayout=getRootView().findViewById(R.id.com_common_filter_param_fl_list);
        // Clearing first lets this method run again after each selection without duplicating
        // buttons.
        flexboxLayout.removeAllViews();
        for(FilterItem it:filterList){
            Button btn=new Button(getContext());
            btn.setText(it.getName());
            // The tag carries the item's code, so a button can be matched back to its FilterItem.
            btn.setTag(it.getCode());
            btn.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
            // The casts below rely on addView giving the button default
            // FlexboxLayout.LayoutParams. Width is (screen width − column × 16 dp) / column ×
            // columnSpan, and the 16 dp matches the 8 dp margins on both sides. Example: a 1080 px
            // screen where 16 dp = 48 px, with 3 columns, gives (1080 − 144) / 3 = 312 px, and a
            // span of 2 gives 624 px. The integer division runs before the span multiply.
            flexboxLayout.addView(btn);
            ((FlexboxLayout.LayoutParams)btn.getLayoutParams()).width=(ScreenUtil.getScreenWidthPixels(getContext())-it.getColumn()*dp2px(16))/it.getColumn()*it.getColumnSpan();
            ((FlexboxLayout.LayoutParams)btn.getLayoutParams()).setHeight(dp2px(35));
            ((FlexboxLayout.LayoutParams)btn.getLayoutParams()).setMargins(dp2px(8),dp2px(8),dp2px(8),dp2px(8));
            // Selected buttons get a primary-colour ShapeUtil background and the others a gray
            // one, both with the white text colour set above.
            if(it.isSelected()){
                btn.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorPrimary),dp2px(20),dp2px(0),AppUtil.getResources().getColor(R.color.colorWhite)));
            }else{
                btn.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorGray),dp2px(20),dp2px(0),AppUtil.getResources().getColor(R.color.colorWhite)));
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every item first keeps at most one selected. The redraw then
                    // recolours all buttons from the updated flags.
                    for(CommonFilterParamComponent.FilterItem it:filterList){
                        it.setSelected(false);
                    }
                    it.setSelected(true);
                    SetupFilterList();
                }
            });
        }
    }

    /**
     * Callbacks from the two action buttons. onConfirm receives the selected code and name, or
     * empty strings when nothing is selected.
     */
    public interface EventListener {
        public void onCancel(View sender);

        public void onConfirm(View sender, String code, String name);
    }

    /**
     * One selectable filter option. column and columnSpan set the button width in
     * SetupFilterList(), and selected drives both the colour and the value that confirm reports.
     */
    public static class FilterItem {
        private String code;
        private String name;
        private boolean selected;
        // 设置默认下显示为3列
        private int column;
        private int columnSpan;//列跨度

        /**
         * Defaults to a three-column grid with each item spanning one column.
         */
        public FilterItem(String code, String name, boolean selected) {
            this(code,name,selected,3,1);
        }

        public FilterItem(String code, String name, boolean selected,int column,int columnSpan) {
            this.code = code;
            this.name = name;
            this.selected = selected;
            this.column=column;
            this.columnSpan=columnSpan;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }

        public int getColumnSpan() {
            return columnSpan;
        }

        public void setColumnSpan(int columnSpan) {
            this.columnSpan = columnSpan;
        }
    }
}
