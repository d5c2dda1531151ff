// Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel of options; the code passes no second or third level.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options = new ArrayList<>();
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String submitText, String cancelText) {
        super(context, submitText, cancelText);
        this.listener = listener;
    }

    /**
     * Only the first list is kept, so the second and third levels are dropped and onSubmit always
     * reports 0 for them. Android-PickerView's setPicker instead shows linked second and third
     * wheels.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        options = options1;
    }

    @Override
    protected View createPicker() {
        wheel = new NumberPicker(context);
        String[] labels = new String[Math.max(options.size(), 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = i < options.size() ? String.valueOf(options.get(i)) : "";
        }
        wheel.setDisplayedValues(labels);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        return wheel;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null && !options.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
