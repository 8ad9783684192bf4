/*
 * Keeps the app's cached state in shared preferences: the server configs map and the login data,
 * each stored as JSON, plus the user name and password as plain strings. Every getter reads and
 * parses from preferences on each call, with no copy held in memory. canUse and isLogin derive
 * their answers from getLoginData, and exitLogin clears what those checks look at.
 */
package com.tordadex.net;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tordadex.net.common.dto.RegisterUserDto;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.common.vo.UserFeatureVO;
import com.tordadex.net.constants.FeatureEnum;
import com.tordadex.net.constants.SysConfigEnum;
import com.tordadex.net.util.GsonUtil;
import com.tordadex.net.util.SharePreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's configs, the login data and the stored credentials, kept in shared preferences.
 */
public class CacheUtils {
    private static final String KEY_CONFIGS = "CACHE_CONFIGS";
    private static final String KEY_LOGIN_DATA = "CACHE_LOGIN_DATA";
    private static final String KEY_USER_NAME = "CACHE_USER_NAME";
    private static final String KEY_PASSWORD = "CACHE_PASSWORD";

    /**
     * Replaces the whole stored map; keys absent from the new map are lost.
     */
    public static void setConfigs(Map<String, String> configs) {
        SharePreferenceUtils.put(KEY_CONFIGS, GsonUtil.toJson(configs));
    }

    public static String getConfig(String key, String defaultValue) {
        Map<String, String> configs = GsonUtil.fromJson((String) SharePreferenceUtils.get(KEY_CONFIGS, ""),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        // A missing or unparsable configs entry falls back to defaultValue instead of failing.
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    public static int getConfigInt(SysConfigEnum config) {
        // Looks the value up under the enum constant's name, with 0 when it is absent. A value
        // that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(getConfig(config.name(), "0"));
    }

    /**
     * Paying is asked for unless the server's configs say "is_need_pay" is 0.
     */
    public static boolean isNeedPay() {
        // An absent key reads as "1", so paying stays required until the server sends 0.
        return Integer.parseInt(getConfig("is_need_pay", "1")) != 0;
    }

    public static void setLoginData(LoginVO loginData) {
        SharePreferenceUtils.put(KEY_LOGIN_DATA, GsonUtil.toJson(loginData));
    }

    /**
     * The stored login data, or an empty one when nobody is logged in.
     */
    public static LoginVO getLoginData() {
        LoginVO loginData = GsonUtil.fromJson((String) SharePreferenceUtils.get(KEY_LOGIN_DATA, ""), LoginVO.class);
        // Never returns null, so callers can read its fields without checking.
        return loginData == null ? new LoginVO() : loginData;
    }

    public static boolean isLogin() {
        // Logged in means the stored login data carries a non-empty user name.
        return !TextUtils.isEmpty(getLoginData().getUserName());
    }

    /**
     * True only for a logged-in user whose login data holds the feature until a time still to come.
     */
    public static boolean canUse(FeatureEnum feature) {
        LoginVO loginData = getLoginData();
        if (TextUtils.isEmpty(loginData.getUserName()) || loginData.getFeatures() == null) {
            return false;
        }
        // Features match by the enum constant's name. expireTime is compared with
        // currentTimeMillis, so it is epoch milliseconds, and any one unexpired match is enough.
        for (UserFeatureVO userFeature : loginData.getFeatures()) {
            if (feature.name().equals(userFeature.getFeature())
                    && userFeature.getExpireTime() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put(KEY_USER_NAME, userName);
        SharePreferenceUtils.put(KEY_PASSWORD, password);
    }

    /**
     * Each missing value comes back as an empty string, never null.
     */
    public static RegisterUserDto getUserPassword() {
        return new RegisterUserDto((String) SharePreferenceUtils.get(KEY_USER_NAME, ""),
                (String) SharePreferenceUtils.get(KEY_PASSWORD, ""));
    }

    /**
     * The user name is left in place, so getUserPassword still returns it, paired with an empty
     * password.
     */
    public static void exitLogin() {
        SharePreferenceUtils.put(KEY_LOGIN_DATA, "");
        SharePreferenceUtils.put(KEY_PASSWORD, "");
    }
}
