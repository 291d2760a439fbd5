/*
 * Fills five WheelViews with number ranges. Year positions are offsets from startYear, month
 * positions are 0-based like Calendar.MONTH, and day positions are day of month minus one. A
 * change to the year or month rebuilds the day column for that month. setTime clamps and loads a
 * date, and getTime reads the positions back into the Date handed to the listener on submit.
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

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间选择器：年月日，或年月日时分
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    public enum Type {
        ALL, // 年月日时分
        YEAR_MONTH_DAY // 年月日
    }

    private final Type type;
    private final WheelView wvYear, wvMonth, wvDay, wvHours, wvMins;
    private final TextView tvTitle;
    private final View btnSubmit;
    /**
     * Inclusive bounds of the year column; changing them shifts what every year position means.
     */
    private int startYear = 1990;
    private int endYear = 2100;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        wvYear = (WheelView) findViewById(R.id.year);
        wvMonth = (WheelView) findViewById(R.id.month);
        wvDay = (WheelView) findViewById(R.id.day);
        wvHours = (WheelView) findViewById(R.id.hour);
        wvMins = (WheelView) findViewById(R.id.min);
        if (type == Type.YEAR_MONTH_DAY) {
            wvHours.setVisibility(View.GONE);
            wvMins.setVisibility(View.GONE);
        }
        // 年或月变化时，日的个数随之变化
        OnItemSelectedListener refreshDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setDays();
            }
        };
        wvYear.setOnItemSelectedListener(refreshDays);
        wvMonth.setOnItemSelectedListener(refreshDays);
        // Opens on the current date, clamped into the default year range.
        setTime(new Date());
    }

    /**
     * 设置可以选择的年份范围
     */
    public void setRange(int startYear, int endYear) {
        // Read before the bounds change because year positions are relative to startYear. 2024 is
        // position 34 from 1990, and after a change to 2000..2030 setTime puts it at 24; read
        // afterwards, position 34 would mean 2034.
        Date current = getTime();
        this.startYear = startYear;
        this.endYear = endYear;
        setTime(current);
    }

    /**
     * 设置选中时间，年份超出范围时取最近的边界
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Example: a 1985 date with range 1990..2100 selects 1990 and keeps the date's month and
        // day.
        int year = Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR)));
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day column is rebuilt for the chosen year and month before the day is selected, so
        // day 29 of February exists in leap years.
        setDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        wvHours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMins.setAdapter(new NumericWheelAdapter(0, 59));
        wvMins.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    private void setDays() {
        // GregorianCalendar also takes a 0-based month, so the month position passes straight
        // through; year position 34 and month position 1 give February 2024, with 29 days.
        Calendar month = new GregorianCalendar(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        wvDay.setAdapter(new NumericWheelAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private Date getTime() {
        boolean withTime = type == Type.ALL;
        // Seconds and milliseconds are zero; in YEAR_MONTH_DAY mode hour and minute are zero too,
        // whatever their hidden wheels hold.
        return new GregorianCalendar(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(),
                wvDay.getCurrentItem() + 1, withTime ? wvHours.getCurrentItem() : 0,
                withTime ? wvMins.getCurrentItem() : 0).getTime();
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
        // Cancel and submit both dismiss; only submit reports a time.
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static class NumericWheelAdapter implements WheelAdapter<Integer> {
        private final int min;
        private final int max;

        NumericWheelAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            // Inclusive count: 1..12 gives 12 positions, 1990..2100 gives 111.
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }

        @Override
        public int indexOf(Integer item) {
            return item - min;
        }
    }
}
