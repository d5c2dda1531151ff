/*
 * Shows a non-cancelable dialog fragment with one OK button that runs an optional caller callback
 * and then dismisses itself. showDialog is the only place that sets the callback, and it retains
 * the instance so the field survives a configuration change.
 */
package com.nortenia.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortenia.android.R;
import com.nortenia.android.ui.base.QLActivity;

public class PermisonDialog extends DialogFragment{

    private int type;

    public static void showDialog(QLActivity activity, int type, final View.OnClickListener onclickListner){
        final PermisonDialog dialog = new PermisonDialog();
        dialog.type = type;
        dialog.setCancelable(false);
        dialog.onclickListner = onclickListner;
        dialog.setRetainInstance(true);
        dialog.show(activity.getSupportFragmentManager(),"");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_permison_c,container,false);
    }

    private View.OnClickListener onclickListner;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog attached.
                if(onclickListner!=null){
                    onclickListner.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed while its view
        // is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
