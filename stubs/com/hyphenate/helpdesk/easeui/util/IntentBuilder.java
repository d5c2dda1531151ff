// Stand-in for the Hyphenate easeui IntentBuilder (not served): the arguments of a chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.AgentIdentityInfo;

public class IntentBuilder {

    public static final String EXTRA_TITLE_NAME = "titleName";
    public static final String EXTRA_SERVICE_IM_NUMBER = "serviceIMNumber";
    public static final String EXTRA_SCHEDULE_AGENT = "scheduleAgent";

    private final Intent intent;

    public IntentBuilder(Activity activity) {
        // The activity goes unused, so the built Intent names no screen to open; the easeui
        // builder aims it at its chat activity.
        intent = new Intent();
    }

    public IntentBuilder setTitleName(String titleName) {
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String number) {
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, number);
        return this;
    }

    public IntentBuilder setScheduleAgent(AgentIdentityInfo info) {
        intent.putExtra(EXTRA_SCHEDULE_AGENT, info);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtras(bundle);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
