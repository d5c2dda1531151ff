// Stand-in for Android-PickerView's TimePickerView (not served): a date picker within the given range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Uses the platform DatePicker, not the library's wheel views, so only a day is picked, and the
 * reported Date is that day's local midnight.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;
    private DatePicker picker;

    public TimePickerView(Context context, OnTimeSelectListener listener, String submitText, String cancelText,
                          Calendar start, Calendar end, Calendar date) {
        super(context, submitText, cancelText);
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.date = date != null ? date : Calendar.getInstance();
    }

    @Override
    protected View createPicker() {
        picker = new DatePicker(context);
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            listener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
