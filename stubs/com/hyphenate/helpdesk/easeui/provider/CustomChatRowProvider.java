// Stand-in for the Hyphenate easeui CustomChatRowProvider (not served): the app's own kinds of chat rows.
package com.hyphenate.helpdesk.easeui.provider;

import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

public interface CustomChatRowProvider {

    int getCustomChatRowTypeCount();

    /** -1 for a message that is not of a custom kind. */
    int getCustomChatRowType(Message message);

    /** Null leaves the message to the default row. */
    ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter);
}
