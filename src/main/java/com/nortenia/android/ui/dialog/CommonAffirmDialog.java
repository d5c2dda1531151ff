/*
 * Holds its settings in plain fields, set by chained setters after Builder(type), and copies them
 * into the inflated views in onViewCreated, so the setters must be called before the dialog is
 * shown. Both listeners are optional and are checked for null on each click.
 */
package com.nortenia.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortenia.android.R;

/**
 * Common confirm dialog (layout dialog_affirm_common), built fluently from Builder(type):
 * type 2 shows a message with cancel and ok; TYPE_INPUT shows an editable text, whose content ok
 * hands to IAffirmDialogInput. Either button closes the dialog.
 */
public class CommonAffirmDialog extends DialogFragment {

    /**
     * Only this type shows the edit field and feeds the input listener; any other value, such as
     * 2, hides the field.
     */
    public static final int TYPE_INPUT = 5;

    public interface IAffirmDialogClick {
        void onOkClick();

        void onCancelClick();
    }

    public interface IAffirmDialogInput {
        void input(String str);
    }

    private int type;
    private String content;
    private String editTextContent;
    private IAffirmDialogClick iAffirmDialogClick;
    private IAffirmDialogInput iAffirmDialogInput;

    /**
     * Static factory in place of a constructor argument: the type is written straight into the new
     * instance, and each setter returns this, for example
     * Builder(TYPE_INPUT).setEditTextContent(text).setIAffirmDialogInput(l).
     */
    public static CommonAffirmDialog Builder(int type) {
        CommonAffirmDialog dialog = new CommonAffirmDialog();
        dialog.type = type;
        return dialog;
    }

    public CommonAffirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonAffirmDialog setEditTextContent(String text) {
        this.editTextContent = text;
        return this;
    }

    public CommonAffirmDialog setIAffirmDialogClick(IAffirmDialogClick l) {
        this.iAffirmDialogClick = l;
        return this;
    }

    public CommonAffirmDialog setIAffirmDialogInput(IAffirmDialogInput l) {
        this.iAffirmDialogInput = l;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence onCreate; it drops the title bar
        // and applies the transparent frame style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparentFrameWindowStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_affirm_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvContent = view.findViewById(R.id.tv_content);
        final TextView edit = view.findViewById(R.id.edit);
        tvContent.setText(content);
        // A null or empty message hides its text view, so an input dialog can show just the field.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        edit.setText(editTextContent);
        edit.setVisibility(type == TYPE_INPUT ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAffirmDialogClick != null) {
                    iAffirmDialogClick.onCancelClick();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes out before onOkClick, so a caller listening to both gets the
                // input first; with a type other than TYPE_INPUT the field is ignored even if text
                // was set.
                if (type == TYPE_INPUT && iAffirmDialogInput != null) {
                    iAffirmDialogInput.input(edit.getText().toString());
                }
                if (iAffirmDialogClick != null) {
                    iAffirmDialogClick.onOkClick();
                }
                dismiss();
            }
        });
    }
}
