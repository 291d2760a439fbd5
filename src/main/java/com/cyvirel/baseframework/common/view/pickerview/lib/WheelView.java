/*
 * Adapts the platform NumberPicker as a list wheel. The picker's integer value serves directly as
 * the adapter position, so its minimum stays 0 and items are shown through a label array built
 * from the adapter.
 */
package com.cyvirel.baseframework.common.view.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.cyvirel.baseframework.common.view.pickerview.adapter.WheelAdapter;
import com.cyvirel.baseframework.common.view.pickerview.listener.OnItemSelectedListener;
import com.cyvirel.baseframework.common.view.pickerview.model.IPickerViewData;

/**
 * 滚轮：在系统 NumberPicker 上显示 WheelAdapter 的数据，选中项变化时回调 OnItemSelectedListener
 */
public class WheelView extends NumberPicker {
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus from reaching the picker's editable text field.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Fires for changes the user makes by scrolling; setCurrentItem goes through
                // setValue, which NumberPicker does not report here, so the pickers' refreshes do
                // not loop.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(newVal);
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemsCount();
        // At least one label, since the range needs a maximum of at least 0; an empty adapter
        // shows a single blank row.
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old position is kept when it still fits, otherwise moved to the last item: position
        // 30 over 29 labels becomes 28.
        int current = Math.min(getValue(), labels.length - 1);
        // 先清掉旧的显示值，否则新的最大值可能超出旧数组
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(current);
        // Applied last because setting the value range lets NumberPicker reset its wrap setting.
        setWrapSelectorWheel(cyclic);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
