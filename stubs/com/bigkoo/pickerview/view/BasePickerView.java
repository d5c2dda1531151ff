// Stand-in for Android-PickerView's BasePickerView (not served): a dialog with the picker and a cancel and a submit button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BasePickerView {

    protected final Context context;
    private final String submitText;
    private final String cancelText;
    private Dialog dialog;

    protected BasePickerView(Context context, String submitText, String cancelText) {
        this.context = context;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    /** The picker itself. */
    protected abstract View createPicker();

    /** Submit was pressed; v is the submit button. */
    protected abstract void onSubmit(View v);

    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(createPicker());
        // Each call builds a new plain Dialog holding the bar and the picker. Android-PickerView
        // instead, by default, adds the picker to the activity's decor view at the bottom of the
        // screen, and uses a dialog only when told to.
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
