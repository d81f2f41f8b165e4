/*
 * Replacement for Android-PickerView 3.x's OptionsPickerView, written for this app from its callers
 * (util/PickerViewUtil: the gender and area pickers). The app's layout (R.layout.popup_change_gender)
 * holds three framework NumberPicker wheels, R.id.options1 to options3; the second wheel follows the
 * first when linked lists are given, and unused wheels are hidden.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

import net.lanlemex.news.R;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private final int option1;
    private final int option2;
    /**
     * The second level, indexed by the first wheel's position; null when only one list is shown.
     */
    private List<? extends List<?>> options2Items;

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.isDialog);
        selectListener = builder.selectListener;
        option1 = builder.option1;
        option2 = builder.option2;
        wheel1 = (NumberPicker) contentView.findViewById(R.id.options1);
        wheel2 = (NumberPicker) contentView.findViewById(R.id.options2);
        // options3 is looked up but never filled, because no setPicker here takes a third list. It
        // therefore stays hidden and returnData always reports 0 for it, whereas the library's
        // OptionsPickerView fills a third, linked level.
        wheel3 = (NumberPicker) contentView.findViewById(R.id.options3);
        for (NumberPicker wheel : new NumberPicker[]{wheel1, wheel2, wheel3}) {
            styleWheel(wheel, builder.textSizeContent, builder.textColorCenter);
            wheel.setVisibility(View.GONE);
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    setItems(wheel2, secondLevel(newVal), 0);
                }
            }
        });
    }

    public void setPicker(List<?> options1Items) {
        options2Items = null;
        setItems(wheel1, options1Items, option1);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options2Items = options2Items;
        setItems(wheel1, options1Items, option1);
        setItems(wheel2, secondLevel(wheel1.getValue()), option2);
    }

    /**
     * Calls the select listener with the wheels' current positions; a hidden wheel reports 0.
     */
    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(position(wheel1), position(wheel2), position(wheel3), contentView);
        }
    }

    private List<?> secondLevel(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    private static int position(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    /**
     * Shows the items' texts on the wheel and selects the given position (clamped to the list); a
     * wheel with no items is hidden.
     */
    private static void setItems(NumberPicker wheel, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old texts are dropped first: NumberPicker checks them against every range change.
        wheel.setDisplayedValues(null);
        setRange(wheel, 0, texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(selected);
        wheel.setVisibility(View.VISIBLE);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener selectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;
        private int textSizeContent;
        private Integer textColorCenter;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.selectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /**
         * In dp.
         */
        public Builder setContentTextSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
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

        /**
         * Not applied: NumberPicker has no row spacing setting.
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
