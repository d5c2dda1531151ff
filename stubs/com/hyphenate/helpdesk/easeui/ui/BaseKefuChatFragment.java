// Stand-in for the Hyphenate easeui BaseKefuChatFragment (not served): the customer-service chat screen, a title
// bar, the conversation with the service number from the arguments, and an input box that sends text messages.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.ChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.easeui.widget.TitleBar;

public class BaseKefuChatFragment extends Fragment {

    public interface EaseChatFragmentListener {
        void onAvatarClick(String userName);

        /** True when the app handled the tap. */
        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        /** True when the app handled the item. */
        boolean onExtendMenuItemClick(int itemId, View view);

        CustomChatRowProvider onSetCustomChatRowProvider();

        void onMessageSent();
    }

    protected String toChatUsername;
    protected TitleBar titleBar;
    protected MessageList messageList;
    protected ChatInputMenu inputMenu;
    private EaseChatFragmentListener chatFragmentListener;

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(getContext());
        messageList = new MessageList(getContext());
        inputMenu = new ChatInputMenu(getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            toChatUsername = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        }
        setUpView();
    }

    protected void setUpView() {
        Bundle args = getArguments();
        if (args != null) {
            titleBar.setTitle(args.getString(IntentBuilder.EXTRA_TITLE_NAME));
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        CustomChatRowProvider provider = chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null;
        // Nothing here registers a listener for incoming messages, as the SDK's fragment does, so
        // received messages don't reach the list on their own.
        messageList.init(ChatClient.getInstance().chatManager().getConversation(toChatUsername), provider,
                new MessageList.ItemClickListener() {
                    @Override
                    public boolean onBubbleClick(Message message) {
                        return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
                    }

                    @Override
                    public void onBubbleLongClick(Message message) {
                        if (chatFragmentListener != null) {
                            chatFragmentListener.onMessageBubbleLongClick(message);
                        }
                    }
                });
        // Only typed text is sent; the SDK's input menu also records voice and shows emoji and the
        // extend menu.
        inputMenu.setListener(new ChatInputMenu.Listener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(Message.createTxtSendMessage(content, toChatUsername));
            }
        });
        registerExtendMenuItem();
    }

    /** The extra actions of the input menu; there are none by default. */
    protected void registerExtendMenuItem() {
    }

    protected void sendLocationMessage(double latitude, double longitude, String locationAddress, String to) {
        sendMessage(Message.createLocationSendMessage(latitude, longitude, locationAddress, to));
    }

    protected void sendMessage(Message message) {
        ChatClient.getInstance().chatManager().sendMessage(message);
        if (chatFragmentListener != null) {
            chatFragmentListener.onMessageSent();
        } else {
            messageList.refreshSelectLast();
        }
    }
}
