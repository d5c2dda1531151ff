/*
 * Receives messages from the push SDK by overriding the three processMessage overloads of its
 * PushService, and each override first hands the message to the superclass. Command messages are
 * only forwarded. App messages are also logged. SptData messages are logged, and their content is
 * passed to OpplePushMessageHandler.
 */
package com.nortenia.android.opplepush;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.nortenia.util.util.GALogger;

public class OpplePushMessageService extends PushService {
    private static final String TAG = OpplePushMessageService.class.getSimpleName();

    @Override
    public void processMessage(Context context, com.coloros.mcssdk.mode.CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }


    @Override
    public void processMessage(Context context, com.coloros.mcssdk.mode.AppMessage appMessage) {
        super.processMessage(context, appMessage);
        String content = appMessage.getContent();
        GALogger.d(TAG, "Receive AppMessage:" + content);
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The superclass gets the application context, while the handler below still receives the
        // context that was passed in.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String content = sptDataMessage.getContent();
        GALogger.d(TAG, "Receive SptDataMessage:" + content);
        OpplePushMessageHandler.handleMessage(context, content);
    }
}
