/*
 * Receives Firebase Cloud Messaging messages while this service runs and only logs their data
 * payload; nothing is shown or forwarded from here.
 */
package com.nortenia.android.googlepush;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nortenia.util.util.GALogger;

import java.util.Map;

/**
 * goole fcm push消息接收service
 */
public class EMFCMMSGService extends FirebaseMessagingService {

    private static final String TAG = "EMFCMMSGService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages with an empty data map, such as notification-only ones, are skipped without any
        // log line.
        if (remoteMessage.getData().size() > 0) {

            Map map = remoteMessage.getData();

            GALogger.d(TAG,"onMessageReceived: " + remoteMessage.getData().get("alert") + "   " + "data" + "   " + map.toString());

        }
    }

}
