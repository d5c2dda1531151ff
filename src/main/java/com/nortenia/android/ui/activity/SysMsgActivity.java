/*
 * Shows one system message passed in as a parcelable extra. startThis stores the model under the
 * key "SysMsgModleResule", and initView reads it back with the same key, then fills in the title,
 * body and formatted date.
 */
package com.nortenia.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.util.util.DateUtil;
import com.nortenia.util.util.bean.SysMsgModleResule;

public class SysMsgActivity extends BaseActivity {
    /**
     * Can be called from any Context. The extra key must match the one initView reads, or the
     * screen opens empty.
     */
    public static void startThis(Context context, SysMsgModleResule model) {
        Intent intent = new Intent(context, SysMsgActivity.class);
        intent.putExtra("SysMsgModleResule", model);
        // Push messages open it from the application context, which needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private TextView title_tv, date_tv, details_tv;

    @Override
    protected int getRootView() {
        return R.layout.activity_sys_msg;
    }

    @Override
    protected void initView(View rootView) {
        SysMsgModleResule desData = getIntent().getParcelableExtra("SysMsgModleResule");
        title_tv = rootView.findViewById(R.id.title_tv);
        date_tv = rootView.findViewById(R.id.date_tv);
        details_tv = rootView.findViewById(R.id.details_tv);
        // If the extra is missing, all three views keep their layout defaults. An empty title or
        // description also keeps its default text, but the date is always set from the stored
        // time, even when that time is 0.
        if (desData != null) {
            String title = desData.getTitle();
            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            String des = desData.getDescription();
            if (!TextUtils.isEmpty(des)) {
                details_tv.setText(des);
            }
            long time = desData.getTime();
            String date = DateUtil.getCurrentDateString(time);
            date_tv.setText(date);
        }
    }

    @Override
    protected void initData() {

    }
}
