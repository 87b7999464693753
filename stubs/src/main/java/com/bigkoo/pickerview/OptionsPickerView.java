// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): a one-wheel options picker; submit
// reports the index chosen.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final int selectOption;
    private List<T> items = Collections.emptyList();

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        selectOption = builder.selectOption;
        wheel = addWheel();
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? Collections.<T>emptyList() : items;
        String[] names = new String[Math.max(this.items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < this.items.size(); i++) {
            names[i] = String.valueOf(this.items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(selectOption, names.length - 1)));
    }

    @Override
    protected void onSubmit(View clickView) {
        if (listener != null && !items.isEmpty()) {
            // options2 and options3 are always 0 here because this stub builds only one wheel; the
            // library's setPicker also takes second and third lists and reports the indices chosen
            // on those wheels in these two arguments.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final Style style = new Style();
        private int selectOption;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            style.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        /** The wheel keeps the platform's own row spacing. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setSelectOptions(int option) {
            selectOption = option;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}
