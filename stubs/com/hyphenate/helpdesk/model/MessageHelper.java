// Stand-in for the Hyphenate helpdesk SDK's MessageHelper (not served): the kind of a message by its "msgtype" attribute.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {

    public enum ExtMsgType {GeneralMsg, EvaluationMsg, OrderMsg, TrackMsg, FormMsg}

    public static ExtMsgType getMessageExtType(Message message) {
        switch (message.getStringAttribute("msgtype", "")) {
            case "evaluation":
                return ExtMsgType.EvaluationMsg;
            case "order":
                return ExtMsgType.OrderMsg;
            case "track":
                return ExtMsgType.TrackMsg;
            case "form":
                return ExtMsgType.FormMsg;
            default:
                return ExtMsgType.GeneralMsg;
        }
    }
}
