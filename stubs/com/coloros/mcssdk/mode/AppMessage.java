// Stand-in for the OPPO/ColorOS push SDK's AppMessage (not served): a pushed message and its content.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
