// Stand-in for the Hyphenate helpdesk SDK's Message (not served): one chat message held in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class Message {

    /**
     * Only text and location; the SDK's Message.Type also has image, voice, video, file and
     * command kinds.
     */
    public enum Type {TXT, LOCATION}

    public enum Direct {SEND, RECEIVE}

    private final Type type;
    private final Direct direct;
    private final String to;
    private final String text;
    private final Map<String, String> attributes = new HashMap<>();

    Message(Type type, Direct direct, String to, String text) {
        this.type = type;
        this.direct = direct;
        this.to = to;
        this.text = text;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Type.TXT, Direct.SEND, to, content);
    }

    /** A text message that asks the agent for a video call. */
    public static Message createVideoInviteSendMessage(String content, String to) {
        Message message = createTxtSendMessage(content, to);
        message.setAttribute("type", "rtcmedia/video");
        return message;
    }

    public static Message createLocationSendMessage(double latitude, double longitude, String address, String to) {
        Message message = new Message(Type.LOCATION, Direct.SEND, to, address);
        message.setAttribute("latitude", String.valueOf(latitude));
        message.setAttribute("longitude", String.valueOf(longitude));
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getTo() {
        return to;
    }

    /** The text, or the address of a location. */
    public String getText() {
        return text;
    }

    /**
     * Takes only String values; the SDK also takes int, boolean and JSON values.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }
}
