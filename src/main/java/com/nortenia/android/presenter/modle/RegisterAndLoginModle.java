/*
 * Registers a user through registerAndLoginV2 after deriving a numeric time-zone offset string
 * from the device's default zone, and separately requests a phone code. The offset is computed on
 * the calling thread when registerAndLogin is called, not when the Observable is subscribed. The
 * requests then run on Schedulers.io() with ServerExceptionMap and ModelExceptionMap.
 */
package com.nortenia.android.presenter.modle;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.util.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

public class RegisterAndLoginModle{

    public Observable<LoginBean> registerAndLogin(String user_name,String password,String register_mode,String sms_code,String inviteCode,String device_id) {
        // If parsing the zone name below fails, the value comes from the zone's raw offset.
        String timeZone = "8";
        try {
            // For a zone shown as "GMT+05:30", substring(4) gives "05:30", split yields 5 and 30,
            // and charAt(3) is '+'; with Utils.div(30, 60.0, 2) equal to 0.5, the string sent is
            // "5.5".
            String defaultTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            // A name not shaped like "GMT±HH:MM", such as a three-letter abbreviation, throws here
            // or in the parsing below and ends in the catch.
            String timeZoneWithoutGMT = defaultTimeZone.substring(4);
            String[] timeArray = timeZoneWithoutGMT.split(":");

            int timeH = Integer.valueOf(timeArray[0]);
            int timeM = Integer.valueOf(timeArray[1]);

            double div = Utils.div(timeM, 60.0, 2);

            // the offset's sign sits right after "GMT"
            double offset = timeH + div;
            timeZone = "" + (defaultTimeZone.charAt(3) == '-' ? -offset : offset);
        }catch (Exception e){
            e.printStackTrace();
            // getRawOffset is in milliseconds and ignores daylight saving, so dividing by
            // 3600000.0 gives hours: -28800000 becomes "-8.0".
            timeZone = "" + (TimeZone.getDefault().getRawOffset() / 3600000.0);
        }

        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .registerAndLoginV2(user_name,password,timeZone,register_mode,sms_code,inviteCode)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }

    public Observable<BaseBean> getPhoneCode(String user_name,String register_mode) {
        return BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getPhoneCode(user_name,register_mode)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap());
    }
}
