// Stand-in for the Hyphenate helpdesk SDK's Conversation (not served): the messages with one service number, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Message> messages = new ArrayList<>();

    synchronized void add(Message message) {
        messages.add(message);
    }

    synchronized void clear() {
        messages.clear();
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
