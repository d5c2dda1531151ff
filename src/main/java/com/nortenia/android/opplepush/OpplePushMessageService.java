package com.nortenia.android.opplepush;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.e.d_2;
import com.nortenia.util.util.GALogger;

/**
 * Receives push callbacks from the ColorOS push SDK; only the data-message path hands content on
 * to app code, the others just log.
 */
public class OpplePushMessageService extends PushService {
    private static final String TAG = OpplePushMessageService.class.getSimpleName();

    @Override
    public void a(Context context, com.coloros.mcssdk.e.b_2 commandMessage) {
        super.a(context, commandMessage);
    }


    @Override
    public void a(Context context, com.coloros.mcssdk.e.a_2 appMessage) {
        super.a(context, appMessage);
        String content = appMessage.a();
        GALogger.d(TAG, "Receive AppMessage:" + content);
    }

    @Override
    public void a(Context context, d_2 sptDataMessage) {
        // The SDK base handler gets the application context, while the handler below still gets
        // the caller's context.
        super.a(context.getApplicationContext(), sptDataMessage);
        String content = sptDataMessage.a();
        GALogger.d(TAG, "Receive SptDataMessage:" + content);
        // Content is passed on as received, with no null or empty check here.
        OpplePushMessageHandler.handleMessage(context, content);
    }
}
