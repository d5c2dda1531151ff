// Stand-in for Android-PickerView's TimePickerBuilder (not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Holds only the button texts, range and start date; the library's builder also sets type, labels,
 * colors and more.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private String submitText = "OK";
    private String cancelText = "Cancel";
    private Calendar start;
    private Calendar end;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, submitText, cancelText, start, end, date);
    }
}
