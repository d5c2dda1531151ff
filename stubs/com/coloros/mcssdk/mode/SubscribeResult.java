// Stand-in for the OPPO/ColorOS push SDK's SubscribeResult (not served): one alias or tag.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
