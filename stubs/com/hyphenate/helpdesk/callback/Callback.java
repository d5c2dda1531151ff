// Stand-in for the Hyphenate helpdesk SDK's Callback (not served): result of an asynchronous chat call.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);
}
