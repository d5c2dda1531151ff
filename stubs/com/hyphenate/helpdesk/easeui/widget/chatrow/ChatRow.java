// Stand-in for the Hyphenate easeui ChatRow (not served): one message as a bubble, on the right when sent and on
// the left when received.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.Message;

public class ChatRow extends LinearLayout {

    public ChatRow(Context context, Message message) {
        super(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        boolean sent = message.direct() == Message.Direct.SEND;
        setGravity(sent ? Gravity.END : Gravity.START);
        TextView bubble = new TextView(context);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.setBackgroundColor(sent ? Color.rgb(200, 230, 201) : Color.rgb(236, 239, 241));
        bubble.setTextColor(Color.BLACK);
        bubble.setText(message.getText());
        addView(bubble);
    }
}
