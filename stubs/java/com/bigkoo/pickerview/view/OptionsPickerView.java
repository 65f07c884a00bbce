// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Bigkoo Android-PickerView 4.x): a dialog of up to three list columns; a tap picks a row.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private Context context;
    private OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int[] selected = new int[3];
    private ListView[] columns = new ListView[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        this.options1 = options1;
        this.options2 = options2 == null ? null : Collections.nCopies(options1.size(), options2);
        this.options3 = options3 == null ? null : Collections.nCopies(options1.size(), Collections.nCopies(options2.size(), options3));
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected = new int[]{option1, option2, option3};
    }

    /**
     * This stub shows the columns as tappable lists inside an AlertDialog. The library instead
     * uses scrolling wheel views and, unless set up as a dialog, attaches its picker to the
     * activity's decor view rather than opening a Dialog.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            columns[i] = new ListView(context);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener((parent, view, position, id) -> {
                selected[column] = position;
                fill(column + 1);
            });
            layout.addView(columns[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        fill(0);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onOptionsSelect(selected[0], selected[1], selected[2], null))
                .show();
    }

    private List<T> items(int column) {
        if (column == 0) {
            return options1;
        }
        if (column == 1) {
            return options2 == null ? null : options2.get(selected[0]);
        }
        List<List<T>> level = options3 == null ? null : options3.get(selected[0]);
        return level == null || level.isEmpty() ? null : level.get(selected[1]);
    }

    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            List<T> items = items(i);
            ListView column = columns[i];
            if (items == null || items.isEmpty()) {
                selected[i] = 0;
                column.setVisibility(ListView.GONE);
                continue;
            }
            selected[i] = Math.max(0, Math.min(selected[i], items.size() - 1));
            column.setVisibility(ListView.VISIBLE);
            column.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
            column.setItemChecked(selected[i], true);
            column.setSelection(selected[i]);
        }
    }
}
