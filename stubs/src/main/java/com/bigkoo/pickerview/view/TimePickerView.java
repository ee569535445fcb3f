// Stand-in for pickerview's TimePickerView: year/month/day/hour/minute/second wheels in a dialog.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder.Options options;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder.Options options) {
        super(options.context);
        this.options = options;
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar == null ? System.currentTimeMillis() : calendar.getTimeInMillis());
    }

    @Override
    protected void bindWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (!options.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            int field = FIELDS[i];
            if (field == Calendar.YEAR) {
                picker.setMinValue(1900);
                picker.setMaxValue(2100);
            } else if (field == Calendar.MONTH) {
                picker.setMinValue(1);
                picker.setMaxValue(12);
            } else if (field == Calendar.DAY_OF_MONTH) {
                picker.setMinValue(1);
                picker.setMaxValue(31);
            } else {
                picker.setMinValue(0);
                picker.setMaxValue(field == Calendar.HOUR_OF_DAY ? 23 : 59);
            }
            picker.setValue(date.get(field) + (field == Calendar.MONTH ? 1 : 0));
            pickers[i] = picker;
            wheels.addView(picker);
        }
    }

    @Override
    protected void onConfirm(View v) {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) {
                if (FIELDS[i] == Calendar.SECOND) {
                    chosen.set(Calendar.SECOND, 0);
                }
                continue;
            }
            int value = pickers[i].getValue();
            if (FIELDS[i] == Calendar.MONTH) {
                chosen.set(Calendar.DAY_OF_MONTH, 1);
                chosen.set(Calendar.MONTH, value - 1);
            } else if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                chosen.set(Calendar.DAY_OF_MONTH, Math.min(value, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                chosen.set(FIELDS[i], value);
            }
        }
        if (pickers[2] == null) {
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH),
                    chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        date.setTimeInMillis(chosen.getTimeInMillis());
        if (options.listener != null) {
            options.listener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
