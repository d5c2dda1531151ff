// Stand-in for the Hyphenate helpdesk SDK's ChatManager (not served): keeps each conversation in memory; sending
// adds the message to the conversation with its receiver.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {

    private final Map<String, Conversation> conversations = new HashMap<>();

    public synchronized Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(Message message) {
        getConversation(message.getTo()).add(message);
    }

    public boolean clearConversation(String username) {
        getConversation(username).clear();
        return true;
    }

    /** Puts the agent's request to rate the service into the conversation. */
    public void asyncSendInviteEvaluationMessage(String username, Callback callback) {
        Message message = new Message(Message.Type.TXT, Message.Direct.RECEIVE, username, "Please rate our service");
        message.setAttribute("msgtype", "evaluation");
        getConversation(username).add(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
