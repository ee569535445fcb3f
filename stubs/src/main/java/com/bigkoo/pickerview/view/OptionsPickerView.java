// Stand-in for pickerview's OptionsPickerView: a single wheel of options in a dialog.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder.Options options;
    private List<T> items = new ArrayList<>();
    private int selected;
    private NumberPicker picker;

    public OptionsPickerView(OptionsPickerBuilder.Options options) {
        super(options.context);
        this.options = options;
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        if (selected >= this.items.size()) {
            selected = 0;
        }
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    @Override
    protected void bindWheels() {
        picker = null;
        if (items.isEmpty()) {
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.min(selected, labels.length - 1));
        wheels.addView(picker);
    }

    @Override
    protected void onConfirm(View v) {
        if (picker == null) {
            return;
        }
        selected = picker.getValue();
        if (options.listener != null) {
            options.listener.onOptionsSelect(selected, 0, 0, v);
        }
    }
}
