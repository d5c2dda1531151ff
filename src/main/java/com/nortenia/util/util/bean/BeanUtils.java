/*
 * Turns an IM message extension map into typed message beans. toJson rebuilds the map as a JSON
 * object. getIMBaseBean and getIMBaseBean1 parse that object as a plain IMBaseBean just to read
 * data.type. getIMBaseBeanImpl and getIMBaseBeanImpl1 then parse it again into the subclass that
 * the type selects. getIMBean separately pulls the raw data entry out of a map whose extType is
 * customer, and callers share one instance through getInstance, which has no per-instance fields.
 */
package com.nortenia.util.util.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.GsonUtil;

import java.util.Map;

public class BeanUtils {
    private static final String TAG = BeanUtils.class.getSimpleName();


    /**
     * Holder idiom: the instance is built only when getInstance first touches this class, and JVM
     * class initialization runs that creation once, even across threads.
     */
    private static class BeanUtilsHoder {
        private static final BeanUtils instance = new BeanUtils();
    }

    private BeanUtils() {
    }

    public static final BeanUtils getInstance() {
        return BeanUtilsHoder.instance;
    }

    /**
     * The extension as a JSON object: a value that is JSON text (the "data" entry) is taken as it
     * stands and any other as a string, so a value with spaces or commas keeps the other fields.
     */
    private static String toJson(Map<String, ?> ext) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, ?> entry : ext.entrySet()) {
            // String.valueOf turns a null value into the text null, which then parses to a JSON
            // null rather than a string.
            String value = String.valueOf(entry.getValue());
            try {
                // Number and boolean texts also become JSON values here, so a value "12" ends up
                // as 12, not "12".
                json.add(entry.getKey(), new JsonParser().parse(value));
            } catch (JsonParseException e) {
                json.addProperty(entry.getKey(), value);
            }
        }
        return json.toString();
    }

    public String getIMBaseBean(Map<String, Object> ext) {
        IMBaseBean iBaseBean = null;
        // Parsed as the raw base class because the payload type is not known yet; only data.type
        // is read from this result.
        iBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), IMBaseBean.class);
        // The extension map is serialized a second time only to build this debug message.
        GALogger.d(TAG, "getIMBaseBean-curriculumModle    IS    " + iBaseBean + "   GsonUtil.getInstance().objTojson(ext)    " + GsonUtil.getInstance().objTojson(ext));
        String type = null;
        if (iBaseBean != null) {
            IMBean imb = iBaseBean.getData();
            if (imb != null) {
                type = imb.getType();
                // A missing, null or empty type all lead to the same null result below.
                if (!TextUtils.isEmpty(type)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * The map is parsed twice: once in getIMBaseBean to learn the type, then into the class whose
     * busData fits that type. For example, data.type videoRec yields a VideoRecModle, while a type
     * with no case, or an empty one, returns null.
     */
    public IMBaseBean getIMBaseBeanImpl(Map<String, Object> ext) {
        IMBaseBean iMBaseBean = null;
        String type = getIMBaseBean(ext);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "course":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), CourseModle.class);
                    break;
                case "videoRec":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), VideoRecModle.class);
                    break;
                case "videoCheck":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), VideoCheckModel.class);
                    break;
                case "DAMsg":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), DAMsgModel.class);
                    break;
                case "sysMsg":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), SysMsgModle.class);
                    break;
                case "playVideo":
                    // playVideo maps to ImageModle, whose busData is a VideoModel.
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), ImageModle.class);
                    break;

            }
        }

        return iMBaseBean;
    }


    /**
     * Returns data's toString only when the map is non-empty, extType equals customer and a data
     * key exists; every other path returns the empty string.
     */
    public String getIMBean(Map<String, Object> imbean) {
        String data = "";
        if (imbean != null && imbean.size() > 0) {
            if (!imbean.containsKey("extType")) {
                return data;
            }
            // The cast needs extType to hold a String, and the equals call below needs it
            // non-null.
            String exttype = (String) imbean.get("extType");
            if (!exttype.equals("customer")) {
                return data;
            }
            if (imbean.containsKey("data")) {
                return imbean.get("data").toString();
            }
        }

        return data;
    }

    /**
     * Same as getIMBaseBean but for String-valued maps; toJson takes either map through its
     * wildcard parameter.
     */
    public String getIMBaseBean1(Map<String, String> ext) {
        IMBaseBean iBaseBean = null;
        iBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), IMBaseBean.class);
        GALogger.d(TAG, "getIMBaseBean1-curriculumModle1    IS    " + iBaseBean + "   GsonUtil.getInstance().objTojson(ext)    " + GsonUtil.getInstance().objTojson(ext));
        String type = null;
        if (iBaseBean != null) {
            IMBean imb = iBaseBean.getData();
            if (imb != null) {
                type = imb.getType();
                if (!TextUtils.isEmpty(type)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * Mirrors getIMBaseBeanImpl for String-valued maps, but has no playVideo case, so that type
     * returns null here.
     */
    public IMBaseBean getIMBaseBeanImpl1(Map<String, String> ext) {
        IMBaseBean iMBaseBean = null;
        String type = getIMBaseBean1(ext);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "course":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), CourseModle.class);
                    break;
                case "videoRec":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), VideoRecModle.class);
                    break;
                case "videoCheck":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), VideoCheckModel.class);
                    break;
                case "DAMsg":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), DAMsgModel.class);
                    break;
                case "sysMsg":
                    iMBaseBean = GsonUtil.getInstance().getServerBean(toJson(ext), SysMsgModle.class);
                    break;

            }
        }

        return iMBaseBean;
    }
}
