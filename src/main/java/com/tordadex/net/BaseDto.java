package com.tordadex.net;

import com.blankj.utilcode.util.Utils;

/**
 * Every request names the application it comes from.
 */
public class BaseDto {
    public String application = Utils.getApp().getPackageName();
}
