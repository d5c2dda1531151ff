/*
 * Builds a two-row bottom sheet in code, without a layout file: a gallery row that starts the
 * image picker for a result on the given activity, and a cancel row; both rows close the sheet, as
 * does a tap outside.
 */
package com.nortenia.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.R;

/**
 * Bottom sheet to pick a new picture from the gallery. The choice comes back to the activity's
 * onActivityResult with REQUEST_CODE_ALBUM and the picture's Uri as the data.
 */
public class CommonPhotoSelectorDialog extends Dialog {

    public static final int REQUEST_CODE_ALBUM = 19;

    public CommonPhotoSelectorDialog(final Activity activity) {
        super(activity, R.style.CommonGiftDialog);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        TextView album = addItem(layout, activity.getString(R.string.choose_from_album));
        // Rows appear in the order they are added, so the album row sits above cancel.
        TextView cancel = addItem(layout, activity.getString(R.string.cancel));
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Bottom gravity plus a full-width, wrap-content window is what makes the dialog sit as a
        // sheet along the screen's lower edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    private static TextView addItem(LinearLayout layout, String text) {
        TextView item = new TextView(layout.getContext());
        // 16 dp in pixels: density 2.0 gives 32 px and 1.5 gives 24; the cast truncates any
        // fraction, so 2.625 gives 42.
        int padding = (int) (16 * layout.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
