// Stand-in for the Hyphenate easeui message list (not served): the messages of one conversation, shown by the
// app's custom row provider where it gives a row and by the default ChatRow otherwise.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends ListView {

    public interface ItemClickListener {
        boolean onBubbleClick(Message message);

        void onBubbleLongClick(Message message);
    }

    private static final int DEFAULT_TYPES = 2;

    private Conversation conversation;
    private CustomChatRowProvider provider;
    private List<Message> messages = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    /**
     * Only a Context constructor exists, so unlike the library list, which chat layouts declare in
     * XML, this stub can only be built in code: LayoutInflater needs a (Context, AttributeSet)
     * constructor.
     */
    public MessageList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public void init(Conversation conversation, CustomChatRowProvider provider, final ItemClickListener listener) {
        this.conversation = conversation;
        this.provider = provider;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onBubbleClick(messages.get(position));
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onBubbleLongClick(messages.get(position));
                return true;
            }
        });
        refresh();
    }

    public void refresh() {
        messages = conversation != null ? conversation.getAllMessages() : new ArrayList<Message>();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        if (!messages.isEmpty()) {
            setSelection(messages.size() - 1);
        }
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return DEFAULT_TYPES + (provider != null ? provider.getCustomChatRowTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            Message message = messages.get(position);
            int custom = provider != null ? provider.getCustomChatRowType(message) : -1;
            if (custom >= 0) {
                return DEFAULT_TYPES + custom;
            }
            return message.direct() == Message.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            ChatRow row = null;
            if (provider != null && provider.getCustomChatRowType(message) >= 0) {
                row = provider.getCustomChatRow(message, position, this);
            }
            if (row == null) {
                row = new ChatRow(getContext(), message);
            }
            return row;
        }
    }
}
