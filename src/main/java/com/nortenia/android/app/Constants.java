package com.nortenia.android.app;

import java.io.File;

public class Constants {
    public static final String bucketName = "frog-beijing-img";
    public static final String endpoint = "https://oss-cn-beijing.aliyuncs.com";
    public static final String AGENT_IDENTITY = "";
    public static final String KEFU_TENANTID = "YOUR_KEFU_TENANT_ID";
    public static final String KEFU_SERVICE_IM_NUMBER = "YOUR_KEFU_SERVICE_IM_NUMBER";
    public static final String KEFU_APP_KEY = "";
    public static final String VIDEO_LICENSE_URL = "";
    public static final String VIDEO_KEY = "";

    public static final boolean isOnline = true;
    public static String baseHttp = isOnline ? "https://app.sample-host.example" : "http://test.sample-host.example";
    public static final String PATH_DATA = MyApplication.getInstance().context.getCacheDir()
            .getAbsolutePath() + File.separator + "data";
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";
    public static String private_key = "";

    public static final String SP_UMENG_DEVICETOKEN = "UMENG_DEVICETOKEN";
    public static final String SP_GOOGLE_TOKEN = "GOOGLE_TOKEN";
    public static final String SP_XIAOMI_REGID = "XIAOMI_REGID";
    public static final String SP_HMS_DEVICETOKEN = "HMS_DEVICETOKEN";
    public static final String SP_OPPLE_REGISTERID = "OPPLE_REGISTERID";
    public static final String SP_XINGE_TOKEN = "XINGE_TOKEN";

    public static int SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS = -2;

    public static final String FOUND_CACHE_LIST = "FOUND_CACHE_LIST";

    public static final String SP_VIDEO_CHECK_PASS_FIRST_LOOK = "VIDEO_CHECK_PASS_FIRST_LOOK";

    public static final String SP_VIDEO_LOCAL_CACHE = "VIDEO_LOCAL_CACHE";

    public static final String HAS_READ_INTRO_SELF_VIDEO = "has_read_intro_self_video1";
    
    
    public static final String IS_NO_SHOW_GUIDE = "is_no_show_guide";

    public static final String ONE_AND_TWO_TIME = "one_and_two_time";

}
