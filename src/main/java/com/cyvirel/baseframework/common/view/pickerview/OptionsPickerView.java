/*
 * Drives up to three WheelViews from nested lists. Column 1 comes from a flat list, column 2 from
 * the list at the column 1 position, and column 3 from the list at the column 1 and column 2
 * positions. Selection changes in columns 1 and 2 rebuild the columns to their right through
 * refreshColumns. The submit button reports the three wheel positions, not the items, before
 * dismissing.
 */
package com.cyvirel.baseframework.common.view.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.view.pickerview.adapter.WheelAdapter;
import com.cyvirel.baseframework.common.view.pickerview.lib.WheelView;
import com.cyvirel.baseframework.common.view.pickerview.listener.OnItemSelectedListener;
import com.cyvirel.baseframework.common.view.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器：至多三列，联动时第二、三列随前一列的选中项变化
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    private final WheelView wvOption1, wvOption2, wvOption3;
    private final TextView tvTitle;
    private final View btnSubmit;
    /**
     * The outer index is a column 1 position; options3Items is indexed by column 1 position, then
     * column 2 position.
     */
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    /**
     * When false, columns 2 and 3 always show the lists at index 0, whatever is selected to their
     * left.
     */
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        wvOption1 = (WheelView) findViewById(R.id.options1);
        wvOption2 = (WheelView) findViewById(R.id.options2);
        wvOption3 = (WheelView) findViewById(R.id.options3);
        wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new column 1 item resets columns 2 and 3 to their first entries.
                refreshColumns(0, 0);
            }
        });
        wvOption2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the new column 2 position while column 2's list is rebuilt, and resets
                // column 3.
                refreshColumns(index, 0);
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        wvOption1.setAdapter(new ListWheelAdapter<>(options1Items));
        // A null level hides its wheel, but that wheel's position is still passed to the listener
        // on submit.
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        refreshColumns(0, 0);
    }

    /**
     * 第二、三列显示第一列（联动时为选中项，否则为第一项）下的数据，并选中给定位置
     */
    private void refreshColumns(int option2, int option3) {
        int index1 = linkage ? wvOption1.getCurrentItem() : 0;
        if (options2Items != null) {
            wvOption2.setAdapter(new ListWheelAdapter<>(at(options2Items, index1)));
            wvOption2.setCurrentItem(option2);
        }
        if (options3Items != null) {
            // Column 2 has already been selected above, so column 3 follows the new column 2
            // position.
            int index2 = linkage ? wvOption2.getCurrentItem() : 0;
            wvOption3.setAdapter(new ListWheelAdapter<>(at(at(options3Items, index1), index2)));
            wvOption3.setCurrentItem(option3);
        }
    }

    private static <E> List<E> at(List<? extends List<E>> lists, int index) {
        // A null list or an out-of-range index gives an empty list. For example, options2Items
        // [[a, b], [c]] with column 1 at 5 yields no items, which WheelView shows as one blank
        // row.
        return lists != null && index < lists.size() ? lists.get(index) : new ArrayList<E>();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Column 1 must be set first because refreshColumns reads its position to pick the lists
        // for columns 2 and 3.
        wvOption1.setCurrentItem(option1);
        refreshColumns(option2, option3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
        wvOption3.setCyclic(cyclic3);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), wvOption2.getCurrentItem(),
                    wvOption3.getCurrentItem());
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private static class ListWheelAdapter<E> implements WheelAdapter<E> {
        private final List<E> items;

        ListWheelAdapter(List<E> items) {
            // A missing inner list shows as an empty column instead of failing on size.
            this.items = items == null ? new ArrayList<E>() : items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public E getItem(int index) {
            return items.get(index);
        }

        @Override
        public int indexOf(E item) {
            return items.indexOf(item);
        }
    }
}
