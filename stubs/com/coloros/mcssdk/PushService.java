// Stand-in for the OPPO/ColorOS push SDK's PushService (not served): the intent's "messageType"
// ("app", "command" or data by default) and "content" extras arrive as one message.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    public void processMessage(Context context, AppMessage appMessage) {
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
    }

    public void processMessage(Context context, CommandMessage commandMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("messageType");
            String content = intent.getStringExtra("content");
            if ("app".equals(type)) {
                processMessage(this, new AppMessage(content));
            } else if ("command".equals(type)) {
                processMessage(this, new CommandMessage(content));
            } else {
                processMessage(this, new SptDataMessage(content));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
