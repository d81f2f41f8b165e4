/*
 * Replacement for Android-PickerView 3.x's TimePickerView, written for this app from its callers
 * (util/PickerViewUtil: the birthday picker). The app's layout (R.layout.pickerview_custom_time)
 * holds six framework NumberPicker wheels, R.id.year, month, day, hour, min and second; the wheels
 * whose setType flag is false are hidden, and the month and day wheels keep to the date range.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.lanlemex.news.R;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener selectListener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker min;
    private final NumberPicker second;
    private final Calendar startDate;
    private final Calendar endDate;

    TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, false);
        selectListener = builder.selectListener;
        // Without a range the years run from 1900 to 2100.
        startDate = builder.startDate != null ? builder.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        endDate = builder.endDate != null ? builder.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        year = (NumberPicker) contentView.findViewById(R.id.year);
        month = (NumberPicker) contentView.findViewById(R.id.month);
        day = (NumberPicker) contentView.findViewById(R.id.day);
        hour = (NumberPicker) contentView.findViewById(R.id.hour);
        min = (NumberPicker) contentView.findViewById(R.id.min);
        second = (NumberPicker) contentView.findViewById(R.id.second);
        NumberPicker[] wheels = {year, month, day, hour, min, second};
        for (int i = 0; i < wheels.length; i++) {
            styleWheel(wheels[i], 0, builder.textColorCenter);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            final String label = builder.labels[i];
            if (label != null && label.length() > 0) {
                wheels[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
        }
        setRange(year, startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR));
        setRange(hour, 0, 23);
        setRange(min, 0, 59);
        setRange(second, 0, 59);
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
                updateDayRange();
            }
        });
        month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        });
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /**
     * Turns the wheels to the given date; a date outside the range stops at its nearest end.
     */
    public void setDate(Calendar date) {
        year.setValue(date.get(Calendar.YEAR));
        updateMonthRange();
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        hour.setValue(date.get(Calendar.HOUR_OF_DAY));
        min.setValue(date.get(Calendar.MINUTE));
        second.setValue(date.get(Calendar.SECOND));
    }

    /**
     * Calls the select listener with the wheels' date. Hidden wheels keep the value of the last
     * date set.
     */
    public void returnData() {
        if (selectListener != null) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(year.getValue(), month.getValue() - 1, day.getValue(),
                    hour.getValue(), min.getValue(), second.getValue());
            // The listener gets contentView, the picker's own layout, where Android-PickerView
            // passes the view that was given to show().
            selectListener.onTimeSelect(date.getTime(), contentView);
        }
    }

    /**
     * Months are shown 1 to 12, cut at the range's first and last month in its first and last year.
     */
    private void updateMonthRange() {
        int y = year.getValue();
        int first = y == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int last = y == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        setRange(month, first, last);
    }

    private void updateDayRange() {
        int y = year.getValue();
        int m = month.getValue();
        int first = 1;
        int last = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (y == startDate.get(Calendar.YEAR) && m == startDate.get(Calendar.MONTH) + 1) {
            first = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (y == endDate.get(Calendar.YEAR) && m == endDate.get(Calendar.MONTH) + 1) {
            last = endDate.get(Calendar.DAY_OF_MONTH);
        }
        setRange(day, first, last);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener selectListener;
        private int layoutRes;
        private CustomListener customListener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = new String[6];
        private Integer textColorCenter;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.selectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Which of year, month, day, hour, minute and second are shown.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * Only false is possible: NumberPicker puts the label on every row.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * Not applied: NumberPicker draws every row in one colour.
         */
        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        /**
         * Not applied: NumberPicker has no divider colour setting.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
