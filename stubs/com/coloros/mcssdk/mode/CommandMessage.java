// Stand-in for the OPPO/ColorOS push SDK's CommandMessage (not served): the answer to a command.
package com.coloros.mcssdk.mode;

public class CommandMessage {
    private final String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
