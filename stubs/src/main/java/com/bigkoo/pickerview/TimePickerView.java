// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): a date/time picker with a wheel for
// each shown field (year, month, day, hour, minute, second), kept within the range; submit reports the Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] values = new int[FIELDS.length];
    private Calendar chosen;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
            if (i < builder.type.length && builder.type[i]) {
                final String label = builder.labels[i] == null ? "" : builder.labels[i];
                final int shift = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                // Each shown field gets a platform NumberPicker rather than the library's own
                // drawn wheel, so its look and scrolling are the platform's.
                wheels[i] = addWheel();
                wheels[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return (value + shift) + label;
                    }
                });
                wheels[i].setOnValueChangedListener(this);
            }
        }
        update();
    }

    /** Clamps each field, from the year down, to the range and the calendar, and sets the wheels. */
    private void update() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = i == 0 ? 1900 : c.getActualMinimum(field);
            int max = i == 0 ? 2100 : c.getActualMaximum(field);
            if (start != null && sameAbove(c, start, i)) {
                min = Math.max(min, start.get(field));
            }
            if (end != null && sameAbove(c, end, i)) {
                max = Math.min(max, end.get(field));
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            c.set(field, values[i]);
            if (wheels[i] != null) {
                wheels[i].setMinValue(min);
                wheels[i].setMaxValue(Math.max(min, max));
                wheels[i].setValue(values[i]);
            }
        }
        chosen = c;
    }

    private static boolean sameAbove(Calendar c, Calendar bound, int index) {
        for (int i = 0; i < index; i++) {
            if (c.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] == picker) {
                values[i] = newVal;
            }
        }
        update();
    }

    @Override
    protected void onSubmit(View clickView) {
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), clickView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Style style = new Style();
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date, start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds have a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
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

        public Builder setTitleColor(int color) {
            style.titleColor = color;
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

        public Builder setContentSize(int sp) {
            style.contentSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            style.titleSize = sp;
            return this;
        }

        /** The wheels keep the platform's own row spacing. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            // The multiplier is ignored in this stub, whereas the library spaces the wheel rows by
            // it.
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels are shown on every row of a wheel. */
        public Builder isCenterLabel(boolean centerLabel) {
            // The argument is ignored in this stub; in the library, true shows the label only
            // beside the centre row.
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
