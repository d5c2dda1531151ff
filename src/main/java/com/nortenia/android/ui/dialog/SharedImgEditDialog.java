/*
 * Full-screen dialog that shows an image with editable share text and hands the trimmed text to a
 * caller listener when Post is tapped. newInstance puts the image URL and initial text into the
 * arguments. onViewCreated then loads the image with Glide and fills the text box. On Post, the
 * text is stored as the tag_first tag of the post view, and that view is passed to the listener,
 * which reads it from there before the dialog dismisses.
 */
package com.nortenia.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nortenia.android.R;

public class SharedImgEditDialog extends DialogFragment implements View.OnClickListener {
    private EditText edittext;
    private View postView;
    private FragmentActivity activity;

    /**
     * The listener is not in the arguments, so it is lost if the fragment is recreated. Post then
     * only dismisses the dialog.
     */
    public static SharedImgEditDialog newInstance(String url,String shareContext,View.OnClickListener postclickListener) {

        final SharedImgEditDialog sendToDialog = new SharedImgEditDialog();
        sendToDialog.setPostclickListener(postclickListener);

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("content",shareContext);
        sendToDialog.setArguments(args);

        return sendToDialog;
    }

    public void setPostclickListener(View.OnClickListener postclickListener) {
        this.postclickListener = postclickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity. It becomes the Glide context, so image loading is
        // tied to the activity's lifecycle.
        activity = (FragmentActivity) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_FullScreen_Translucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_img_edit,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        postView = view.findViewById(R.id.post);
        postView.setOnClickListener(this);
        edittext = (EditText)view.findViewById(R.id.edittext);
        edittext.setOnClickListener(this);
        // The initial text comes from the arguments, so it is restored when the fragment is
        // recreated.
        edittext.setText(getArguments().getString("content"));
        ImageView img = (ImageView)view.findViewById(R.id.image);
        Glide.with(activity).load(getArguments().getString("url")).into(img);
    }
    private View.OnClickListener postclickListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.post:
                // The tag is set before the listener runs so the listener reads the current text.
                // Trimming drops outer whitespace, so "  hi " becomes "hi".
                postView.setTag(R.id.tag_first,edittext.getText().toString().trim());
                if (postclickListener != null) {
                    postclickListener.onClick(postView);
                }
                // Dismisses whether or not a listener was supplied.
                dismiss();
                break;
            default:
                break;
        }
    }
}
