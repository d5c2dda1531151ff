// Stand-in for the Hyphenate easeui chat input menu (not served): a text box with a send button, and a container for
// extra actions.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ChatInputMenu extends LinearLayout {

    public interface Listener {
        void onSendMessage(String content);
    }

    private final EditText editText;
    private final Button sendButton;
    private final LinearLayout extendMenuContainer;
    private Listener listener;

    /**
     * Only a Context constructor exists, so unlike the library widget, which layouts declare in
     * XML, this stub cannot be inflated: LayoutInflater looks up the (Context, AttributeSet)
     * constructor and throws without it.
     */
    public ChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        editText = new EditText(context);
        sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content.trim()) && listener != null) {
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(sendButton);
        extendMenuContainer = new LinearLayout(context);
        extendMenuContainer.setVisibility(GONE);
        addView(row);
        addView(extendMenuContainer);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public void setInputMessage(CharSequence text) {
        editText.setText(text);
        editText.setSelection(text.length());
    }

    public void hideExtendMenuContainer() {
        extendMenuContainer.setVisibility(GONE);
    }
}
